package com.solrafen.eden_app.net;

/**
 * 服务器地址
 */
public class UrlConstant {

    /**
     * The backend base URL: system property "eden.baseUrl" if set, else the backend stand-in on this
     * machine. Must end with '/'.
     */
    public static String getBaseUrl() {
        return System.getProperty("eden.baseUrl", "http://localhost:8089/");
    }

    /**
     * 教程页面地址; share adds "&share=1" for the shared page.
     */
    public static String getCourseUrl(String id, boolean share) {
        return getBaseUrl() + "loan_store_admin/course/page?id=" + id + (share ? "&share=1" : "");
    }
}
