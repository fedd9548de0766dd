// Stand-in for ShareSDK's WeChat (friends) platform (not served by Maven Central): shares through the WeChat (friends) client app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] getClientPackages() {
        return new String[]{"com.tencent.mm"};
    }
}
