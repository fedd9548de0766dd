/*
 * Shows the user agreement page under a toolbar whose back arrow calls onBackPressed; the title
 * and toolbar fields are filled by ProtocolAty_ViewBinding.
 */
package com.solrafen.eden_app.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 用户协议，内容来自资源文件
 *
 * @see {@link ProtocolAty_ViewBinding}
 */
public class ProtocolAty extends BaseAwAty {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_protocol;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Clearing the toolbar title leaves tvTitle as the only visible heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvTitle.setText(R.string.protocol_title);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        // Sets a white status bar with dark icons; this state is released in onDestroy.
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, releasing the ImmersionBar set up in initViewsAndEvents.
        ImmersionBar.with(this).destroy();
    }
}
