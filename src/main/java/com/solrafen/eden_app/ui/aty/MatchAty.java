/*
 * Collects a loan-matching form (name, amount range, held credentials, career type and an
 * agreement checkbox) and sends a match request once it is complete. The caller's amount arrives
 * through newIntent and initPrepareData and preselects an amount tile. initViewsAndEvents then
 * wires the toolbar and listeners and builds the three lists. Every input change, whether typing,
 * ticking the checkbox, tapping a tile or swiping the career carousel, ends in onDataChanged,
 * which enables the match button only when all inputs are filled. Career changes go through
 * onCareerChanged, which preselects holdings. The match button calls executeMatch, which either
 * opens the result screen and finishes or shows a toast.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.CardAdapter;
import com.solrafen.eden_app.adapter.InfoAmountAdapter;
import com.solrafen.eden_app.adapter.InfoHoldingAdapter;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.CardBean;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.InfoAmountBean;
import com.solrafen.eden_app.bean.InfoHoldingBean;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.gallery.BannerRecyclerView;
import com.solrafen.eden_app.ui.gallery.BannerScaleHelper;
import com.solrafen.eden_app.ui.widget.GridDividerItemDecoration;
import com.solrafen.eden_app.ui.widget.ProgressIndicator;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.framework.util.ToastUtils;
import com.solrafen.framework.widget.ColorButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准匹配
 */
public class MatchAty extends BaseAwAty {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.ly_toolbar)
    AppBarLayout lyToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_info)
    CardView lyInfo;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.ly_amount)
    CardView lyAmount;
    @BindView(R.id.rv_info_holding)
    RecyclerView rvInfoHolding;
    @BindView(R.id.ly_holding)
    CardView lyHolding;
    @BindView(R.id.banner_rv)
    BannerRecyclerView bannerRv;
    @BindView(R.id.indicator)
    ProgressIndicator indicator;
    @BindView(R.id.btn_match_now)
    ColorButton btnMatchNow;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rb_yes)
    AppCompatCheckBox rbYes;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    private CardAdapter mCardAdapter;
    /**
     * Career step currently applied to the holdings. It starts at -1, outside the 1..3 steps, so
     * the first onCareerChanged call always takes effect.
     */
    private int mCareerType = -1;
    private BannerScaleHelper mBannerScaleHelper;
    private InfoHoldingAdapter mInfoHoldingAdapter;
    /**
     * Amount passed in by the caller. It stays 0 when no intent is available, which selects the
     * first amount tile.
     */
    private int mAmount = 0;
    /**
     * Set while the carousel's first page-change callback has not yet arrived. That callback is
     * ignored so it does not override the default career applied in initBanner.
     */
    private boolean isCardFirst = true;
    InfoAmountAdapter mInfoAmountAdapter;

    @NonNull
    public static Intent newIntent(Context context, int amount) {
        Intent intent = new Intent(context, MatchAty.class);
        intent.putExtra("key_amount", amount);
        return intent;
    }

    @Override
    protected boolean initPrepareData() {
        // With no intent, mAmount keeps its default 0.
        if (fromIntent != null) {
            mAmount = fromIntent.getIntExtra("key_amount", 0);
        }
        return true;
    }

    private void initToolBar() {
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvTitle.setText(R.string.accurate_recommendation);
        toolbar.setNavigationOnClickListener((v) -> getActivity().onBackPressed());

        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_match;
    }

    @Override
    protected void initViewsAndEvents(final Bundle savedInstanceState) {
        // The button starts disabled and is enabled only by onDataChanged.
        btnMatchNow.setEnabled(false);

        initToolBar();

        tvPhone.setText(DataPreference.getPhone());

        etName.addTextChangedListener(new TextWatcher() {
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
        });

        rbYes.setOnCheckedChangeListener((v, c) -> onDataChanged());

        // Order matters: initBanner ends by calling onCareerChanged and onDataChanged, which use
        // both the amount and holding adapters, so those two must be created first.
        initInfoAmount();
        initInfoHolding();
        initBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initBanner() {
        final List<CardBean> cardBeans = new ArrayList<>();
        cardBeans.add(new CardBean(R.mipmap.ic_card_01, "企业主", "凭经营场所可贷"));
        cardBeans.add(new CardBean(R.mipmap.ic_card_02, "上班族", "凭社保可贷"));
        cardBeans.add(new CardBean(R.mipmap.ic_card_03, "自由职业", "凭身份证可贷"));
        // One indicator step per career card, so the indicator has three steps.
        indicator.setNumberOfSteps(cardBeans.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bannerRv.setLayoutManager(layoutManager);

        mCardAdapter = new CardAdapter(cardBeans);
        bannerRv.setAdapter(mCardAdapter);
        bannerRv.setOnPageChangeListener(position -> {
            // the first page change comes from the initial positioning and is skipped
            if (isCardFirst) {
                isCardFirst = false;
            } else {
                // Maps any adapter position onto steps 1..3, the cases onCareerChanged handles.
                // For example, position 1000 gives 1000 % 3 = 1, so step 2. The literal 3 must
                // match the number of cards.
                int step = position % 3 + 1;
                indicator.animateToStep(step);
                onCareerChanged(step);
            }
        });

        // A tapped side card moves the carousel toward it. mBannerScaleHelper is assigned below,
        // before any tap can arrive.
        mCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            final int cur = mBannerScaleHelper.getCurrentItem();
            // With current item 1000, tapping 1001 requests 1002 and tapping 999 requests 998.
            // Tapping the current card does nothing, and a left tap at position 0 is ignored.
            if (position > cur) {
                mBannerScaleHelper.setCurrentItem(position + 1, true);
            } else if (position < cur) {
                if (position > 0) {
                    mBannerScaleHelper.setCurrentItem(position - 1, true);
                }
            }
        });

        mBannerScaleHelper = new BannerScaleHelper();
        mBannerScaleHelper.setFirstItemPos(999);
        mBannerScaleHelper.attachToRecyclerView(bannerRv);

        // Applies career step 2 as the default, which preselects its holdings and sets mCareerType
        // to 2. A later page change that maps to step 2 then leaves the user's holding choices
        // untouched.
        indicator.animateToStep(2);
        onCareerChanged(2);
    }

    /**
     * Single-choice handler for the amount tiles: it records the tapped position as the selection
     * and re-checks the form. A null item is ignored.
     */
    class MatchAmountClickListener implements BaseQuickAdapter.OnItemClickListener {

        @SingleItemClick
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final InfoAmountBean item = (InfoAmountBean) adapter.getItem(position);
            if (item != null) {
                mInfoAmountAdapter.setSelectPos(position);
                onDataChanged();
            }
        }
    }

    private void initInfoAmount() {
        List<InfoAmountBean> data = new ArrayList<>();
        data.add(new InfoAmountBean("0-5000元", 0, 5000));
        data.add(new InfoAmountBean("5000-20000元", 5000, 20000));
        data.add(new InfoAmountBean("20000元以上", 20000, 0));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvAmount.setLayoutManager(layoutManager);
        rvAmount.setItemAnimator(new DefaultItemAnimator());
        GridDividerItemDecoration itemDecoration =
                new GridDividerItemDecoration(dp2px(12),
                        ContextCompat.getColor(getActivity(), R.color.transparent));
        rvAmount.addItemDecoration(itemDecoration);
        mInfoAmountAdapter = new InfoAmountAdapter(data);
        mInfoAmountAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mInfoAmountAdapter.setOnItemClickListener(new MatchAmountClickListener());

        rvAmount.setAdapter(mInfoAmountAdapter);

        // Maps the caller's amount to a tile by upper bound: 3000 selects tile 0, 8000 selects
        // tile 1 and 30000 selects tile 2. Zero or negative amounts fall into tile 0, so a tile is
        // always selected here.
        if (mAmount <= 5000) {
            mInfoAmountAdapter.setSelectPos(0);
        } else if (mAmount <= 20000) {
            mInfoAmountAdapter.setSelectPos(1);
        } else {
            mInfoAmountAdapter.setSelectPos(2);
        }
    }

    /**
     * Multi-choice handler for holdings: each tap flips one item. Only that cell is redrawn, and
     * then the form is re-checked.
     */
    class MatchHoldingClickListener implements BaseQuickAdapter.OnItemClickListener {

        @SingleItemClick
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final InfoHoldingBean item = (InfoHoldingBean) adapter.getItem(position);
            if (item != null) {
                item.toggle();
                adapter.notifyItemChanged(position);
                onDataChanged();
            }
        }
    }

    private void initInfoHolding() {
        List<InfoHoldingBean> data = new ArrayList<>();
        data.add(new InfoHoldingBean("社保"));
        data.add(new InfoHoldingBean("公积金"));
        data.add(new InfoHoldingBean("打卡工资"));
        data.add(new InfoHoldingBean("信用卡"));
        data.add(new InfoHoldingBean("微粒贷"));
        data.add(new InfoHoldingBean("芝麻分"));
        data.add(new InfoHoldingBean("名下有车"));
        data.add(new InfoHoldingBean("名下有房"));
        data.add(new InfoHoldingBean("保险保单"));

        // Four columns, so the nine holdings fill two full rows and one cell of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvInfoHolding.setLayoutManager(layoutManager);
        rvInfoHolding.setItemAnimator(new DefaultItemAnimator());
        GridDividerItemDecoration itemDecoration =
                new GridDividerItemDecoration(dp2px(12),
                        ContextCompat.getColor(getActivity(), R.color.transparent));
        rvInfoHolding.addItemDecoration(itemDecoration);
        mInfoHoldingAdapter = new InfoHoldingAdapter(data);
        mInfoHoldingAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mInfoHoldingAdapter.setOnItemClickListener(new MatchHoldingClickListener());

        rvInfoHolding.setAdapter(mInfoHoldingAdapter);
    }

    /**
     * Returns without doing anything when the step is unchanged. Swiping back to the same career
     * therefore does not reset holdings the user toggled.
     */
    private void onCareerChanged(int step) {
        if (mCareerType != step) {
            mCareerType = step;

            switch (mCareerType) {
                // The indices refer to positions in the list built by initInfoHolding, so
                // reordering that list changes which holdings each career preselects.
                case 1: // 企业主
                    mInfoHoldingAdapter.selectPositions(new Integer[]{6, 7});
                    break;
                case 2: // 上班族
                    mInfoHoldingAdapter.selectPositions(new Integer[]{0, 1, 2});
                    break;
                case 3: // 自由职业
                    mInfoHoldingAdapter.selectPositions(new Integer[]{3, 5});
                    break;
                default:
                    break;
            }

            // The holding selection may have changed, so the button state is recomputed.
            onDataChanged();
        }
    }

    @SingleClick
    @OnClick({R.id.btn_match_now, R.id.tv_user_protocol})
    public void onClick(View view) {
        // One handler serves both views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_match_now:
                executeMatch();
                break;
            case R.id.tv_user_protocol:
                gotoActivity(ProtocolAty.class);
                break;
        }
    }

    private void executeMatch() {
        // The loading dialog is hidden in every callback below, including token invalidation, so
        // it never stays open after the request ends.
        showLoadDialog();
        RetrofitManager.getInstance().getHttpService()
                .getMatchList()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<List<LoanInfo>>>() {
                    @Override
                    public void onResponse(DataResponse<List<LoanInfo>> response) {
                        hideLoadDialog();
                        // A null or empty list counts as no match: an error toast is shown and the
                        // screen stays open so the user can retry.
                        if (response.getData() == null || response.getData().isEmpty()) {
                            ToastUtils.showError("没有匹配到合适的产品");
                        } else {
                            // The results are copied into an ArrayList before being handed to
                            // MatchResultAty.newIntent.
                            ArrayList<LoanInfo> list = new ArrayList<>(response.getData());
                            startActivity(MatchResultAty.newIntent(getActivity(), list));
                            // The first result's id is stored, which relies on the list being
                            // non-empty as checked above.
                            DataPreference.saveMatchId(list.get(0).getId());
                            postAwEvent(105);
                            // Finishing removes the form from the back stack, so back from the
                            // results does not return here.
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        hideLoadDialog();
                        ToastUtils.showError(message);
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        hideLoadDialog();
                    }
                }));
    }

    /**
     * The button is enabled only when the name is non-empty, an amount tile is selected, the
     * holding adapter reports a selection and the agreement box is checked. For example, clearing
     * the name disables it even if everything else is set.
     */
    final void onDataChanged() {
        boolean isFinished = !StringUtils.isEmpty(etName.getText().toString())
                && mInfoAmountAdapter.getSelectPos() != -1
                && mInfoHoldingAdapter.isSelected()
                && rbYes.isChecked();
        btnMatchNow.setEnabled(isFinished);
    }
}
