/*
 * Shows the detail screen for one loan product, which the caller passes in the launching Intent
 * through newIntent and which initPrepareData reads back before any views are set up.
 * initViewsAndEvents configures the sample web view, the tutorial list and pull-to-refresh, then
 * runs a blocking first load through executeRefresh. executeRefresh merges a product-detail
 * request and a tutorial-list request into one stream, and onResponse tells their results apart by
 * a string tag. A separate request for the similar product fills mPopWinLoan, which
 * onActivityResult shows for a few seconds after the user returns from the web page. Event-bus
 * codes trigger a refresh or clear the course's new mark, and mLoanInfo is shared state that each
 * detail response replaces.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.TutorialAdapter;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.MultDataResponse;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.MultNetDisposableObserver;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.widget.AutoScrollTextView;
import com.solrafen.eden_app.ui.widget.NoScrollWebView;
import com.solrafen.eden_app.ui.widget.PopWinLoan;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MyDownLoadListener;
import com.solrafen.framework.widget.ColorButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements OnRefreshListener so a pull-down on refreshLayout calls onRefresh, which reloads
 * without the blocking loading view.
 */
public class ProductDetailAty extends BaseAwAty implements OnRefreshListener {
    /**
     * The extra key must match the one read in initPrepareData, and the LoanInfo is stored and
     * read back as a Parcelable.
     */
    @NonNull
    public static Intent newIntent(Context context, LoanInfo loanInfo) {
        Intent intent = new Intent(context, ProductDetailAty.class);
        intent.putExtra("key_loan_info", loanInfo);
        return intent;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.ly_top)
    FrameLayout lyTop;
    @BindView(R.id.auto_scroll)
    AutoScrollTextView autoScroll;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_loan_term)
    TextView tvLoanTerm;
    @BindView(R.id.tv_loan_time)
    TextView tvLoanTime;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_apply_count)
    TextView tvApplyCount;
    @BindView(R.id.ly_sample_tips)
    View lySampleTips;
    @BindView(R.id.web_view)
    NoScrollWebView webView;
    @BindView(R.id.ly_sample)
    FrameLayout lySample;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ly_more)
    FrameLayout lyMore;
    @BindView(R.id.ly_tutorial)
    View lyTutorial;
    @BindView(R.id.rv_tutorial)
    RecyclerView rvTutorial;
    @BindView(R.id.btn_apply_one_key)
    ColorButton btnApplyOneKey;

    /**
     * Created with no data in initTutorialList and filled through setNewData when the tutorial
     * response arrives.
     */
    TutorialAdapter mTutorialAdapter;
    /**
     * Starts as the Intent's copy and is replaced by the server object on every getLoanDetail
     * response, so later refreshes read their ids from the server data.
     */
    LoanInfo mLoanInfo;


    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }


    @Override
    protected boolean initPrepareData() {
        // Returns false when fromIntent is null or the extra is missing, and the rest of the class
        // dereferences mLoanInfo without null checks.
        if (null != fromIntent) {
            mLoanInfo = fromIntent.getParcelableExtra("key_loan_info");
        }
        return null != mLoanInfo;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_product_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 实现透明化状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Created before any request runs, because the similar-loan callback fills it and
        // onActivityResult shows it.
        mPopWinLoan = new PopWinLoan(this);
        MobclickAgent.onEvent(this, "PRODUCT_DETAIL", "\u67e5\u770b\u4ea7\u54c1\u8be6\u60c5");
        // Overrides the field default of 100 px; the value is both the collapsed height of
        // lySample and the threshold checked in the web view's show callback.
        minSampleHeight = getResources().getDimensionPixelSize(R.dimen.sample_min_height);
        // Shows the name from the Intent data at once; the detail response sets it again.
        tvTitle.setText(mLoanInfo.getName());
        initSample();
        initTutorialList();
        refreshLayout.setOnRefreshListener(this);
        // true shows the loading state instead of the pull-to-refresh animation for the first
        // load.
        executeRefresh(true);
    }


    /**
     * Each range shows one value when its bounds match and a range otherwise, e.g. amounts 1000
     * and 5000 give range_unit_str with 1000, 5000 and the unit, while 3000 and 3000 give
     * common_unit_str with 3000 and the unit. Called only after a getLoanDetail response.
     */
    final void initProduct() {
        if (mLoanInfo.getMinAmount() == mLoanInfo.getMaxAmount()) {
            tvAmount.setText(getString(R.string.common_unit_str, mLoanInfo.getMaxAmount(), mLoanInfo.getAmountUnit()));
        } else {
            tvAmount.setText(getString(R.string.range_unit_str, mLoanInfo.getMinAmount(), mLoanInfo.getMaxAmount(), mLoanInfo.getAmountUnit()));
        }
        if (mLoanInfo.getMinPeriod() == mLoanInfo.getMaxPeriod()) {
            tvLoanTerm.setText(getString(R.string.common_unit_str, mLoanInfo.getMaxPeriod(), mLoanInfo.getPeriodUnit()));
        } else {
            tvLoanTerm.setText(getString(R.string.range_unit_str, mLoanInfo.getMinPeriod(), mLoanInfo.getMaxPeriod(), mLoanInfo.getPeriodUnit()));
        }
        tvLoanTime.setText(getString(R.string.common_unit_str, mLoanInfo.getLendingTime(), mLoanInfo.getLendingTimeUnit()));
        // Built by concatenation, so a rate of 0.05 with a period of "day" shows "0.05%/day".
        tvRate.setText(mLoanInfo.getInterestRate() + "%" + "/" + mLoanInfo.getInterestRatePeriod());
        tvApplyCount.setText(StringUtils.getHtmlText(getString(R.string.application_count, mLoanInfo.getApplicationNumStr())));
        // Starts the scrolling text using the product's minimum and maximum browse numbers.
        autoScroll.startFlipping(mLoanInfo.getMinBrowseNum(), mLoanInfo.getMaxBrowseNum());
    }


    private void initSample() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS弹出窗口
        // App cache is off and the cache mode is LOAD_NO_CACHE, so each load fetches fresh
        // resources instead of stored ones.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webView.getSettings().setBuiltInZoomControls(false); // 关闭内置的缩放控件
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.getSettings().setSupportMultipleWindows(true); // 多窗口
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setPluginState(WebSettings.PluginState.ON); // 启用插件
        webView.getSettings().setDomStorageEnabled(true); //开启本地DOM存储
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        // TEXT_AUTOSIZING exists only from KitKat on, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_window));
        // After the page is shown, the expand toggle appears only when the rendered height exceeds
        // minSampleHeight. For example, a threshold of 300 and a height of 800 show lyMore, while
        // a height of 250 hides it. Exceptions are swallowed, so a failure leaves lyMore as it
        // was.
        webView.setShowCallback(() -> {
            try {
                if (null != webView) {
                    if (webView.getHeight() > minSampleHeight) {
                        lyMore.setVisibility(View.VISIBLE);
                    } else {
                        lyMore.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        });
        // Handles download links that the sample page starts.
        MyDownLoadListener downloadListener = new MyDownLoadListener(this);
        webView.setDownloadListener(downloadListener);
    }


    private void initTutorialList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTutorial.setLayoutManager(manager);
        rvTutorial.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty, and the footer is added once here so it stays below the items
        // after each setNewData.
        mTutorialAdapter = new TutorialAdapter(null);
        mTutorialAdapter.setLoanInfo(mLoanInfo);
        mTutorialAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayout footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_common, null);
        mTutorialAdapter.addFooterView(footer);
        rvTutorial.setAdapter(mTutorialAdapter);
    }

    /**
     * Tracks whether lySample is expanded to WRAP_CONTENT; the detail response resets it to false
     * whenever it loads a new sample.
     */
    boolean mIsExpand = false;
    int minSampleHeight = 100;

    /**
     * Handles the back, apply and more/less controls bound through ButterKnife.
     */
    @SingleClick
    @OnClick({R.id.iv_back, R.id.btn_apply_one_key, R.id.tv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_apply_one_key:
                // With no token, checkLogin opens the login screen and nothing else happens. When
                // a similar product id exists, the page opens for a result with request code 1120
                // so that onActivityResult can show the popup on return.
                if (checkLogin()) {
                    if (!StringUtils.isEmpty(mLoanInfo.getSimilarId())) {
                        startActivityForResult(WebAty.newIntent(getActivity(), mLoanInfo.getChannelUrl(), mLoanInfo.getName()), 1120);
                    } else {
                        startActivity(WebAty.newIntent(getActivity(), mLoanInfo.getChannelUrl(), mLoanInfo.getName()));
                    }
                }
                break;
            case R.id.tv_more:
                // The casts require lySample's parent to be a LinearLayout. Expanding sets
                // WRAP_CONTENT so the whole sample shows, and collapsing restores the
                // minSampleHeight clip.
                mIsExpand = !mIsExpand;
                if (mIsExpand) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lySample.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    lySample.setLayoutParams(layoutParams);
                    tvMore.setText(R.string.shrink);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lySample.getLayoutParams();
                    layoutParams.height = minSampleHeight;
                    lySample.setLayoutParams(layoutParams);
                    tvMore.setText(R.string.see_more);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Filled by the similar-loan request in executeRefresh and shown by onActivityResult.
     */
    private PopWinLoan mPopWinLoan;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup shows whatever resultCode the page returned, placed at the bottom center and
        // offset by 40 dp. mHandler dismisses it after 5000 ms if the popup still exists.
        if (1120 == requestCode && !StringUtils.isEmpty(mLoanInfo.getSimilarId())) {
            mPopWinLoan.showAtLocation(btnApplyOneKey, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(40));
            mHandler.postDelayed(() -> {
                if (null != mPopWinLoan) {
                    mPopWinLoan.dismiss();
                }
            }, 5000);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // false skips the loading state, so onComplete or onError must end the pull animation.
        executeRefresh(false);
    }


    /**
     * Both requests are wrapped in MultDataResponse with a string tag because they share one
     * observer. Responses arrive in completion order, so each tag branch in onResponse must stand
     * on its own.
     */
    final void executeRefresh(boolean isBlock) {
        if (isBlock) {
            showLoading();
        }
        Observable<MultDataResponse> loanDetailObservable = RetrofitManager.getInstance().getHttpService().getLoanDetail(
                DataPreference.getToken(), mLoanInfo.getId())
                .map(dataResponse -> new MultDataResponse("getLoanDetail", dataResponse));
        Observable<MultDataResponse> tutorialListObservable = RetrofitManager.getInstance().getHttpService().getTutorialList(
                new ParamJson.TutorialListParam(mLoanInfo.getId()))
                .map(dataResponse -> new MultDataResponse("getTutorialList", dataResponse));
        Observable.mergeArray(loanDetailObservable,
                tutorialListObservable)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new MultNetDisposableObserver(new MultNetDisposableObserver.NetCallBack() {
                    private boolean isTokenInvalid;

                    @Override
                    public void onResponse(Object response) {
                        // Runs for every response, so whichever response arrives first clears the
                        // loading state.
                        showSuccess();
                        if (response instanceof MultDataResponse) {
                            MultDataResponse multDataResponse = (MultDataResponse) response;
                            DataResponse dataResponse = multDataResponse.getDataResponse();
                            if ("getLoanDetail".equals(multDataResponse.getRequestTag()) && dataResponse != null) {
                                // The adapter gets the new object as well, so the tutorial items
                                // and this screen read the same data.
                                mLoanInfo = (LoanInfo) dataResponse.getData();
                                tvTitle.setText(mLoanInfo.getName());
                                initProduct();
                                mTutorialAdapter.setLoanInfo(mLoanInfo);
                                if (!StringUtils.isEmpty(mLoanInfo.getExampleLoan())) {
                                    lySampleTips.setVisibility(View.VISIBLE);
                                    lySample.setVisibility(View.VISIBLE);
                                    // The sample HTML is wrapped by getHtmlData and loaded with a
                                    // null base URL. An expanded sample is collapsed so new
                                    // content starts clipped at minSampleHeight.
                                    webView.loadDataWithBaseURL(null,
                                            getHtmlData(mLoanInfo.getExampleLoan()),
                                            "text/html", "utf-8", null);
                                    if (mIsExpand) {
                                        mIsExpand = false;
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lySample.getLayoutParams();
                                        layoutParams.height = minSampleHeight;
                                        lySample.setLayoutParams(layoutParams);
                                        tvMore.setText(R.string.see_more);
                                    }
                                } else {
                                    lySampleTips.setVisibility(View.GONE);
                                    lySample.setVisibility(View.GONE);
                                    // lyMore is hidden as well, so the toggle does not remain
                                    // beside a hidden sample.
                                    lyMore.setVisibility(View.GONE);
                                }
                            } else if ("getTutorialList".equals(multDataResponse.getRequestTag()) && dataResponse != null) {
                                // Unchecked raw List from the response. A null or empty list hides
                                // the whole tutorial section instead of showing an empty list.
                                List tutorials = (List) dataResponse.getData();
                                if (tutorials != null && !tutorials.isEmpty()) {
                                    lyTutorial.setVisibility(View.VISIBLE);
                                    rvTutorial.setVisibility(View.VISIBLE);
                                    mTutorialAdapter.setNewData(tutorials);
                                } else {
                                    lyTutorial.setVisibility(View.GONE);
                                    rvTutorial.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, final String msg) {
                        // Only a pull refresh has an animation to stop. After a 100 ms delay the
                        // error layout is shown, and its retry button runs a blocking refresh.
                        // Code 8989 picks the no-network text and any other code picks the
                        // server-error text.
                        if (!isBlock) {
                            refreshLayout.finishRefresh();
                        }
                        mHandler.postDelayed(() -> {
                            String tips;
                            // 8989: 无网络
                            if (8989 == code) {
                                tips = getString(R.string.tips_no_network);
                            } else {
                                tips = getString(R.string.tips_err_server);
                            }
                            showErrorCustom(R.layout.view_error_network,
                                    R.id.tv_tips, tips, R.id.btn_retry, (v) -> executeRefresh(true));
                        }, 100);
                    }


                    @Override
                    public void onTokenInvalid(final String msg) {
                        isTokenInvalid = true;
                    }


                    @Override
                    public void onComplete() {
                        // Ends the pull animation after a successful pull refresh; blocking loads
                        // are cleared by showSuccess in onResponse instead.
                        if (!isBlock) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }));

        // The similar product is fetched outside the merged stream, and its errors are ignored, so
        // the popup keeps any earlier data. The popup receives whichever mLoanInfo is current when
        // this response arrives.
        if (!StringUtils.isEmpty(mLoanInfo.getSimilarId())) {
            RetrofitManager.getInstance().getHttpService().getLoanDetail(
                    DataPreference.getToken(), mLoanInfo.getSimilarId())
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<LoanInfo>>() {

                        @Override
                        public void onResponse(DataResponse<LoanInfo> response) {
                            if (null != response.getData()) {
                                mPopWinLoan.setLoanInfo(mLoanInfo, response.getData());
                            }
                        }

                        @Override
                        public void onError(int code, final String msg) {
                        }

                        @Override
                        public void onTokenInvalid(final String msg) {
                        }
                    }));
        }
    }


    /**
     * Wraps a body fragment in a page with a device-width viewport, no user scaling and images
     * capped at full width. For example, "<p>a</p>" becomes the head string, then "<p>a</p>", then
     * "</body></html>".
     */
    final String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    /**
     * An empty token counts as logged out. It opens LoginRegisterAty and returns false so the
     * caller stops.
     */
    private boolean checkLogin() {
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            gotoActivity(LoginRegisterAty.class);
            return false;
        }
        return true;
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts this screen into event delivery through onXEventRecv.
        return true;
    }


    @Override
    protected void onXEventRecv(final AwEvent<?> event) {
        super.onXEventRecv(event);
        switch (event.getEventCode()) {
            case 101:
            case 102:
                // Codes 101 and 102 reload the screen. When idle, autoRefresh plays the pull
                // animation, which leads to onRefresh through the listener. During a refresh
                // already in progress, onRefresh is called directly to start another request.
                if (refreshLayout.getState() != RefreshState.Refreshing) {
                    refreshLayout.autoRefresh();
                } else {
                    onRefresh(refreshLayout);
                }
                break;
            case 103:
                // Code 103 acts only when the event's loan equals the current one by
                // LoanInfo.equals. Any exception from clearing the course's new mark, such as a
                // missing course object, is caught and printed.
                LoanInfo loanInfo = (LoanInfo) event.getData();
                if (null != loanInfo && mLoanInfo.equals(loanInfo)) {
                    try {
                        mLoanInfo.getCourseNewVo().setBeNew(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
