/*
 * Shows the account page: the header switches between a login prompt and the stored phone ID
 * depending on whether a token is saved, and a row of items opens the contact dialog, the feedback
 * screen, the about page, a version check or a logout confirmation. checkStatus runs once when the
 * views are set up. It runs again whenever an event with code 101 or 102 arrives through the event
 * bus, which this fragment opts into. Taps are routed by view id in onClick. The version check
 * asks the server, and the feedback item first requests storage and camera permissions and then
 * opens the feedback screen after a short delay.
 */
package com.solrafen.eden_app.ui.frag;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.interf.PermissionResultCallback;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwFrag;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.VersionBean;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.aty.AboutUsAty;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.dialog.PublicNumDlg;
import com.solrafen.eden_app.ui.dialog.TipsNormalDlg;
import com.solrafen.eden_app.ui.dialog.VersionUpdateDlg;
import com.solrafen.eden_app.ui.widget.AwTableView;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MetaDataUtils;
import com.solrafen.framework.util.ToastUtils;
import com.solrafen.framework.widget.ColorButton;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

public class MainMineFrag extends BaseAwFrag {

    @BindView(R.id.item_contact_us)
    AwTableView itemContactUs;
    @BindView(R.id.item_feedback)
    AwTableView itemFeedback;
    @BindView(R.id.item_about_us)
    AwTableView itemAboutUs;
    @BindView(R.id.item_version_update)
    AwTableView itemVersionUpdate;
    @BindView(R.id.btn_logout)
    ColorButton btnLogout;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_login)
    TextView tvLogin;


    private boolean firstShow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_mine;
    }

    @Override
    protected void onAttachToContext(Context context) {}

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true has the base fragment register for events, which onXEventRecv needs in
        // order to receive codes 101 and 102.
        return true;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return false;
    }

    /**
     * Attaches an empty argument bundle, since this fragment reads no arguments.
     */
    public static MainMineFrag newInstance() {
        Bundle args = new Bundle();
        MainMineFrag fragment = new MainMineFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // The header is set from stored preferences as soon as the views are bound, without
        // waiting for lazyLoad.
        checkStatus();
    }

    @Override
    protected void lazyLoad() {
        // Status bar styling is applied when the base class triggers lazyLoad: primary colour with
        // light icons, fitted to the system windows.
        ImmersionBar.with(getActivity()).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    /**
     * An empty token, as StringUtils.isEmpty judges it, counts as logged out: the login prompt is
     * shown and the ID and logout button are hidden. Otherwise it is the reverse, and the ID text
     * is built from the stored phone.
     */
    private void checkStatus() {
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            tvLogin.setVisibility(View.VISIBLE);
            tvUserId.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            tvUserId.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            tvUserId.setText("ID："+DataPreference.getPhone());
        }
    }

    /**
     * Each listed id routes here, and ids without a case fall to default and are ignored.
     */
    @SingleClick
    @OnClick({R.id.item_contact_us, R.id.item_feedback, R.id.item_about_us, R.id.item_version_update, R.id.btn_logout, R.id.iv_avatar, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_contact_us:
                PublicNumDlg.newInstance().show(getChildFragmentManager(), "__tips_public_num_dlg__");
                break;
            case R.id.item_feedback:
                // Feedback goes through the permission request first, and checkRWPermissions opens
                // it from either outcome.
                checkRWPermissions();
                break;
            case R.id.item_about_us:
                gotoActivity(AboutUsAty.class);
                break;
            case R.id.item_version_update:
                checkVersion();
                break;
            case R.id.tv_login:
                gotoActivity(LoginRegisterAty.class);
                break;
            case R.id.btn_logout:
                // Logout asks for confirmation first. Only the positive button clears stored login
                // data, signs off analytics, opens the login screen and finishes the host
                // activity.
                TipsNormalDlg.newInstance(new TipsNormalDlg.TipsDlgData.Builder()
                        .okStr(getString(R.string.str_ok)).cancelStr(getString(R.string.str_cancel)).content("确定要退出登录？")
                        .cancelable(true).canceledOnTouchOutside(true)
                        .build()).setOnPositiveClick(()->{
                            DataPreference.logout();
                            MobclickAgent.onProfileSignOff();    //登出友盟的统计帐号
                            gotoActivity(LoginRegisterAty.class);
                            // Finishing after starting the login screen removes the logged-in
                            // activity from the back stack.
                            getActivity().finish();
                        }).show(getChildFragmentManager(), "__tips_logout_dlg__");
                break;
                default:
        }
    }

    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        // The base handler runs first; then codes 101 and 102 re-read the stored token and redraw
        // the header.
        super.onXEventRecv(event);
        switch (event.getEventCode()) {
            case 101:
            case 102:
                checkStatus();
                break;
        }
    }

    private void checkVersion() {
        // Each of the three callbacks below hides this dialog again.
        showLoadDialog();
        // The request sends the platform "android" and the Walle channel read from the app's
        // metadata. bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitManager.getInstance().getHttpService().getVersion("android", MetaDataUtils.getWalleChannel(getActivity())).compose(bindToLifecycle()).compose(RxSchedulers.applySchedulers()).subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<VersionBean>>() {
            @Override
            public void onResponse(DataResponse<VersionBean> response) {
                hideLoadDialog();
                if (null != response) {
                    // An update is offered only when the server's version code is greater than 40.
                    // For example, 41 opens VersionUpdateDlg, while 40 or missing data shows the
                    // up-to-date toast; a null response shows nothing.
                    if (null != response.getData() && 40 < response.getData().getVersionCode()) {
                        VersionUpdateDlg.newInstance(response.getData()).show(getChildFragmentManager(), "__version_update_dlg__");
                    } else {
                        ToastUtils.showNormal("当前版本已经是最新版本~");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadDialog();
                ToastUtils.showError(message);
            }

            @Override
            public void onTokenInvalid(String message) {
                // Token invalidation only closes the loading dialog and shows no message here.
                hideLoadDialog();
            }
        }));
    }

    private void checkRWPermissions() {
        // Request code 1009 identifies this request to the base class's checkPermission.
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1009,
                new PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openFeedback(true);
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Denial still opens feedback, and a toast asks the user to turn on
                        // storage and camera permissions.
                        openFeedback(true);
                        ToastUtils.showError("请前去打开存储权限和相机权限");
                    }
                });
    }

    private void openFeedback(final boolean open) {
        // Opening is deferred 200 ms on the fragment's mHandler. Both call sites pass true, so the
        // feedback activity opens each time.
        mHandler.postDelayed(() -> {
            if (open) {
                FeedbackAPI.openFeedbackActivity();
            }
        }, 200);
    }
}
