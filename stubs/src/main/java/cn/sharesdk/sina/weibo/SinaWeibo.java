// Stand-in for ShareSDK's Sina Weibo platform (not served by Maven Central): shares through the Sina Weibo client app.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] getClientPackages() {
        return new String[]{"com.sina.weibo"};
    }
}
