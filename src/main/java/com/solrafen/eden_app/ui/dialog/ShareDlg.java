/*
 * Bottom-sheet share panel for one tutorial, which arrives through the newInstance arguments. Each
 * platform button checks that the matching client app is installed, shares the tutorial as a web
 * page through ShareSDK, and closes the panel. A successful share is then reported to the server
 * through Retrofit, tied to the host activity's lifecycle. Missing clients, share errors and
 * cancellations are shown only as toasts.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.Tutorial;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.net.UrlConstant;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.ShareUtils;
import com.solrafen.framework.base.BaseDialog;
import com.solrafen.framework.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class ShareDlg extends BaseDialog {
    /**
     * Read from the arguments in initDialog, then used both for the share content and for the
     * server report.
     */
    private Tutorial mTutorial;
    // Kept while the sheet is attached: a share may complete after the sheet has been dismissed.
    private BaseAwAty mHostAty;

    @SingleClick
    @OnClick({R.id.tv_wechat, R.id.tv_wechat_moments, R.id.tv_weibo, R.id.tv_qq, R.id.tv_cancel})
    void onViewClick(View v) {
        // Every branch dismisses the panel, including the ones that only show a not-installed
        // toast.
        switch (v.getId()) {
            case R.id.tv_wechat:
                if (ShareUtils.isValidClient("com.tencent.mm")) {
                    // shareWebPage reads mTutorial, so these branches depend on initDialog having
                    // loaded it from the arguments.
                    shareWebPage(ShareSDK.getPlatform(Wechat.NAME));
                } else {
                    ToastUtils.showError("尚未安装微信客户端");
                }
                dismiss();
                break;
            case R.id.tv_wechat_moments:
                if (ShareUtils.isValidClient("com.tencent.mm")) {
                    shareWebPage(ShareSDK.getPlatform(WechatMoments.NAME));
                } else {
                    ToastUtils.showError("尚未安装微信客户端");
                }
                dismiss();
                break;
            case R.id.tv_weibo:
                if (ShareUtils.isValidClientSina("com.sina.weibo")) {
                    shareWebPage(ShareSDK.getPlatform(SinaWeibo.NAME));
                } else {
                    ToastUtils.showError("尚未安装微博客户端");
                }
                dismiss();
                break;
            case R.id.tv_qq:
                // QQ counts as installed if any one of these package names passes the check.
                if (ShareUtils.isValidClient(new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite", "com.tencent.minihd.qq", "com.tencent.tim"})) {
                    shareWebPage(ShareSDK.getPlatform(QQ.NAME));
                } else {
                    ToastUtils.showError("尚未安装QQ客户端");
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public static ShareDlg newInstance(Tutorial course) {
        final ShareDlg fragment = new ShareDlg();
        Bundle args = new Bundle();
        // Stored under the same key that initDialog reads back.
        args.putParcelable("arg_tutorial", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BottomDialogStyle;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View root = inflateContentView(R.layout.dialog_share);
        ButterKnife.bind(this, root);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // shareWebPage needs mTutorial, so this dialog must be created through newInstance
            // with a tutorial.
            mTutorial = bundle.getParcelable("arg_tutorial");
        }
        mHostAty = (BaseAwAty) getActivity();

        dialog.setContentView(root);
    }

    /**
     * 分享
     */
    public void shareWebPage(Platform platform) {
        // A null platform makes this call a no-op, with no toast.
        if (platform == null) {
            return;
        }
        // The share is a web page. The tutorial's description and title become the text and title,
        // the course URL built from its id is the link, and the cover value is passed as the image
        // path.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mTutorial.getDesc());
        sp.setTitle(mTutorial.getTitle());
        sp.setUrl(UrlConstant.getCourseUrl(mTutorial.getId(), true));
        sp.setImagePath(mTutorial.getCover());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The listener is set on the platform object for each share. Only onComplete goes on to
        // report the share; errors and cancellations just show a toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.t("N").i("================onComplete");
                ToastUtils.showSuccess("分享成功~");
                shareTutorial();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showError("分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showNormal("取消分享");
            }
        });
        // share starts the platform flow, and the result arrives later through the listener above.
        platform.share(sp);
    }

    /**
     * Reports a completed share to the server for the current tutorial id. The host activity must
     * be a BaseAwAty for the cast in initDialog to succeed. The request follows that activity's
     * lifecycle, and its outcome is only logged.
     */
    private void shareTutorial() {
        // The stored token and the tutorial id make up the request. bindToLifecycle ties the
        // request to the host activity, and then the shared scheduler transformer is applied.
        RetrofitManager.getInstance().getHttpService().shareTutorial(DataPreference.getToken(),
                new ParamJson.TutorialParam(mTutorial.getId()))
                .compose(mHostAty.<DataResponse<String>>bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<String>>() {
                    @Override
                    public void onResponse(DataResponse<String> response) {
                        Logger.t("n").i("===========onResponse Response : " + response);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.t("n").e("===========onError msg : " + msg);
                    }

                    // An invalid token is ignored here: nothing is logged or shown.
                    @Override
                    public void onTokenInvalid(String msg) { //token失效
                    }
                }));
    }
}
