/*
 * Hosts the app's three main tabs in a non-swipeable pager driven by a bottom navigation bar, with
 * each side updating the other when the page or item changes. During setup it checks the server
 * for a newer version. When the launching intent asks for it, it also reports the device IMEI
 * together with the saved phone. Event codes received later can trigger that same report (101) or
 * switch to the second tab (106, 107). A second back press within two seconds exits the whole app.
 */
package com.solrafen.eden_app.ui.aty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.AppManager;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.MyFragPageAdapter;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.VersionBean;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.dialog.VersionUpdateDlg;
import com.solrafen.eden_app.ui.frag.MainHomeV2Frag;
import com.solrafen.eden_app.ui.frag.MainMarketFrag;
import com.solrafen.eden_app.ui.frag.MainMineFrag;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MetaDataUtils;
import com.solrafen.framework.util.ToastUtils;
import com.solrafen.framework.widget.XViewPager;

/**
 * Class note:主界面入口
 *
 * @see {@link MainAty_ViewBinding}
 */
public class MainAty extends BaseAwAty implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.vp_main)
    XViewPager vpMain;
    @BindView(R.id.bv_main)
    BottomNavigationView bvMain;

    private MyFragPageAdapter mAdapter;
    /**
     * Static, so the last press time is shared by every MainAty instance rather than held per
     * activity.
     */
    private static long lastBackPressTime;
    /**
     * Sizes the fragment array and the offscreen limit; it has to agree with the three fragments
     * created and the three cases in the listeners.
     */
    private int tabCount = 3;
    private boolean needStatisticPhone = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected boolean initPrepareData() {
        // needStatisticPhone is read from the launching intent here and used in
        // initViewsAndEvents, so this must run first. Without the extra it stays false.
        if (fromIntent != null) {
            needStatisticPhone = fromIntent.getBooleanExtra("key_need_statistic_phone", false);
        }

        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // 底部Tabs
        bvMain.setItemIconTintList(null);
        bvMain.setOnNavigationItemSelectedListener(this);
        bvMain.setItemBackground(null);

        // 初始化VP
        vpMain.setEnableScroll(false);
        // A limit of tabCount - 1, which is 2 here, keeps all three pages alive whichever one is
        // shown.
        vpMain.setOffscreenPageLimit(tabCount - 1);

        // 初始化Fragments
        Fragment[] fragments = new Fragment[tabCount];
        fragments[0] = MainHomeV2Frag.newInstance();
        fragments[1] = MainMarketFrag.newInstance();
        fragments[2] = MainMineFrag.newInstance();

        // When an adapter already exists, its fragments are popped by their pager tags and removed
        // in one transaction before the new adapter takes over. Any exception is printed and setup
        // continues.
        if (null != mAdapter) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    getSupportFragmentManager().popBackStackImmediate(
                            makeFragmentName(vpMain.getId(), i),
                            vpMain.getId());
                    ft.remove(mAdapter.getItem(i));
                    ft.detach(mAdapter.getItem(i));
                }
                ft.commitNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter = new MyFragPageAdapter(getSupportFragmentManager(), fragments, null);
        vpMain.setAdapter(mAdapter);

        // Keeps the bottom bar in step when the page changes by other means, such as
        // setCurrentItem called from an event.
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        bvMain.setSelectedItemId(R.id.nav_home);
                        break;
                    case 1:
                        bvMain.setSelectedItemId(R.id.nav_market);
                        break;
                    case 2:
                        bvMain.setSelectedItemId(R.id.nav_me);
                        break;
                }
            }
        });

        autoCheckVersion();
        if (needStatisticPhone) {
            statisticDevice();
        }
    }

    /**
     * Builds the tag format FragmentPagerAdapter uses for its pages; for example, view id 5 and
     * position 1 give android:switcher:5:1.
     */
    private static String makeFragmentName(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false for an unknown id leaves the bar's selection unchanged.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.nav_home:
                vpMain.setCurrentItem(0);
                break;
            case R.id.nav_market:
                vpMain.setCurrentItem(1);
                break;
            case R.id.nav_me:
                vpMain.setCurrentItem(2);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last one only shows the hint and records the
            // time. With presses at 10000 ms and 11500 ms the gap is 1500 ms, so the second press
            // exits; a gap of exactly 2000 ms also exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showNormal("再按一次退出软件");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void autoCheckVersion() {
        String channelCode = MetaDataUtils.getWalleChannel(this);
        RetrofitManager.getInstance().getHttpService().getVersion("android", channelCode)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<VersionBean>>() {

                    @Override
                    public void onResponse(DataResponse<VersionBean> response) {
                        // Only a newer server version opens the dialog: a server code of 41 beats
                        // 40 and shows it, while 40 or lower does nothing. Errors are ignored.
                        if (null != response && null != response.getData()) {
                            VersionBean versionBean = response.getData();
                            int serVerCode = versionBean.getVersionCode();
                            // version code of this build
                            int curVerCode = 40;
                            if (curVerCode < serVerCode) {
                                VersionUpdateDlg.newInstance(response.getData()).show(getSupportFragmentManager(), "__version_update_dlg__");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onTokenInvalid(String message) {

                    }
                }));
    }

    private void statisticDevice() {
        String imei = DataPreference.getIMEI();
        // Nothing is sent without a stored IMEI. The saved phone goes with it, and every result of
        // the call is ignored.
        if (!StringUtils.isEmpty(imei)) {
            RetrofitManager.getInstance().getHttpService().statisticDevice(new ParamJson.DeviceParam(imei, DataPreference.getPhone()))
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                        @Override
                        public void onResponse(DataResponse<String> response) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onTokenInvalid(String message) {

                        }
                    }));
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        super.onXEventRecv(event);
        // Code 101 is the one LoginRegisterAty posts after sign-in; 106 and 107 both switch to the
        // second tab.
        switch (event.getEventCode()) {
            case 101:
                statisticDevice();
                break;
            case 106:
                vpMain.setCurrentItem(1);
                break;
            case 107:
                vpMain.setCurrentItem(1);
                break;
        }
    }
}
