// Stand-in for ShareSDK's Platform (not served by Maven Central): shares a web page by handing it to the platform's installed client app through an ACTION_SEND intent.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    public abstract String getName();

    /** Package names of the platform's client apps, preferred first. */
    protected abstract String[] getClientPackages();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Sends title, text and URL to the first installed client. The client gives no result back, so handing the
     * page over counts as complete; no installed client or no activity to take it is an error.
     */
    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        String clientPackage = null;
        for (String pkg : getClientPackages()) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                clientPackage = pkg;
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (clientPackage == null) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " client not installed"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.title, params.text, params.url}) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(clientPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imagePath;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** Kept with the params; the text-only intent carries no image. */
        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
