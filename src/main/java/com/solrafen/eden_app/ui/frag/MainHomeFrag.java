/*
 * Runs the home screen: a rotating image banner, a horizontal list of featured products and a
 * vertical list of hot products, all filled by one home-data request. initViewsAndEvents
 * configures the views and creates empty adapters. lazyLoad styles the status bar and, after the
 * next layout pass, shows the loading state and makes the first getHomeData call. Pull-to-refresh
 * and events 101 and 102 repeat that request, and event 103 clears a product's new flag in both
 * lists. The firstShow flag keeps events from acting before the first load has started.
 * mBannerList is shared between the response handler and the banner click listener, which indexes
 * it by banner position.
 */
package com.solrafen.eden_app.ui.frag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductAdapter;
import com.solrafen.eden_app.adapter.ProductFeaturedAdapter;
import com.solrafen.eden_app.base.BaseAwFrag;
import com.solrafen.eden_app.bean.BannerBean;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.HomeInfo;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.solrafen.eden_app.util.DataPreference;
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
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFrag extends BaseAwFrag implements OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ly_banner)
    FrameLayout lyBanner;
    @BindView(R.id.rv_product_featured)
    RecyclerView rvProductFeatured;
    @BindView(R.id.rv_hot_product)
    RecyclerView rvHotProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_all)
    View lyAll;
    /**
     * Set to false when the first load starts; until then lazyLoad may still start it, and events
     * 101–103 are ignored.
     */
    private boolean firstShow = true;

    /**
     * Null until a response carries banners; replaced as a whole on each such response, in the
     * same order as the images given to the banner.
     */
    List<BannerBean> mBannerList;
    ProductFeaturedAdapter mFeaturedProductAdapter;
    ProductAdapter mProductAdapter;

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshListener(this);
        initToolbar();
        initBanner();

        initFeaturedProduct();
        initHotProduct();
    }

    @Override
    protected void lazyLoad() {
        // Status bar styling is skipped when the views are not bound.
        if (toolbar != null) {
            ImmersionBar.with(getActivity())
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }

        if (rootView != null) {
            // load the home data once, after the first layout pass
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so it runs once per registration; since each
                    // lazyLoad call registers a new one, firstShow stops a second initial load.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        showLoading();
                        getHomeData();
                    }
                }
            });
        }
    }

    private void initToolbar() {
        // The toolbar's own title is blanked so that only tvTitle shows the app name.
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
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.ScaleInOut);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置
        mBanner.setIndicatorGravity(6);
        // Opens the banner's link in WebAty, logging a READ_BANNER analytics event; banners with
        // an empty link do nothing when tapped.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes mBannerList directly, which works because onResponse
                // builds the image list in the same order.
                if (!StringUtils.isEmpty(mBannerList.get(position).getBannerLink())) {
                    MobclickAgent.onEvent(getActivity(), "READ_BANNER", "观看广告");
                    startActivity(WebAty.newIntent(getActivity(), mBannerList.get(position).getBannerLink(), mBannerList.get(position).getTitle()));
                }


            }
        });
    }

    private void initFeaturedProduct() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProductFeatured.setLayoutManager(manager);
        rvProductFeatured.setItemAnimator(new DefaultItemAnimator());

        // Created with null data; getHomeData later fills it through setNewData.
        mFeaturedProductAdapter = new ProductFeaturedAdapter(getContext(), null);
        rvProductFeatured.setAdapter(mFeaturedProductAdapter);
    }

    private void initHotProduct() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHotProduct.setLayoutManager(manager);
        rvHotProduct.setItemAnimator(new DefaultItemAnimator());
        // Draws the divider_for_product drawable between rows of the vertical list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_for_product));
        rvHotProduct.addItemDecoration(itemDecoration);

        mProductAdapter = new ProductAdapter(null);
        mProductAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvHotProduct.setAdapter(mProductAdapter);
    }

    /**
     * Auto-play runs only between onStart and onStop, so the banner does not rotate while the
     * fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBanner.startAutoPlay();
    }

    /**
     * Called both by the pull gesture and by autoRefresh from onXEventRecv; either way it just
     * reissues the request.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHomeData();
    }

    /**
     * Sends the token and an empty HomeDataParam and binds the request to the fragment's
     * lifecycle. Each callback then ends the refresh indicator: onResponse fills the views,
     * onError swaps in an error layout with a retry button, and onTokenInvalid only stops the
     * indicator.
     */
    final void getHomeData() {
        ParamJson.HomeDataParam param = new ParamJson.HomeDataParam();

        RetrofitManager.getInstance().getHttpService().getHomeData(DataPreference.getToken(), param)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<HomeInfo>>() {
                    @Override
                    public void onResponse(DataResponse<HomeInfo> response) {
                        showSuccess();
                        // Pull-to-refresh is enabled again here because onError turns it off while
                        // the error layout is shown.
                        refreshLayout.setEnabled(true);
                        refreshLayout.finishRefresh();
                        // Each part of the data is applied only when non-null, so a missing part
                        // leaves that section showing its earlier content.
                        if (null != response && null != response.getData()) {
                            HomeInfo data = response.getData();
                            if (data.getBanners() != null) {
                                mBannerList = data.getBanners();
                                // Images are collected in banner order; for three banners, image 2
                                // maps to mBannerList.get(2) when tapped.
                                List<String> imageList = new ArrayList<>();
                                for (BannerBean bannerBean : data.getBanners()) {
                                    imageList.add(bannerBean.getBannerUri());
                                }
                                mBanner.update(imageList);
                            }
                            if (data.getChannels() != null) {
                                mProductAdapter.setNewData(data.getChannels());
                            }
                            if (data.getVipChannels() != null) {
                                mFeaturedProductAdapter.setNewData(data.getVipChannels());
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        refreshLayout.finishRefresh();
                        // Code 8989 selects the no-network tip; any other code shows the
                        // server-error tip.
                        String tip = code == 8989 ? getString(R.string.tips_no_network)
                                : getString(R.string.tips_err_server);

                        // While the error layout is up, refreshing works only through the retry
                        // button, which shows loading and calls getHomeData again.
                        refreshLayout.setEnabled(false);
                        showErrorCustom(R.layout.view_error_network, R.id.tv_tips, tip, R.id.btn_retry, v -> {
                            showLoading();
                            getHomeData();
                        });
                    }

                    @Override
                    public void onTokenInvalid(String err) {
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        super.onXEventRecv(event);

        switch (event.getEventCode()) {
            case 101:
            case 102: {
                // Events 101 and 102 reload the data, but only once the first load has started.
                if (!firstShow) {
                    // When not refreshing, autoRefresh shows the indicator and ends up in
                    // onRefresh; when a refresh is already running, onRefresh is called directly
                    // to send another request.
                    if (refreshLayout.getState() != RefreshState.Refreshing) {
                        refreshLayout.autoRefresh();
                    } else {
                        onRefresh(refreshLayout);
                    }
                }
            }
            break;
            case 103: {
                if (!firstShow) {
                    // Event 103 carries a LoanInfo; indexOf finds the matching item in each list
                    // by equals, and -1 means that list lacks it.
                    LoanInfo data = (LoanInfo) event.getData();
                    if (data != null) {
                        //featured
                        int featuredPosition = mFeaturedProductAdapter.getData().indexOf(data);
                        if (featuredPosition != -1) {
                            // Any exception while clearing the flag, such as a null course object,
                            // is only printed; the row is redrawn anyway.
                            try {
                                mFeaturedProductAdapter.getData().get(featuredPosition).getCourseNewVo().setBeNew(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mFeaturedProductAdapter.notifyItemChanged(featuredPosition);
                        }

                        //hot
                        int position = mProductAdapter.getData().indexOf(data);
                        if (position != -1) {
                            try {
                                mProductAdapter.getData().get(position).getCourseNewVo().setBeNew(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mProductAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Banner image loader: stretches the ImageView to FIT_XY and loads the path with Glide on the
     * application context. It shows a loading placeholder, falls back to bg_banner on error, and
     * applies center crop followed by MyRoundedCorner with 10 dp and 1 dp values and the
     * divider_ED color.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //Glide 加载图片
            GlideApp.with(context.getApplicationContext())
                .load(path)
                .placeholder(R.drawable.bg_photo_loading)
                .error(R.mipmap.bg_banner)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new MyRoundedCorner(dp2px(10), dp2px(1), ContextCompat.getColor(getActivity(), R.color.divider_ED))))
                .into(imageView);
        }
    }
}
