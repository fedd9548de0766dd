/*
 * Reads the channel name that Walle embeds in the APK. When the result is null or empty, it falls
 * back to a fixed default channel.
 */
package com.solrafen.eden_app.util;

import android.content.Context;

import com.solrafen.commons.util.StringUtils;
import com.meituan.android.walle.WalleChannelReader;

public final class MetaDataUtils {
    public static String getWalleChannel(Context ctx) {
        String channel = WalleChannelReader.getChannel(ctx.getApplicationContext());
        if (StringUtils.isEmpty(channel)) {
            channel = "jingyu";
        }
        return channel;
    }
}
