/*
 * Shows the first-launch page with a start button; its click, wired by FirstRunAty_ViewBinding,
 * marks the first run as done and opens either login or the main page.
 */
package com.solrafen.eden_app.ui.aty;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.util.DataPreference;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 首次启动页：只在第一次启动时由启动页打开
 *
 * @see {@link FirstRunAty_ViewBinding}
 */
public class FirstRunAty extends BaseAwAty {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_first_run;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // No status bar colour is set here, only dark icons and fitting system windows.
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @SingleClick
    @OnClick({R.id.btn_start})
    public void onClick(View view) {
        // 首次启动到此结束，之后启动页不再打开本页
        DataPreference.saveFirstRun(false);
        // 与启动页相同：没有 token 去登录，有 token 去首页
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            gotoActivity(LoginRegisterAty.class);
        } else {
            gotoActivity(MainAty.class);
        }
        // finish removes this page from the back stack, so Back from the next page does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initViewsAndEvents.
        ImmersionBar.with(this).destroy();
    }
}
