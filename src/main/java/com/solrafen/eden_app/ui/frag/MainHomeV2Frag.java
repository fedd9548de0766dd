/*
 * Shows the home screen: once its root view is first laid out it shows a loading state and sends
 * two requests at once, a match list and a home payload. Their answers are merged into one stream
 * and collected by a callback made for that load, and only when the stream completes does it fill
 * the match card, the notice ticker, the banner and the product list. The selected match is an id
 * kept in DataPreference, and findMatchItem, findMatchItemPos and onMatchChanged all look that id
 * up in mMatchList, so the card can show a match only after that list is filled. Pull to refresh,
 * the retry button and some bus events run the same load again; an error swaps in an error view
 * and turns off pull to refresh until onComplete turns it back on.
 */
package com.solrafen.eden_app.ui.frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.DensityUtils;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductHomeAdapter;
import com.solrafen.eden_app.base.BaseAwFrag;
import com.solrafen.eden_app.bean.BannerBean;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.HomeInfo;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.MultDataResponse;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.image.RoundImageDrawable;
import com.solrafen.eden_app.net.MultNetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.aty.GuideAty;
import com.solrafen.eden_app.ui.aty.MatchAty;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.solrafen.eden_app.ui.dialog.ChooseDataDialog;
import com.solrafen.eden_app.ui.widget.AutoScrollView;
import com.solrafen.eden_app.ui.widget.LinearDividerItemDecoration;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.framework.widget.ColorButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull on refreshLayout calls onRefresh, which runs
 * getHomeData again.
 */
public class MainHomeV2Frag extends BaseAwFrag implements OnRefreshListener {

    /**
     * ButterKnife fills these from R.layout.frag_main_home_v2; several callbacks check toolbar,
     * rootView or refreshLayout for null before they use them.
     */
    @BindView(R.id.rv_hot_product) RecyclerView rvHotProduct;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_match_degree) TextView tvMatchDegree;
    @BindView(R.id.tv_tips) TextView tvTips;
    @BindView(R.id.iv_next) ImageView ivNext;
    @BindView(R.id.tv_amount_val) TextView tvAmountVal;
    @BindView(R.id.tv_amount_unit) TextView tvAmountUnit;
    @BindView(R.id.tv_loan_time_val) TextView tvLoanTimeVal;
    @BindView(R.id.tv_loan_time_unit) TextView tvLoanTimeUnit;
    @BindView(R.id.tv_loan_term_val) TextView tvLoanTermVal;
    @BindView(R.id.tv_loan_term_unit) TextView tvLoanTermUnit;
    @BindView(R.id.btn_borrow_now) ColorButton btnBorrowNow;
    @BindView(R.id.iv_match_not_logo) ImageView ivMatchNotLogo;
    @BindView(R.id.tv_match_not_amount_value) TextView tvMatchNotAmountValue;
    @BindView(R.id.tv_match_not_amount_unit) TextView tvMatchNotAmountUnit;
    @BindView(R.id.btn_recommendation) ColorButton btnRecommendation;
    @BindView(R.id.ly_match_ok) FrameLayout lyMatchOk;
    @BindView(R.id.ly_match_not) RelativeLayout lyMatchNot;
    @BindView(R.id.tv_change_match) TextView tvChangeMatch;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_toolbar) AppBarLayout lyToolbar;
    @BindView(R.id.root_view) LinearLayout rootView;
    @BindView(R.id.ly_all) LinearLayout lyAll;
    @BindView(R.id.ly_loan_all) LinearLayout lyLoanAll;
    @BindView(R.id.ly_loan_small) LinearLayout lyLoanSmall;
    @BindView(R.id.ly_beginner_guide) LinearLayout lyBeginnerGuide;
    @BindView(R.id.ly_smart_match) LinearLayout lySmartMatch;
    @BindView(R.id.m_banner) Banner mBanner;
    @BindView(R.id.as_notice) AutoScrollView asNotice;
    @BindView(R.id.ly_banner) FrameLayout lyBanner;

    /**
     * Candidate match loans. It is replaced only by a non-empty answer and read by every lookup of
     * the stored match id, and its order decides the cycling done by tv_change_match.
     */
    List<LoanInfo> mMatchList = new ArrayList<>();
    ProductHomeAdapter mProductAdapter;
    /**
     * Stays true until the first global layout starts the first load; the bus events 101, 102 and
     * 103 are ignored while it is still true.
     */
    private boolean firstShow = true;

    /**
     * Kept in step with the URL list handed to mBanner, so a banner click position indexes the
     * matching entry here.
     */
    List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * The choices offered by the amount dialog; the chosen string goes into tvMatchNotAmountValue,
     * which the MatchAty launch then parses to an int.
     */
    private String[] amountList = new String[]{"1000", "3000", "5000", "8000", "10000", "20000"};

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MainHomeV2Frag newInstance() {
        Bundle arg = new Bundle();
        MainHomeV2Frag frag = new MainHomeV2Frag();
        frag.setArguments(arg);
        return frag;
    }

    /**
     * Hands lyAll to the base class as its vary target view.
     */
    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_home_v2;
    }

    /**
     * Wires the refresh listener and sets up the toolbar, banner, notice and product list; no data
     * is requested here.
     */
    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshListener(this);
        initToolbar();
        initBanner();
        initNotice();
        initHotProduct();
    }

    /**
     * The status bar setup runs only when the views are bound, which the toolbar null check stands
     * for.
     */
    @Override
    protected void lazyLoad() {
        if (toolbar != null) {
            ImmersionBar.with(getActivity())         //沉浸式状态栏
                    .statusBarColor(R.color.white)  //状态栏颜色
                    .statusBarDarkFont(true) //状态栏字体为深色
                    .fitsSystemWindows(true)
                    .init();
        }

        if (rootView != null) {
            // The listener removes itself on its first call, and firstShow stops a later lazyLoad,
            // with its new listener, from loading the data a second time.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        //首次布局完成后加载首页数据
                        showLoading();
                        getHomeData();
                    }
                }
            });
        }
    }



    /**
     * The cast needs the host activity to be an AppCompatActivity; with any other host it throws
     * ClassCastException.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        tvTitle.setText(R.string.app_name);
    }

    private void initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置切换动画
        mBanner.setBannerAnimation(Transformer.ScaleInOut);
        //设置是否允许自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // The position indexes mBannerList, which onComplete replaces together with the URLs given
        // to mBanner. A banner with an empty link ignores the click; any other is counted as an
        // event and opens in WebAty under its title.
        mBanner.setOnBannerListener(position -> {
            if (!StringUtils.isEmpty(mBannerList.get(position).getBannerLink())) {
                MobclickAgent.onEvent(getActivity(), "READ_BANNER", "观看广告");
                startActivity(WebAty.newIntent(getActivity(), mBannerList.get(position).getBannerLink(), mBannerList.get(position).getTitle()));
            }
        });
    }

    /**
     * Inner rather than static so that it can use getActivity and dp2px. Each banner image is
     * center-cropped, then rounded with a 10dp corner and a 1dp border in divider_ED, with a
     * loading placeholder and a fallback banner image on error.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp
                    .with(context.getApplicationContext())
                    .load(path)
                    .placeholder(R.drawable.bg_photo_loading)
                    .error(R.mipmap.bg_banner)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new MyRoundedCorner(dp2px(10), dp2px(1), ContextCompat.getColor(getActivity(), R.color.divider_ED)))
                    )
                    .into(imageView);
        }
    }

    /**
     * The adapter starts with no data and is filled by setNewData once home data arrives; the 2dp
     * transparent dividers serve only as gaps between rows.
     */
    private void initHotProduct() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHotProduct.setLayoutManager(manager);
        rvHotProduct.setItemAnimator(new DefaultItemAnimator());

        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, dp2px(2), ContextCompat.getColor(getActivity(), R.color.transparent));
        rvHotProduct.addItemDecoration(decoration);
        mProductAdapter = new ProductHomeAdapter(null);
        mProductAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvHotProduct.setAdapter(mProductAdapter);
    }

    /**
     * Auto play is paused from onStop to the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        // stop
        mBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start
        mBanner.startAutoPlay();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHomeData();
    }

    /**
     * Each answer is wrapped with a tag string so the one callback can tell the two apart.
     * mergeArray passes them on in arrival order, so nothing relies on which arrives first:
     * onResponse only stores the data, and onComplete applies it.
     */
    final void getHomeData() {
        Observable<MultDataResponse> matchListObservable = RetrofitManager
                .getInstance()
                .getHttpService()
                .getMatchList()
                .map((response) -> new MultDataResponse("getMatchList", response));

        Observable<MultDataResponse> homeDataObservable = RetrofitManager
                .getInstance()
                .getHttpService()
                .getHomeData(DataPreference.getToken(), new ParamJson.HomeDataParam())
                .map((response) -> new MultDataResponse("getHomeData", response));

        // The requests are subscribed on the io scheduler, and bindToLifecycle ties the stream to
        // the fragment lifecycle.
        Observable
                .mergeArray(matchListObservable, homeDataObservable)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new MultNetDisposableObserver(new MultNetDisposableObserver.NetCallBack() {

                    // A new callback is created for each load, so these fields start as null and
                    // false every time. mMatchList, by contrast, is the fragment field and keeps
                    // the last non-empty list received, the one the match card was shown from.
                    private HomeInfo mHomeInfo;
                    private boolean isTokenInvalid;

                    @Override
                    public void onResponse(Object result) {
                        if (result instanceof MultDataResponse) {
                            MultDataResponse multDataResponse = (MultDataResponse) result;
                            DataResponse response = multDataResponse.getDataResponse();
                            if ("getMatchList".equals(multDataResponse.getRequestTag()) && response != null) {
                                // An unchecked cast: the data of this answer is taken to be a
                                // List<LoanInfo>.
                                List<LoanInfo> matchList = (List<LoanInfo>) response.getData();
                                if (matchList != null && !matchList.isEmpty()) {
                                    mMatchList = matchList;
                                }
                            } else if ("getHomeData".equals(multDataResponse.getRequestTag()) && response != null) {
                                mHomeInfo = (HomeInfo) response.getData();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            // Pull to refresh stays off while the error view shows; onComplete
                            // turns it back on.
                            refreshLayout.setEnabled(false);
                        }

                        // Code 8989 picks the no-network text and any other code the server-error
                        // text; retry shows loading again and starts a fresh load.
                        String errMsg = 8989 == code ? getString(R.string.tips_no_network) : getString(R.string.tips_err_server);
                        showErrorCustom(R.layout.view_error_network, R.id.tv_tips, errMsg, R.id.btn_retry, (View view) -> {
                            showLoading();
                            getHomeData();
                        });
                    }

                    @Override
                    public void onTokenInvalid(String msg) {
                        // The flag makes onComplete return before it fills any view, though it
                        // still clears the loading state and turns refresh back on.
                        isTokenInvalid = true;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        showSuccess();
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(true);
                            refreshLayout.finishRefresh();

                            if (isTokenInvalid) {
                                return;
                            }

                            // An empty or null answer kept the previous list, so the match card and
                            // the notice ticker show what they showed before.
                            if (mMatchList != null && !mMatchList.isEmpty()) {
                                // A stored id that is not empty and matches no item is reset to
                                // the first item's id. With ids [a, b] and stored "x", "a" is
                                // saved. With an empty stored id nothing is saved, and
                                // onMatchChanged shows the no-match layout.
                                if (findMatchItem() == null && !StringUtils.isEmpty(DataPreference.getMatchId())) DataPreference.saveMatchId(mMatchList.get(0).getId());
                                onMatchChanged();
                                // Each ticker entry opens its loan's channel URL in WebAty, titled
                                // with the loan's name.
                                asNotice.setTexts(mMatchList, new AutoScrollView.ClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(View view, LoanInfo item) {
                                        startActivity(WebAty.newIntent(getActivity(), item.getChannelUrl(), item.getName()));
                                    }
                                });
                            }

                            if (mHomeInfo != null) {
                                if (mHomeInfo.getBanners() != null) {
                                    // mBannerList is replaced before mBanner.update, so click
                                    // positions line up with the new images.
                                    mBannerList = mHomeInfo.getBanners();
                                    List<String> bannerUrls = new ArrayList<>();
                                    for (BannerBean bannerBean : mHomeInfo.getBanners()) {
                                        bannerUrls.add(bannerBean.getBannerUri());
                                    }
                                    mBanner.update(bannerUrls);
                                }

                                if (mHomeInfo.getChannels() != null) {
                                    // setNewData replaces the whole product list with the channels
                                    // from this answer.
                                    mProductAdapter.setNewData(mHomeInfo.getChannels());
                                }
                            }

                        }
                    }
                }));
    }

    /**
     * Bound to eight views. The two loan-list rows only post bus events, and the others open
     * screens, open the amount dialog or change the selected match.
     */
    @SingleClick
    @OnClick({R.id.btn_borrow_now, R.id.btn_recommendation,
            R.id.ly_loan_all, R.id.ly_loan_small,
            R.id.ly_smart_match, R.id.ly_beginner_guide,
            R.id.tv_change_match, R.id.tv_match_not_amount_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_loan_all: {
                postAwEvent(106);
            }
            break;
            case R.id.ly_loan_small: {
                postAwEvent(107);
            }
            break;
            case R.id.btn_recommendation:
            case R.id.ly_smart_match: {
                // Parses the amount text currently shown to an int and passes it to MatchAty.
                startActivity(MatchAty.newIntent(getActivity(), StringUtils.toInt(tvMatchNotAmountValue.getText().toString())));
            }
            break;
            case R.id.ly_beginner_guide: {
                gotoActivity(GuideAty.class);
            }
            break;
            case R.id.tv_change_match: {
                // Moves the stored match to the next item and wraps around: with 3 items and the
                // current one at 2, (2 + 1) % 3 = 0 selects the first item. When the stored id is
                // not found, pos is -1 and nothing changes.
                int pos = findMatchItemPos();
                if (pos != -1) {
                    int nextPos = (pos + 1) % mMatchList.size();
                    DataPreference.saveMatchId(mMatchList.get(nextPos).getId());
                    onMatchChanged();
                }
            }
            break;
            case R.id.tv_match_not_amount_value: {
                String sAmount = tvMatchNotAmountValue.getText().toString();
                // The dialog preselects the amount shown now, and a choice writes straight back
                // into the same text view.
                ChooseDataDialog<String> dlg = new ChooseDataDialog<String>().setDatas(amountList).setCurData(sAmount).setTitle(getString(R.string.hint_choose));
                dlg.setOnDataChooseListener((item) -> tvMatchNotAmountValue.setText(item));
                dlg.show(getChildFragmentManager(), "__choose_amount_dlg__");
            }
            break;
            case R.id.btn_borrow_now: {
                // Opens the selected match's channel URL in WebAty, titled with its name.
                LoanInfo loanItem = findMatchItem();
                startActivity(WebAty.newIntent(getActivity(), loanItem.getChannelUrl(), loanItem.getName()));

            }
            break;
        }
    }

    @Override
    protected boolean ignoreEventSelf() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Events 101 and 102 reload the data once the first load has started. autoRefresh is used only
     * when the layout is not already refreshing; otherwise the load runs at once through
     * onRefresh. Event 102 also shows the no-match layout right away, and a completed load may
     * switch back to the match card.
     */
    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        super.onXEventRecv(event);
        switch (event.getEventCode()) {
            case 101:
            case 102:
            {
                if (!firstShow) {
                    if (refreshLayout.getState() != RefreshState.Refreshing)
                        refreshLayout.autoRefresh();
                    else
                        onRefresh(refreshLayout);
                    if (102 == event.getEventCode()) {
                        lyMatchNot.setVisibility(View.VISIBLE);
                        lyMatchOk.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 103:
            {
                if (!firstShow) {
                    // The event carries a LoanInfo, and indexOf finds it by LoanInfo's equals. An
                    // exception from clearing the new flag is only printed, so the row is redrawn
                    // either way.
                    LoanInfo loanItem = (LoanInfo) event.getData();
                    if (loanItem != null) {
                        int pos = mProductAdapter.getData().indexOf(loanItem);
                        if (pos != -1) {
                            try {
                                mProductAdapter.getData().get(pos).getCourseNewVo().setBeNew(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mProductAdapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
            break;
            // Redraws the card from the stored match id without sending a request.
            case 105:
                onMatchChanged();
                break;
        }
    }

    /**
     * A linear scan that compares each item's id with the stored match id; it returns null when
     * nothing matches or the list is empty.
     */
    final LoanInfo findMatchItem() {
        LoanInfo loanItem = null;
        for (LoanInfo item : this.mMatchList) {
            if (item.getId().equals(DataPreference.getMatchId())) {
                loanItem = item;
                break;
            }
        }
        return loanItem;
    }

    /**
     * pos is incremented before the comparison, so the first item reports 0.
     */
    private int findMatchItemPos() {
        int pos = -1;
        for (LoanInfo item : this.mMatchList) {
            ++pos;
            if (item.getId().equals(DataPreference.getMatchId())) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * Fills the card from the stored match, or shows the no-match layout when findMatchItem
     * returns null. Units are formatted through string resources, and a precise value of 85 shows
     * as "85%".
     */
    final void onMatchChanged() {
        LoanInfo loanItem = findMatchItem();
        if (loanItem != null) {
            lyMatchNot.setVisibility(View.GONE);
            lyMatchOk.setVisibility(View.VISIBLE);

            tvName.setText(loanItem.getName());
            tvMatchDegree.setText(String.valueOf(loanItem.getPrecise()) + "%");
            tvAmountVal.setText(String.valueOf(loanItem.getMaxAmount()));
            tvAmountUnit.setText(getString(R.string.max_amount_unit, loanItem.getAmountUnit()));
            tvLoanTimeVal.setText(String.valueOf(loanItem.getLendingTime()));
            tvLoanTimeUnit.setText(getString(R.string.fast_time_unit, loanItem.getLendingTimeUnit()));
            tvLoanTermVal.setText(String.valueOf(loanItem.getMaxPeriod()));
            tvLoanTermUnit.setText(getString(R.string.max_amount_unit, loanItem.getPeriodUnit()));

            // A 4dp corner and a 1dp stroke in divider_ED; the placeholder and the error image are
            // one drawable, decoded from empty_image on every call and rounded with the same
            // radius.
            int round = DensityUtils.dp2px(4);
            int strokeWidth = DensityUtils.dp2px(1);

            Bitmap bitmapReplace = BitmapFactory.decodeResource(getResources(), R.mipmap.empty_image);
            RoundImageDrawable dImageError = new RoundImageDrawable(bitmapReplace);
            dImageError.setRound(round);

            GlideApp.with(this)
                    .load(loanItem.getLogo())
                    .placeholder(dImageError)
                    .error(dImageError)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new MyRoundedCorner(round, strokeWidth, ContextCompat.getColor(getActivity(), R.color.divider_ED)))
                    )
                    .into(ivLogo);

        } else {
            lyMatchNot.setVisibility(View.VISIBLE);
            lyMatchOk.setVisibility(View.GONE);
        }
    }

    /**
     * The ticker needs no setup here; its texts and click handler are set in onComplete once
     * matches arrive.
     */
    private void initNotice() {
    }
}
