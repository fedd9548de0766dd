/*
 * Drives the phone-number sign-in screen. The user types a phone number, requests an SMS code, and
 * then submits the phone and code in one call that both logs in and registers. Text watchers on
 * both fields keep the submit button enabled only while both fields hold text, and the click
 * handler does the format checks. A successful response stores the phone and token and posts event
 * 101. It then opens MainAty only when that activity is not already in the stack, and closes this
 * screen.
 */
package com.solrafen.eden_app.ui.aty;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.util.AppManager;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.LoginData;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MetaDataUtils;
import com.solrafen.eden_app.util.MyCountDownTimer;
import com.solrafen.framework.util.ToastUtils;
import com.solrafen.framework.widget.ColorButton;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Class note:登录注册
 *
 * @see {@link LoginRegisterAty_ViewBinding}
 */
public class LoginRegisterAty extends BaseAwAty {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.btn_login_register)
    ColorButton btnLoginRegister;

    /**
     * Created in initViewsAndEvents for 30000 ms in 1000 ms steps and tied to the code text view.
     * It is cancelled in onDestroy so it does not keep running after the screen is gone.
     */
    private MyCountDownTimer mCountDownTimer;

    /**
     * Both watchers react only after an edit completes and share onDataChanged, so the button
     * state is recomputed from both fields whichever one changed.
     */
    private final TextWatcher mPhoneEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            onDataChanged();
        }
    };

    private final TextWatcher mCodeEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            onDataChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login_regiter;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // Starts disabled because both fields are empty at this point; the watchers registered
        // next turn it on once each field holds text.
        btnLoginRegister.setEnabled(false);
        etPhone.addTextChangedListener(mPhoneEditTextListener);
        etSmsCode.addTextChangedListener(mCodeEditTextListener);

        mCountDownTimer = new MyCountDownTimer(30000, 1000, tvSmsCode);
    }

    @SingleClick
    @OnClick({R.id.iv_close, R.id.tv_sms_code, R.id.btn_login_register})
    public void onClick(View view) {
        // Both fields are read up front for every view, even the close icon; the code branch needs
        // the phone, and the submit branch needs both values.
        String phone = etPhone.getText().toString();
        String code = etSmsCode.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_login_register:
                // Checks run in order: empty phone, then phone format, then empty code. The first
                // failure shows its message and stops, so an empty phone never reaches the format
                // check.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showError(R.string.hint_input_phone);
                    return;
                }

                if (!StringUtils.isMobileNO(phone)) {
                    ToastUtils.showError(R.string.hint_input_valid_phone);
                    return;
                }

                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showError(R.string.hint_input_code);
                    return;
                }

                loginRegister(phone, code);
                break;
            case R.id.tv_sms_code:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showError(R.string.hint_input_phone);
                } else if (!StringUtils.isMobileNO(phone)) {
                    ToastUtils.showError(R.string.hint_input_valid_phone);
                } else {
                    // The countdown starts before the request is sent, so it runs whatever the
                    // network result is. The code field is not checked here because the code is
                    // what is being requested.
                    mCountDownTimer.start();
                    getVerifyCode(phone);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Only emptiness is tested. A non-empty but invalid number such as 123 still enables the
     * button and is then rejected on click.
     */
    private void onDataChanged() {
        String phone = etPhone.getText().toString();
        String code = etSmsCode.getText().toString();

        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            btnLoginRegister.setEnabled(false);
        } else {
            btnLoginRegister.setEnabled(true);
        }
    }

    /**
     * The reply body is not inspected: any non-null response counts as sent and shows the success
     * toast, while an error shows the server's message.
     */
    private void getVerifyCode(String phone) {
        RetrofitManager.getInstance().getHttpService().sendVerifyCode(phone)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                    @Override
                    public void onResponse(DataResponse<String> response) {
                        Logger.t(TAG).i("===========onResponse Response : " + response);
                        if (null != response) {
                            ToastUtils.showSuccess("验证码已发送~");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.t(TAG).e("===========onError msg : " + message);
                        ToastUtils.showError(message);
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                    }
                }));
    }

    private void loginRegister(String phone, String code) {
        // The loading dialog is opened before the request and closed in both callbacks, with the
        // follow-up work passed to hideLoadDialog as the action to run.
        showLoadDialog();
        // The channel read from the app metadata is sent along with the phone and code in the
        // login request.
        String channel = MetaDataUtils.getWalleChannel(this);
        RetrofitManager.getInstance().getHttpService().loginRegister(new ParamJson.LoginRegisterParam(phone, code, channel))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<LoginData>>() {

                    @Override
                    public void onResponse(DataResponse<LoginData> response) {
                        Logger.t(TAG).i("===========onResponse Response : " + response);
                        hideLoadDialog(false, () -> {
                            if (null != response) {
                                // Phone and token are saved before the event and navigation below;
                                // the phone saved here is what MainAty later sends in
                                // statisticDevice.
                                DataPreference.savePhone(phone);
                                DataPreference.saveToken(response.getData().getToken());
                                // 友盟添加Profile
                                MobclickAgent.onProfileSignIn(phone);
                                // Event code 101 matches the case in MainAty.onXEventRecv that
                                // calls statisticDevice, which covers a MainAty that is already
                                // open.
                                postAwEvent(101, phone);
                                ToastUtils.showSuccess("登陆成功~");
                                // MainAty is only started when AppManager holds no instance of it.
                                // The boolean extra makes the new MainAty call statisticDevice
                                // during its own setup. In both cases this screen finishes.
                                if (null == AppManager.getInstance().getActivity(MainAty.class)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("key_need_statistic_phone", true);
                                    gotoActivity(MainAty.class, bundle);
                                }
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.t(TAG).e("===========onError msg : " + message);
                        hideLoadDialog(false, () -> ToastUtils.showError(message));
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                    }
                }));
    }
}
