/*
 * Shows the app's title bar and its current version name; AboutUsAty_ViewBinding must fill the
 * view fields before initViewsAndEvents uses them.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 关于我们：应用名称和版本号
 *
 * @see {@link AboutUsAty_ViewBinding}
 */
public class AboutUsAty extends BaseAwAty {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_about_us;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The toolbar's own title is cleared so that only tvTitle shows the page name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvTitle.setText(R.string.about_us_title);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        // Sets a white status bar with dark icons; onDestroy releases it after super.onDestroy.
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        tvVersion.setText(getString(R.string.about_us_version, getVersionName()));
    }

    private String getVersionName() {
        try {
            // Flags 0 request no extra package details, only the basic info that holds
            // versionName.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the lookup fails, the stack trace is printed and the version text is built from
            // an empty name.
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
