/*
 * Shows a market screen whose tabs come from a server list of loan filter types, with a fixed
 * combined entry put in front; each tab owns a TabMarketFrag page in a pager. The first fetch
 * waits until lazyLoad sees the root view laid out, and after that event 104 fetches again. A
 * response equal to the current list is ignored, so tabs are rebuilt only when the list changes.
 * Selecting a tab moves the pager and refreshes that tab's sort icon, and reselecting any tab but
 * the first toggles that page's sort order. Events 106 and 107 select the first or second tab, and
 * the first of these events also fixes the tab that later rebuilds start on.
 */
package com.solrafen.eden_app.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.MyFragPageAdapter;
import com.solrafen.eden_app.base.BaseAwFrag;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.LoanFilterType;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.framework.widget.XViewPager;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MainMarketFrag extends BaseAwFrag {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_tab)
    TabLayout lyTab;
    @BindView(R.id.ly_top)
    FrameLayout lyTop;
    @BindView(R.id.vp_market)
    XViewPager vpMarket;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    MyFragPageAdapter mAdapter;
    /**
     * True until the first global layout after lazyLoad. It guards the first fetch and makes event
     * 104 do nothing before that fetch.
     */
    private boolean firstShow = true;

    /**
     * Position of the selected tab, used to index both the pager and the adapter.
     */
    int mCurTab = 0;

    /**
     * The tab a rebuild selects; -1 means none was requested, so rebuilds start at 0. It is set
     * once, by the first of event 106 or 107.
     */
    int mInitTab = -1;


    public static MainMarketFrag newInstance() {

        Bundle args = new Bundle();

        MainMarketFrag fragment = new MainMarketFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getVaryTargetView() {
        return vpMarket;
    }

    @Override
    protected void initViewsAndEvents() {
        initToolbar();
        // Called with false; in this class, page changes come from setCurrentItem calls driven by
        // tab selection.
        vpMarket.setEnableScroll(false);
        lyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                mCurTab = tab.getPosition();
                vpMarket.setCurrentItem(mCurTab);
                // Swallows failures such as a tab with no custom view yet or a null adapter.
                // During a rebuild, addTab selects the tab before setCustomView runs, and at that
                // point mAdapter still holds the previous list or null.
                try {
                    ImageView ivSort = tab.getCustomView().findViewById(R.id.iv_sort);
                    // The icon's image level mirrors the page's current sort type.
                    ivSort.setImageLevel(((TabMarketFrag) mAdapter.getItem(mCurTab)).getSortType());
                } catch (Exception e) {

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Tab 0 is the combined entry put in front, whose sort icon is hidden, so
                // reselecting it does nothing.
                if (tab.getPosition() != 0) {

                    boolean asc = ((TabMarketFrag) mAdapter.getItem(tab.getPosition())).toggleSortType();
                    ImageView ivSort = tab.getCustomView().findViewById(R.id.iv_sort);
                    // Only a switch to ascending is animated: a half turn about the icon's centre
                    // over 500 ms, not kept after it ends. The new level is set afterwards.
                    if (asc) {
                        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(500);
                        ra.setFillAfter(false);
                        ivSort.startAnimation(ra);
                    }
                    ivSort.setImageLevel(((TabMarketFrag) mAdapter.getItem(tab.getPosition())).getSortType());
                }
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Status bar styling is applied only while the views are bound.
        if (null != toolbar) {
            ImmersionBar.with(getActivity())
                    .statusBarColor(R.color.colorPrimary)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true).init();
        }
        if (null != rootView) {
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // The listener removes itself on its first callback, so the body runs
                            // once per lazyLoad call; firstShow then limits the fetch to the first
                            // of those calls.
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (firstShow) {
                                firstShow = false;
                                // The tab strip stays hidden until a response builds the tabs.
                                lyTop.setVisibility(View.GONE);
                                executeRefresh(true);
                            }
                        }

                    });
        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        tvTitle.setText(R.string.nav_market);
    }

    public void executeRefresh(boolean showLoading) {


        // Callers choose whether to show the loading state. Event 104 calls getLoanFilterType
        // directly and so refreshes without it.
        if (showLoading) showLoading();
        getLoanFilterType();

    }


    private void getLoanFilterType() {

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so callbacks stop
        // once that lifecycle ends.
        RetrofitManager.getInstance().getHttpService().getLoanFilterType()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(
                        new NetDisposableObserver.NetCallBack<DataResponse<List<LoanFilterType>>>() {
                            @Override
                            public void onResponse(DataResponse<List<LoanFilterType>> listDataResponse) {
                                // The loading state is cleared before any early return, so a null
                                // or empty response leaves the existing tabs and pages in place
                                // without a loading view.
                                showSuccess();
                                if (listDataResponse == null || listDataResponse.getData() == null)
                                    return;
                                List<LoanFilterType> typeList = listDataResponse.getData();
                                if (typeList == null || typeList.isEmpty()) {
                                    return;
                                }
                                // Puts the combined entry (empty id, sort 9999) in front, so every
                                // list has at least two items; mInitTab values of 0 and 1 are
                                // therefore always in range.
                                LoanFilterType loanFilterType = new LoanFilterType.Builder()
                                        .id("")
                                        .name("综合")
                                        .sort(9999)
                                        .build();
                                typeList.add(0, loanFilterType);
                                // The comparison comes after the entry is added because mTypeList
                                // stores the list with it. Equal size and pairwise equality in
                                // order mean there is nothing to rebuild.
                                if (isSameTypeList(mTypeList, typeList)) {
                                    return;
                                }
                                mTypeList = typeList;
                                lyTop.setVisibility(View.VISIBLE);
                                lyTab.removeAllTabs();
                                // For example, mInitTab of -1 selects tab 0; after event 107 it is
                                // 1, and every rebuild then opens on the second tab.
                                mCurTab=mInitTab==-1?0:mInitTab;
                                Fragment[] fragments = new Fragment[mTypeList.size()];
                                for (int i = 0; i < mTypeList.size(); i++) {
                                    // addTab with true selects the tab at once, before its custom
                                    // view is set below; this is why onTabSelected catches
                                    // exceptions.
                                    lyTab.addTab(lyTab.newTab(), i == mCurTab);
                                    TabLayout.Tab tab = lyTab.getTabAt(i);
                                    View viewCustom = View.inflate(getActivity(), R.layout.tab_search, null);
                                    ((TextView) viewCustom.findViewById(R.id.text)).setText(mTypeList.get(i).getName());
                                    // The combined entry has no sort direction, so its sort icon
                                    // is hidden.
                                    if (i == 0) {
                                        viewCustom.findViewById(R.id.iv_sort).setVisibility(View.GONE);
                                    }
                                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    wm.getDefaultDisplay().getMetrics(metrics);
                                    // With more than three tabs, each gets a quarter of the screen
                                    // width; otherwise the width is split evenly. At 1080 px, 5
                                    // tabs get a 270 px minimum each and 2 tabs get 540 px.
                                    viewCustom.setMinimumWidth(mTypeList.size() > 3 ? ((int) (metrics.widthPixels / 4f)) : ((int) (metrics.widthPixels / (float) mTypeList.size())));
                                    tab.setCustomView(viewCustom);
                                    fragments[i] = TabMarketFrag.newInstance(mTypeList.get(i));
                                }
                                // Old pages are popped, removed and detached in one transaction
                                // that commitNow runs at once, so the child manager has dropped
                                // them before the new adapter is set. A failure is printed and the
                                // rebuild goes on.
                                if (mAdapter != null) {
                                    try {
                                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                        for (int i = 0; i < mAdapter.getCount(); i++) {
                                            // Builds the tag format the support
                                            // FragmentPagerAdapter gives its pages, made from the
                                            // pager id and the position.
                                            getChildFragmentManager().popBackStackImmediate(makeFragmentName(vpMarket.getId(), i), vpMarket.getId());
                                            ft.remove(mAdapter.getItem(i));
                                            ft.detach(mAdapter.getItem(i));
                                        }
                                        ft.commitNow();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                mAdapter = new MyFragPageAdapter(getChildFragmentManager(), fragments, null);
                                vpMarket.setAdapter(mAdapter);
                                // Keeps every page alive: with 5 tabs the limit is 4, so switching
                                // tabs does not recreate pages.
                                vpMarket.setOffscreenPageLimit(fragments.length - 1);
                                vpMarket.setCurrentItem(mCurTab);
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                // Error code 8989 shows the no-network text and any other code
                                // shows the server-error text; retry reloads with the loading
                                // state.
                                String tips = getString(8989 == errCode ? R.string.tips_no_network : R.string.tips_err_server);
                                showErrorCustom(R.layout.view_error_network, R.id.tv_tips, tips, R.id.btn_retry, v -> {
                                    executeRefresh(true);
                                });
                            }

                            // An invalid token only clears the loading state; no error view is
                            // shown.
                            @Override
                            public void onTokenInvalid(String errMsg) {
                                showSuccess();
                            }
                        }
                )
                );
    }


    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_market_v2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    List<LoanFilterType> mTypeList = new ArrayList<>();

    /**
     * Returns false when either list is null or the sizes differ. Otherwise it returns true only
     * if equals holds pairwise in the same order, so a reordered list counts as changed.
     */
    final boolean isSameTypeList(List<LoanFilterType> l1, List<LoanFilterType> l2) {
        if (l1 == null || l2 == null) {
            return false;
        }

        if (l1.size() != l2.size()) {
            return false;
        }

        for (int i = 0; i < l1.size(); i++) {
            if (!l1.get(i).equals(l2.get(i))) {
                return false;
            }
        }
        return true;
    }

    static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    protected void onXEventRecv(AwEvent<?> eventInfo) {
        super.onXEventRecv(eventInfo);
        // 104 fetches again without a loading view, but only after the first load; before that,
        // lazyLoad does the first fetch.
        switch (eventInfo.getEventCode()) {

            case 104:
                if (!firstShow) {
                    getLoanFilterType();
                }

                break;
            // Records tab 0 as the start tab only if none was set, then selects it. Before tabs
            // exist, getTabAt returns null and the resulting exception is printed.
            case 106: {
                if(mInitTab==-1) mInitTab=0;
                try {
                    TabLayout.Tab tab = lyTab.getTabAt(0);
                    tab.select();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            // Same as 106 for tab 1, except that it selects the tab only when it is not already
            // selected, so onTabReselected does not toggle that page's sort order.
            case 107: {
                if(mInitTab==-1) mInitTab=1;
                try {
                    TabLayout.Tab tab = lyTab.getTabAt(1);
                    if (!tab.isSelected()) {
                        tab.select();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }

    }
}
