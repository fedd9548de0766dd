/*
 * Shows a paged, pull-to-refresh list of loans for one filter type passed as a Parcelable
 * argument. The first lazyLoad starts an automatic refresh. onRefresh clears the list, resets to
 * page 1 and fetches, while onLoadMore advances the page and appends. getLoanList's callbacks
 * close the refresh or load-more state, and a failed load-more steps the page back. Toggling the
 * sort switches between ascending and descending and refreshes when no refresh is running. Event
 * codes 101 and 102 reload the list once it has been shown, and code 103 clears a flag on the
 * matching row.
 */
package com.solrafen.eden_app.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductAdapter;
import com.solrafen.eden_app.base.BaseAwFrag;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.ListDataResponse;
import com.solrafen.eden_app.bean.LoanFilterType;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.RxSchedulers;
import com.solrafen.eden_app.util.DataPreference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TabMarketFrag extends BaseAwFrag implements OnLoadMoreListener, OnRefreshListener{

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_list)
    FrameLayout lyList;
    @BindView(R.id.root_view)
    LinearLayout rootView;


    /**
     * Stays true until the first lazyLoad, and events 101 to 103 are ignored until then.
     */
    private boolean firstShow = true;
    /**
     * Items requested per page, with pages numbered from 1.
     */
    private int pageSize = 10;
    ProductAdapter mProductAdapter;
    /**
     * Starts at 1 and is reset to 1 by every refresh and by the retry button.
     */
    int currentPage = 1;
    /**
     * getLoanList dereferences this type, so the fragment must be created through newInstance with
     * a non-null type.
     */
    private LoanFilterType currentType;
    private int sortType = 0; //0-升序 1-降序
    // 刷新时是否同时通知更新贷款类型
    private boolean needRefreshType = false;


    public static TabMarketFrag newInstance(LoanFilterType type) {
        Bundle args = new Bundle();
        args.putParcelable("arg_type", type);
        TabMarketFrag fragment = new TabMarketFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getVaryTargetView() {
        return rvProduct;
    }

    @Override
    protected boolean initPrepareData() {
// 获取Arguments参数
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing bundle leaves currentType null.
            currentType = bundle.getParcelable("arg_type");
        }

        return super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tab_market;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        refreshLayout.setEnableLoadMore(true);
        // The footer follows the last item once loading has finished, so the no-more text appears
        // right under the list.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        rvProduct.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_for_product));
        rvProduct.addItemDecoration(itemDecoration);
        // The adapter starts with no rows, and the first refresh fills it.
        mProductAdapter = new ProductAdapter(null);
        mProductAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // This sets a static field, so the no-more text changes for every ClassicsFooter in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多产品了";
        rvProduct.setAdapter(mProductAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Only the first lazyLoad loads. Clearing needRefreshType keeps this initial refresh from
        // posting event 104.
        if (firstShow) {
            firstShow = false;
            needRefreshType = false;
            //触发自动刷新
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page number is advanced before the request is sent, and set back if the page fails.
        currentPage++;
        getLoanList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
//      刷新数据前清空当前列表的数据
        mProductAdapter.getData().clear();
        // The old rows are cleared and redrawn before the request, so stale data is not shown
        // while refreshing.
        mProductAdapter.notifyDataSetChanged();
        currentPage = 1;
        getLoanList(false);
        // A refresh that follows a cleared flag (first load or sort toggle) posts nothing and
        // re-arms the flag, and later refreshes post event 104. For example: sort toggle, no
        // event; next pull, event 104.
        if (needRefreshType) {
            postAwEvent(104);
        } else {
            needRefreshType = true;
        }
    }


    /**
     * While a refresh is running, this returns false and changes nothing. Otherwise it flips
     * sortType (0 becomes 1, 1 becomes 0), suppresses event 104 for the refresh it starts, and
     * returns true.
     */
    public boolean toggleSortType() {

        if (refreshLayout.getState() != RefreshState.Refreshing) {
            sortType = (sortType + 1) % 2;
            needRefreshType = false;
            refreshLayout.autoRefresh();
            return true;
        } else {
            return false;
        }
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * isLoadMore chooses append or replace and which finish call runs. The request carries the
     * token, type id, page, page size, and "asc" or "desc" taken from sortType.
     */
    final void getLoanList(final boolean isLoadMore) {
        RetrofitManager.getInstance().getHttpService().getLoanInfoList(DataPreference.getToken(), currentType.getId(), currentPage, pageSize, 0 == sortType ? "asc" : "desc")
                .compose(bindToLifecycle()).compose(RxSchedulers.applySchedulers()).subscribe(new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse<ListDataResponse<LoanInfo>>>() {
            @Override
            public void onResponse(DataResponse<ListDataResponse<LoanInfo>> response) {
                showSuccess();
                // Pull-to-refresh is re-enabled here because a failed refresh disables it.
                refreshLayout.setEnabled(true);
                if (null != response && null != response.getData()) {
                    if (isLoadMore) {
                        mProductAdapter.addData(response.getData().getData());
                        // Finishes after 500 ms as a success and marks no more data when
                        // hasNextPage is false, which stops further load-more.
                        refreshLayout.finishLoadMore(500, true, !response.getData().hasNextPage());
                    } else {
                        refreshLayout.finishRefresh();
                        mProductAdapter.setNewData(response.getData().getData());
                        refreshLayout.setNoMoreData(!response.getData().hasNextPage());
                        // A null or empty first page shows the empty-product view.
                        if (null == response.getData().getData() || response.getData().getData().isEmpty()) {
                            showEmptyCustom(R.layout.view_empty_product, R.id.tv_tips, getString(R.string.tips_no_product), View.NO_ID, null);
                        }
                    }
                } else {
                    if (isLoadMore) {
                        // A load-more with no data steps the page back so the next attempt asks
                        // for the same page. For example, a failed page 3 returns currentPage to
                        // 2, and the next onLoadMore asks for 3 again.
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isLoadMore) {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh();
                }

                // Only a failed refresh shows the error view: code 8989 picks the no-network
                // message and any other code the server-error one. Pull-to-refresh stays disabled
                // until a later response re-enables it.
                if (!isLoadMore) {
                    String reason = getString(errorCode == 8989 ? R.string.tips_no_network : R.string.tips_err_server);
                    refreshLayout.setEnabled(false);
                    // Retry shows loading and fetches page 1 directly, without going through the
                    // refresh layout.
                    showErrorCustom(R.layout.view_error_network, R.id.tv_tips, reason, R.id.btn_retry, view -> {
                        showLoading();
                        currentPage = 1;
                        getLoanList(false);
                    });
                }
            }

            @Override
            public void onTokenInvalid(String message) {
                // Skips the finish calls when refreshLayout is null, so a late callback has
                // nothing to touch.
                if (null != refreshLayout) {
                    if (isLoadMore) {
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }
        }));
    }

    @Override
    protected void onXEventRecv(AwEvent<?> event) {
        super.onXEventRecv(event);
        switch (event.getEventCode()) {
            case 101:
            case 102:
                // Before the first load these events are ignored, since lazyLoad will refresh
                // anyway. While a refresh is running, onRefresh is called directly to clear the
                // list and fetch again instead of calling autoRefresh.
                if (!firstShow) {
                    if (refreshLayout.getState() != RefreshState.Refreshing) {
                        refreshLayout.autoRefresh();
                    } else {
                        onRefresh(refreshLayout);
                    }
                }
                break;
            case 103:
                if (!firstShow) {
                    // The event data is cast to LoanInfo, so a payload of another type throws
                    // here.
                    LoanInfo loanInfo = (LoanInfo) event.getData();
                    if (null != loanInfo) {
                        // indexOf relies on LoanInfo equality. A missing nested object only logs,
                        // and the row is still redrawn; a loan not in the list changes nothing.
                        int index = mProductAdapter.getData().indexOf(loanInfo);
                        if (-1 != index) {
                            try {
                                mProductAdapter.getData().get(index).getCourseNewVo().setBeNew(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mProductAdapter.notifyItemChanged(index);
                        }
                    }
                }

                break;
        }
    }

}
