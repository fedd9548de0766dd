/*
 * Groups the request-body types. Each one sets its private fields once in its constructor and has
 * no getters, so these classes exist only to be turned into JSON. The field names become the JSON
 * keys.
 */
package com.solrafen.eden_app.net;

/**
 * 请求体参数 (Gson writes each field under its own name)
 */
public class ParamJson {

    /**
     * 首页数据: an empty object {}
     */
    public static class HomeDataParam {
    }

    /**
     * 教程列表
     */
    public static class TutorialListParam {
        private String channelId;

        /**
         * A null channelId is passed through as it is.
         */
        public TutorialListParam(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * 教程详情/点赞/点踩/分享/阅读次数
     */
    public static class TutorialParam {
        private String id;

        public TutorialParam(String id) {
            this.id = id;
        }
    }

    /**
     * 阅读教程
     */
    public static class ReadTutorialParam {
        private String channelId;
        private String courseId;

        /**
         * Both arguments are Strings, so swapping them still compiles but sends each value under
         * the wrong key.
         */
        public ReadTutorialParam(String channelId, String courseId) {
            this.channelId = channelId;
            this.courseId = courseId;
        }
    }

    /**
     * 登录/注册
     */
    public static class LoginRegisterParam {
        private String phone;
        private String code;
        private String channel;

        /**
         * The argument order is phone, verification code, channel; all three are Strings, so the
         * compiler cannot catch a swap.
         */
        public LoginRegisterParam(String phone, String code, String channel) {
            this.phone = phone;
            this.code = code;
            this.channel = channel;
        }
    }

    /**
     * 设备统计
     */
    public static class DeviceParam {
        private String imei;
        private String phone;

        /**
         * imei comes first and phone second; swapping them would go unnoticed for the same reason.
         */
        public DeviceParam(String imei, String phone) {
            this.imei = imei;
            this.phone = phone;
        }
    }
}
