/*
 * Holds fixed base addresses for the content service: a host, an API root and an article-detail
 * page.
 */
package com.cynerio.base.lib.env;

public class CmsConfig {

    public final static String CMSIP = "http://cmsn.health-portal.example";
    public final static String CMSURL = "http://cmsapi.health-portal.example/cms/mobile";
    public final static String CMSINFO="http://mhos.health-portal.example/app/article_detail";
}
