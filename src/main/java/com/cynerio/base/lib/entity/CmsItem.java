package com.cynerio.base.lib.entity;

import android.text.TextUtils;

import com.cynerio.base.lib.env.CmsConfig;

/**
 * 文章: one news item of a column, or any CMS article known only by its id.
 */
public class CmsItem {
    private String id;
    private String title;
    private String imagePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The image path is relative to the CMS image host. Without a path it stays null, so the
     * placeholder is shown.
     */
    public String getImagePath() {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        return CmsConfig.CMSIP + imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 文章详情页
     */
    public String url() {
        return CmsConfig.CMSINFO + "?id=" + id;
    }
}
