/*
 * Shows the result of a loan match. The matched products arrive as a list of LoanInfo in the
 * Intent built by newIntent. The first entry fills a header with its logo, name, match degree,
 * amount, lending time and term. The other entries go to a vertical list. The borrow button opens
 * the first entry's channel URL in WebAty. initHeader, initProductList and onClick all read index
 * 0, so they depend on the list being non-empty. That is the condition initPrepareData returns.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrafen.commons.util.DensityUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductHomeAdapter;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.image.RoundImageDrawable;
import com.solrafen.eden_app.ui.widget.LinearDividerItemDecoration;
import com.solrafen.framework.widget.ColorButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果  Activity
 */
public class MatchResultAty extends BaseAwAty {

    /**
     * These fields are filled by MatchResultAty_ViewBinding from R.layout.aty_match_result and are
     * null again once it unbinds.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_toolbar)
    AppBarLayout lyToolbar;
    @BindView(R.id.tv_match_degree)
    TextView tvMatchDegree;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_amount_val)
    TextView tvAmountVal;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.tv_loan_time_val)
    TextView tvLoanTimeVal;
    @BindView(R.id.tv_loan_time_unit)
    TextView tvLoanTimeUnit;
    @BindView(R.id.tv_loan_term_val)
    TextView tvLoanTermVal;
    @BindView(R.id.tv_loan_term_unit)
    TextView tvLoanTermUnit;
    @BindView(R.id.btn_borrow_now)
    ColorButton btnBorrowNow;

    /**
     * Adapter for every product after the first one.
     */
    private ProductHomeAdapter mAdapter;

    /**
     * Starts as an empty list so it is never null before initPrepareData runs; that method may
     * replace it with null when the extra is missing.
     */
    private List<LoanInfo> productList = new ArrayList<>();

    @NonNull
    public static Intent newIntent(Context context, ArrayList<LoanInfo> list) {
        Intent intent = new Intent(context, MatchResultAty.class);
        // The key must match the one read in initPrepareData.
        intent.putParcelableArrayListExtra("key_product_list", list);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_match_result;
    }

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            // fromIntent comes from BaseAwAty; when it is null the field keeps its initial empty
            // list.
            productList = fromIntent.getParcelableArrayListExtra("key_product_list");
        }

        // Null, or an empty list, gives false; a list of three products gives true.
        return productList != null && !productList.isEmpty();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The toolbar, the header and then the list are set up in that order, and only the last
        // two touch productList.
        initToolBar();
        initHeader();
        initProductList();
    }

    private void initToolBar() {
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvTitle.setText(R.string.accurate_recommendation);
        // The navigation arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        // A white status bar with dark icons, kept readable; fitsSystemWindows keeps the layout
        // below the bar.
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    private void initHeader() {
        // The first entry is the product shown in the header and used by the borrow button.
        LoanInfo loanInfo = productList.get(0);

        tvName.setText(loanInfo.getName());
        tvMatchDegree.setText(String.valueOf(loanInfo.getPrecise()));
        tvAmountVal.setText(String.valueOf(loanInfo.getMaxAmount()));
        // The unit strings are format resources that take the product's unit as their argument.
        tvAmountUnit.setText(getString(R.string.max_amount_unit, loanInfo.getAmountUnit()));

        tvLoanTimeVal.setText(String.valueOf(loanInfo.getLendingTime()));
        tvLoanTimeUnit.setText(getString(R.string.fast_time_unit, loanInfo.getLendingTimeUnit()));
        tvLoanTermVal.setText(String.valueOf(loanInfo.getMaxPeriod()));
        tvLoanTermUnit.setText(getString(R.string.max_amount_unit, loanInfo.getPeriodUnit()));

        // A corner radius of 4dp and a border of 1dp, converted to pixels for the screen's
        // density.
        int radius = DensityUtils.dp2px(4);
        int strokeWidth = DensityUtils.dp2px(1);
        // The placeholder and the error image come from the bundled empty image, rounded with the
        // same radius so they match the loaded logo.
        Bitmap emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.empty_image);
        RoundImageDrawable roundDrawable = new RoundImageDrawable(emptyBitmap);
        roundDrawable.setRound(radius);

        // Glide first center-crops the logo to the view, then applies MyRoundedCorner with the
        // radius, stroke width and divider color computed above.
        GlideApp.with(this)
                .load(loanInfo.getLogo())
                .placeholder(roundDrawable)
                .error(roundDrawable)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new MyRoundedCorner(
                                radius,
                                strokeWidth,
                                ContextCompat.getColor(this, R.color.divider_ED)))
                )
                .into(ivLogo);
    }

    private void initProductList() {
        // A copy is used so that removing the header product does not change productList, which
        // onClick still reads at index 0. For example, three products leave two rows.
        List<LoanInfo> otherProducts = new ArrayList<>(productList);
        otherProducts.remove(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分割线
        LinearDividerItemDecoration divider =
                new LinearDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, dp2px(2),
                        ContextCompat.getColor(getActivity(), R.color.transparent));
        recyclerView.addItemDecoration(divider);

        mAdapter = new ProductHomeAdapter(otherProducts);
        mAdapter.setMatchMode(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setAdapter(mAdapter);
    }

    @SingleClick
    @OnClick({R.id.btn_borrow_now})
    public void onClick(View v) {
        // Only the borrow button is handled; any other id falls through to the default case and
        // does nothing.
        switch (v.getId()){
            case R.id.btn_borrow_now:
                // Borrowing always targets the header product at index 0, and its channel URL and
                // name are passed to WebAty.
                LoanInfo loanInfo = productList.get(0);
                startActivity(WebAty.newIntent(getActivity(),loanInfo.getChannelUrl(),loanInfo.getName()));
                break;
            default:
        }
    }
}
