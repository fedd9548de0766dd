/*
 * Connects LoginRegisterAty to its layout. The constructor looks up each view by id, assigns it to
 * the activity's fields, and routes clicks on the code text, the submit button and the close icon
 * to the activity's single onClick. It keeps its own references to the three clickable views so
 * that unbind can detach their listeners and clear every field, after which the binding cannot be
 * used again.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.ColorButton;

/**
 * Class note:LoginRegisterAty视图绑定类
 *
 * @see {@link LoginRegisterAty}
 */
public class LoginRegisterAty_ViewBinding implements Unbinder {
    private LoginRegisterAty target;
    private View tvSmsCodeView;
    private View btnLoginRegisterView;
    private View ivCloseView;

    @UiThread
    public LoginRegisterAty_ViewBinding(LoginRegisterAty target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        // One lookup serves both the field cast and the click listener. The description string
        // names both uses, so the error for a missing view reports both.
        View view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
        target.tvSmsCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
        tvSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_register, "field 'btnLoginRegister' and method 'onClick'");
        target.btnLoginRegister = Utils.castView(view, R.id.btn_login_register, "field 'btnLoginRegister'", ColorButton.class);
        btnLoginRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close icon has no field in the activity, so only the listener is attached and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because the first unbind clears target, a second call throws instead of running on null
        // fields.
        LoginRegisterAty target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.etSmsCode = null;
        target.tvSmsCode = null;
        target.btnLoginRegister = null;

        tvSmsCodeView.setOnClickListener(null);
        tvSmsCodeView = null;
        btnLoginRegisterView.setOnClickListener(null);
        btnLoginRegisterView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
