/*
 * Base type for CMS requests: it fixes actionType and the endpoint URL, and each subclass sets
 * actionCode.
 */
package com.cynerio.base.lib.api.cms;

import com.cynerio.base.lib.http.BaseCmsHttp;

public abstract class Cms extends BaseCmsHttp {
    /**
     * 操作类型 不用动的
     */
    public String actionType = "cmsInfoFacade";
    /**
     * 操作代码
     */
    public String actionCode;

    @Override
    public String url() {
        return "http://cmsapi.health-portal.example/cms/mobile";
    }
}
