/*
 * Requests the message list of one user, identified by the public userId field; each reply item
 * carries only a title, and the list is read from the msgList key.
 */
package com.cynerio.base.lib.api.msg;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IListKey;

/**
 * 查询消息列表
 */
public class QueryMsgList extends BaseHttp
{
    /**
     * 用户代号
     */
    public String userId;

    public QueryMsgList(String userId)
    {
        super();
        this.userId = userId;
    }

    /**
     * One message of the list.
     */
    public static class Rsp implements IListKey
    {
        /**
         * 标题
         */
        private String title;

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        /**
         * Key of the reply body that holds the messages.
         */
        @Override
        public String listKeyName()
        {
            return "msgList";
        }
    }
}
