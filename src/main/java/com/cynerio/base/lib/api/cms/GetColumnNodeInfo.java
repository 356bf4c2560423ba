/*
 * Requests one CMS column node. The constructors set actionCode, and the optional node argument
 * fills nodeId. deepth defaults to "1". Rsp models the reply as a tree: each node holds child
 * nodes of the same type and a list of CmsItem. The image and link getters turn the stored
 * relative paths into absolute URLs by prefixing one fixed CMS host.
 */
package com.cynerio.base.lib.api.cms;

import com.cynerio.base.lib.entity.CmsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取栏目信息
 * 请求（读取）
 */
public class GetColumnNodeInfo extends Cms {


    /**
     * count 集合大小
     * id 节点id
     * imagePath 栏目图片路径
     * linkPath 链接路径
     * childNodes 子节点
     * newsList 新闻列表 see cmsItem
     * parentNodeId 父节点id
     * publishTime 发布时间
     * timestamp 时间戳
     * title 栏目标题
     */
    public static class Rsp {
        private String count;
        private String id;
        private String imagePath;
        private String linkPath;
        /**
         * Starts as an empty list so a reply with no children yields an empty list. setChildNodes
         * can still replace it with null.
         */
        private List<Rsp> childNodes = new ArrayList<>();
        private List<CmsItem> newsList = new ArrayList<>();
        private String parentNodeId;
        private String publishTime;
        private String timestamp;
        private String title;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Prepends the fixed host to the stored path, so "/a.png" becomes host + "/a.png". A null
         * path gives host + "null" instead of null.
         */
        public String getImagePath() {
            return "http://cmsn.health-portal.example" + imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Same prefixing as getImagePath, so the result is never null even when linkPath is unset.
         */
        public String getLinkPath() {
            return "http://cmsn.health-portal.example" + linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public List<CmsItem> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<CmsItem> newsList) {
            this.newsList = newsList;
        }

        public String getParentNodeId() {
            return parentNodeId;
        }

        public void setParentNodeId(String parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChildNodes(List<Rsp> childNodes) {
            this.childNodes = childNodes;
        }

        public List<Rsp> getChildNodes() {
            return childNodes;
        }
    }

    public GetColumnNodeInfo() {
        actionCode = "getColumnNodeInfo";
    }

    /**
     * Calls this() first, so actionCode is already set before nodeId is assigned.
     */
    public GetColumnNodeInfo(String node) {
        this();
        nodeId = node;
    }

    /**
     * 栏目节点id
     */
    public String nodeId;

    /**
     * 查询深度
     */
    public String deepth = "1";
}
