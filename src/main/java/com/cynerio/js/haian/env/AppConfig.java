/*
 * Constants for the health record web address and the news content channel id.
 */
package com.cynerio.js.haian.env;

public class AppConfig {


    /**
     * 健康档案
     */
    public static final String JKDA = "https://jk.haian.gov.cn/lsehrb/";

    /**
     * 新闻资讯
     */
    public static final String CMS_NEWS = "100698";
}
