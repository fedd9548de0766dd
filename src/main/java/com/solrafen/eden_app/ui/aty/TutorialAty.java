/*
 * Shows one tutorial. The activity takes a tutorial id and a loan item from its launching intent,
 * loads the course page into a WebView, and fetches the tutorial's title, read count and praise
 * count. On its first refresh it may mark the loan's newest course as read, then raise the read
 * count, and only after that call returns does it load the details. The praise, not-interested and
 * apply buttons need a stored token and otherwise open the login screen. Pairs of boolean flags
 * stop each one-shot call from running twice, and bus events 101 and 102 reload the details.
 */
package com.solrafen.eden_app.ui.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductOtherAdapter;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.Tutorial;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.net.UrlConstant;
import com.solrafen.eden_app.ui.dialog.ShareDlg;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MyDownLoadListener;
import com.solrafen.framework.util.ToastUtils;
import com.solrafen.framework.widget.ColorButton;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 课程 页面
 */
public class TutorialAty extends BaseAwAty {

    /**
     * The binding class fills these views in when the layout is bound; lyWebParent holds the
     * WebView so onDestroy can detach it before destroying it.
     */
    @BindView(R.id.ly_web_parent)
    LinearLayout lyWebParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_tutorial)
    WebView webView;
    @BindView(R.id.btn_useful)
    ColorButton btnUseful;
    @BindView(R.id.btn_not_interested)
    ColorButton btnNotInterested;
    @BindView(R.id.ly_help)
    FrameLayout lyHelp;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.ly_other_choose)
    FrameLayout lyOtherChoose;
    @BindView(R.id.ly_thanks)
    FrameLayout lyThanks;
    @BindView(R.id.btn_apply_one_key)
    ColorButton btnApplyOneKey;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;

    /**
     * Read from the intent in initPrepareData, which returns true only when the loan, its course
     * object and a non-empty id are all present.
     */
    private String mTutorialId;
    /**
     * Null until getTutorial succeeds; the share menu checks for null, and the praise and tread
     * responses change it in place.
     */
    private Tutorial mTutorial;
    private LoanInfo mLoanInfo;

    /**
     * isRead and isReading guard readTutorial. The -ing flag is set before the call and cleared in
     * every callback, while the -ed flag is set only on success, so a failed attempt leaves the
     * guard open for another executeRefresh.
     */
    private boolean isRead = false;//是否已经执行了阅读接口
    private boolean isReading = false;//是否正在执行阅读接口
    /**
     * The same pattern for addReadCount; once isAddRead is true, executeRefresh goes straight to
     * getTutorial.
     */
    private boolean isAddRead = false;//是否已经增加过教程阅读量
    private boolean isAddReading = false;//是否正在增加教程阅读量

    /**
     * Starts with null data and is filled by the recommended-list response in executeRefresh.
     */
    private ProductOtherAdapter mOtherProductAdapter;

    @OnClick({R.id.btn_useful, R.id.btn_not_interested, R.id.btn_apply_one_key})
    @SingleClick
    public void onClick(View view) {
        // Each action first calls checkLogin, which opens the login screen and returns false when
        // no token is stored, so no request is sent without a token.
        switch (view.getId()) {
            case R.id.btn_useful:
                if (checkLogin()) {
                    praiseTutorial();
                }
                break;
            case R.id.btn_not_interested:
                if (checkLogin()) {
                    treadTutorial();
                }
                break;
            case R.id.btn_apply_one_key:
                if (checkLogin()) {
                    // Opens the loan's channel URL in WebAty, titled with the loan name.
                    startActivity(WebAty.newIntent(getActivity(), mLoanInfo
                            .getChannelUrl(), mLoanInfo.getName()));
                }
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tutorial;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * The extra keys must match the ones initPrepareData reads, and LoanInfo is read back there as
     * a Parcelable.
     */
    @NonNull
    public static Intent newIntent(Context context, LoanInfo loanInfo, String
            tutorialId) {
        Intent intent = new Intent(context, TutorialAty.class);
        intent.putExtra("key_tutorial_id", tutorialId);
        intent.putExtra("key_loan_info", loanInfo);
        return intent;
    }

    @Override
    protected boolean initPrepareData() {
        // When there is no launching intent, both fields stay null and the check below returns
        // false.
        if (fromIntent != null) {
            mTutorialId = fromIntent.getStringExtra("key_tutorial_id");
            mLoanInfo = fromIntent.getParcelableExtra("key_loan_info");
        }
        // For example, an id of "" or a loan whose getCourseNewVo() is null gives false.
        return mLoanInfo != null && mLoanInfo.getCourseNewVo() != null && !StringUtils
                .isEmpty(mTutorialId);
    }

    private void initToolBar() {
        // The title is cleared because tvTitle in the layout shows the tutorial title. The back
        // arrow acts like the system back key, and the status bar is white with dark icons.
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Records an analytics event each time the page is created.
        MobclickAgent.onEvent(this, "READ_TUTORIAL", "查看教程");

        // initOtherProduct must run before executeRefresh, because the recommended-list response
        // writes into the adapter it creates.
        initToolBar();
        initOtherProduct();
        initWebView();
        executeRefresh();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // JavaScript, DOM storage and multiple windows are enabled for the course page, and both
        // caches are off (no app cache, LOAD_NO_CACHE), so each opening fetches the page again.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // TEXT_AUTOSIZING exists only from KitKat (API 19) on; older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        webView.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_window));
        // Loads the course URL for mTutorialId with the second argument false; downloads started
        // from the page are handed to MyDownLoadListener.
        webView.loadUrl(UrlConstant.getCourseUrl(mTutorialId, false));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    private void initOtherProduct() {
        // A horizontal row of other products, empty until the recommended list arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOther.setLayoutManager(layoutManager);
        rvOther.setItemAnimator(new DefaultItemAnimator());
        mOtherProductAdapter = new ProductOtherAdapter(getActivity(), null);
        rvOther.setAdapter(mOtherProductAdapter);
    }

    private void executeRefresh() {
        // Shows the loading dialog and then starts up to three separate requests: marking the
        // course read, the read-count-then-details chain, and the recommended list. Only
        // getTutorial's callbacks hide the dialog.
        showLoadDialog();

        if (!isRead && !isReading) {
            // The course is marked read only when the loan's course object reports it as newest
            // for this loan id and its course id equals the shown tutorial; opening any other
            // tutorial of the loan leaves the read state unchanged.
            if (mLoanInfo.getCourseNewVo().isNewest(mLoanInfo.getId())
                    && mLoanInfo.getCourseNewVo().getCourseId().equals(mTutorialId)) {
                isReading = true;
                readTutorial();
            }
        }

        // The details are requested from each addReadCount callback rather than in parallel, so
        // the details request is sent only after the increment request has returned.
        if (!isAddRead) {
            if (!isAddReading) {
                isAddReading = true;
                addReadCount();
            }
        } else {
            getTutorial();
        }

        // Has no guard flag and runs on every refresh; setNewData replaces the adapter's whole
        // list with the response.
        RetrofitManager.getInstance().getHttpService().getRecommendedList()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<List<LoanInfo>>>() {

                    @Override
                    public void onResponse(DataResponse<List<LoanInfo>> dataResponse) {
                        mOtherProductAdapter.setNewData(dataResponse.getData());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.showError(msg);
                    }

                    // An invalid token is ignored here, and the list is not requested again.
                    @Override
                    public void onTokenInvalid(String msg) {

                    }
                }));
    }

    private void readTutorial() {
        // Without a token the read is stored locally, keyed by the loan id with the course time,
        // and the flags are settled at once. With a token the server is told, and the flags change
        // in the callbacks. On both paths, event code 103 with the loan is posted only after the
        // read is recorded.
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            DataPreference.readTutorial(mLoanInfo.getId(), mLoanInfo.getCourseNewVo()
                    .getTimeMills());
            postAwEvent(103, mLoanInfo);
            isRead = true;
            isReading = false;
        } else {
            RetrofitManager.getInstance().getHttpService().readTutorial(
                    DataPreference.getToken(),
                    new ParamJson.ReadTutorialParam(mLoanInfo.getId(), mTutorialId))
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new NetDisposableObserver<>(
                            new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                                @Override
                                public void onResponse(DataResponse<String> dataResponse) {
                                    Logger.t(TAG).i("===========onResponse Response : "
                                            + dataResponse);
                                    postAwEvent(103, mLoanInfo);
                                    isRead = true;
                                    isReading = false;
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    Logger.t(TAG).e("===========onError msg : " + msg);
                                    // Only the in-flight flag is cleared on error, so isRead stays
                                    // false.
                                    isReading = false;
                                }

                                @Override
                                public void onTokenInvalid(String msg) {
                                    isReading = false;
                                }
                            }));
        }
    }

    /**
     * Success, error and an invalid token all clear the in-flight flag and continue to
     * getTutorial, whose callbacks hide the loading dialog.
     */
    private void addReadCount() {
        // The token may be empty here, because executeRefresh calls this method without checking
        // login.
        RetrofitManager.getInstance().getHttpService().addReadCount(
                DataPreference.getToken(), new ParamJson.TutorialParam(mTutorialId))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(
                        new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                            @Override
                            public void onResponse(DataResponse<String> dataResponse) {
                                Logger.t(TAG).i("===========onResponse Response : " +
                                        dataResponse);
                                isAddRead = true;
                                isAddReading = false;
                                getTutorial();
                            }

                            @Override
                            public void onError(int errorCode,String msg) {
                                Logger.t(TAG).e("===========onError msg : " + msg);
                                isAddReading = false;
                                getTutorial();
                            }

                            @Override
                            public void onTokenInvalid(String msg) {
                                isAddReading = false;
                                getTutorial();
                            }
                        }));
    }

    /**
     * Fetches the tutorial detail and shows its title and counts. The sign field picks the
     * feedback area: "Praise" shows the thanks panel, "Tread" shows other choices, and anything
     * else, including null (the literal sits on the left of equals), shows the help buttons and
     * hides both result panels.
     */
    private void getTutorial() {
        RetrofitManager.getInstance().getHttpService().getTutorialDetail(
                DataPreference.getToken(), new ParamJson.TutorialParam(mTutorialId))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(
                        new NetDisposableObserver.NetCallBack<DataResponse<Tutorial>>() {

                            @Override
                            public void onResponse(DataResponse<Tutorial> dataResponse) {
                                // Every callback here hides the dialog that executeRefresh,
                                // onXEventRecv or earlier code showed.
                                hideLoadDialog();
                                mTutorial = dataResponse.getData();
                                tvTitle.setText(mTutorial.getTitle());
                                // The counts go through the read_count and praise_count format
                                // strings and are rendered as HTML text.
                                tvReadCount.setText(StringUtils.getHtmlText(getString(R.string
                                        .read_count, mTutorial.getReadNumStr())));
                                tvPraiseCount.setText(StringUtils.getHtmlText(getString(R.string
                                        .praise_count, mTutorial.getPraiseNumStr())));
                                if ("Praise".equals(mTutorial.getSign())) {
                                    onPraise();
                                } else if ("Tread".equals(mTutorial.getSign())) {
                                    onTread();
                                } else {
                                    lyHelp.setVisibility(View.VISIBLE);
                                    lyThanks.setVisibility(View.GONE);
                                    lyOtherChoose.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(int errorCode,String msg) {
                                ToastUtils.showError(msg);
                                hideLoadDialog();
                            }

                            @Override
                            public void onTokenInvalid(String msg) {
                                hideLoadDialog();
                            }
                        }));
    }

    /**
     * Sends the praise. On success it updates the local count with doPraise instead of fetching
     * again, redraws the praise text and swaps help for thanks. mTutorial is used on success, so
     * the details must have loaded first.
     */
    private void praiseTutorial() {
        showLoadDialog();
        RetrofitManager.getInstance().getHttpService().praiseTutorial(
                DataPreference.getToken(), new ParamJson.TutorialParam(mTutorialId))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(
                        new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                            @Override
                            public void onResponse(DataResponse<String> dataResponse) {
                                Logger.t(TAG).i("===========onResponse Response : " +
                                        dataResponse);
                                hideLoadDialog();
                                mTutorial.doPraise();
                                tvPraiseCount.setText(StringUtils.getHtmlText(getString(R.string
                                        .praise_count, mTutorial.getPraiseNumStr())));
                                onPraise();
                            }

                            @Override
                            public void onError(int errorCode,String msg) {
                                Logger.t(TAG).e("===========onError msg : " + msg);
                                hideLoadDialog();
                                ToastUtils.showError(msg);
                            }

                            @Override
                            public void onTokenInvalid(String msg) {
                                hideLoadDialog();
                            }
                        }));
    }

    /**
     * Same flow as praiseTutorial, except no count text is redrawn after doTread; only the panels
     * switch to the other-choose list.
     */
    private void treadTutorial() {
        showLoadDialog();
        RetrofitManager.getInstance().getHttpService().treadTutorial(
                DataPreference.getToken(), new ParamJson.TutorialParam(mTutorialId))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(
                        new NetDisposableObserver.NetCallBack<DataResponse<String>>() {

                            @Override
                            public void onResponse(DataResponse<String> dataResponse) {
                                Logger.t(TAG).i("===========onResponse Response : " +
                                        dataResponse);
                                hideLoadDialog();
                                mTutorial.doTread();
                                onTread();
                            }

                            @Override
                            public void onError(int errorCode,String msg) {
                                Logger.t(TAG).e("===========onError msg : " + msg);
                                hideLoadDialog();
                                ToastUtils.showError(msg);
                            }

                            @Override
                            public void onTokenInvalid(String msg) {
                                hideLoadDialog();
                            }
                        }));
    }

    /**
     * onPraise and onTread change only the two panels they name; the fallback branch in
     * getTutorial is the one that sets all three.
     */
    private void onPraise() {
        lyHelp.setVisibility(View.GONE);
        lyThanks.setVisibility(View.VISIBLE);
    }

    private void onTread() {
        lyHelp.setVisibility(View.GONE);
        lyOtherChoose.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // The share item's view exists only after the menu is laid out, so the long-click listener
        // is attached in a posted runnable. If the view is still not found, no long-click listener
        // is set.
        new Handler().post(() -> {
            View viewItem = TutorialAty.this.findViewById(R.id.item_share);
            if (viewItem != null) {
                viewItem.setOnLongClickListener(mMenuItemLongClickListener);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share opens only once the details have loaded, and the item is passed to super in every
        // case.
        if (R.id.item_share == item.getItemId() && mTutorial != null) {
            ShareDlg.newInstance(mTutorial).show(getSupportFragmentManager(), "__share_dlg__");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // resume them.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before destroying it. A failure to detach is
        // printed and ignored so destruction still goes on, and the field is set to null
        // afterwards.
        try {
            lyWebParent.removeView(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        super.onXEventRecv(event);
        // Codes 101 and 102 both reload the details under the loading dialog; other codes are only
        // passed to the base class.
        switch (event.getEventCode()) {
            case 101:
            case 102://刷新教程详情
                showLoadDialog();
                getTutorial();
                break;
            default:

        }
    }

    /**
     * Returns true when a token is stored; otherwise it opens LoginRegisterAty and returns false.
     */
    private boolean checkLogin() {
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            gotoActivity(LoginRegisterAty.class);
            return false;
        }
        return true;
    }
}
