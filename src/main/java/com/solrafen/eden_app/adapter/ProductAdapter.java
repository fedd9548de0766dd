/*
 * Lists loan products vertically. For each product, convert fills in the name, a rounded logo
 * loaded through Glide, three formatted lines, an optional description and an optional tutorial
 * entry. The adapter registers itself for both row clicks and child clicks. A row click or the
 * apply button opens the product detail screen, and the tutorial button opens the tutorial screen
 * with the product's course id.
 */
package com.solrafen.eden_app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.ui.aty.ProductDetailAty;
import com.solrafen.eden_app.ui.aty.TutorialAty;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品信息列表
 */
public class ProductAdapter extends BaseQuickAdapter<LoanInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public ProductAdapter(@Nullable List<LoanInfo> data) {
        super(R.layout.item_product, data);
        // Row clicks are wired once here; child-view clicks are wired in convert.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanInfo item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView image = helper.getView(R.id.iv_logo);
            // Shows a placeholder while loading and an error image on failure. The image is
            // centre-cropped, then passed to MyRoundedCorner with 10 dp and 1 dp converted to
            // pixels and the divider colour.
            GlideApp.with(mContext).load(item.getLogo())
                    .placeholder(R.drawable.bg_photo_loading)
                    .error(R.mipmap.empty_image)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new MyRoundedCorner(dp2px(mContext,10), dp2px(mContext,1), ContextCompat.getColor(mContext, R.color.divider_ED))))
                    .into(image);
            // Each string resource is formatted with a value and its unit, and getHtmlText turns
            // the result into styled text for the TextView.
            helper.setText(R.id.tv_amount_val, StringUtils.getHtmlText(mContext.getString(R.string.tips_loan_max_amount,item.getMaxAmount(),item.getAmountUnit())));
            helper.setText(R.id.tv_loan_time,StringUtils.getHtmlText( mContext.getString(R.string.tips_loan_time,item.getLendingTime(),item.getLendingTimeUnit())));
            helper.setText(R.id.tv_loan_term, StringUtils.getHtmlText(mContext.getString(R.string.tips_loan_term,item.getMaxPeriod(),item.getPeriodUnit())));

            if (!StringUtils.isEmpty(item.getDesc())) {
                // The divider and the description are shown or hidden together, and both branches
                // set visibility because rows are recycled.
                helper.getView(R.id.divider).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_desc, item.getDesc());
            } else {
                helper.getView(R.id.divider).setVisibility(View.GONE);
                helper.getView(R.id.tv_desc).setVisibility(View.GONE);
            }

            //是否显示教程入口
            if (item.getCourseNewVo() != null) {
                // The tutorial entry appears only when the product has course info. The tips icon
                // shows when that course reports itself newest for this product's id.
                helper.getView(R.id.ly_watch_tutorial).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_status_tutorial).setVisibility(View.VISIBLE);
                helper.setVisible(R.id.iv_tips, item.getCourseNewVo().isNewest(item.getId()));
            } else {
                helper.getView(R.id.ly_watch_tutorial).setVisibility(View.GONE);
                helper.getView(R.id.tv_status_tutorial).setVisibility(View.GONE);
            }

            // Registering these ids makes their clicks reach onItemChildClick with the row
            // position.
            helper.addOnClickListener(R.id.btn_apply);
            helper.addOnClickListener(R.id.btn_watch_tutorial);


            // Assigns this adapter as the child-click listener on each bind; it is the same object
            // every time.
            setOnItemChildClickListener(this);
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    protected int dp2px(Context context,int dp) {
        // applyDimension multiplies dp by the screen density and the cast truncates: 10 dp at
        // density 2.75 gives 27.5, stored as 27.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());

    }

    @SingleItemClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up on the adapter passed in, and each branch skips a null result.
        LoanInfo item = (LoanInfo) adapter.getItem(position);
        // Dispatches on the clicked view's id; clicks from other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_apply:
                //申请
                if (item!=null){
                    mContext.startActivity(ProductDetailAty.newIntent(mContext,item));
                }
                break;
            case R.id.btn_watch_tutorial:
                //观看教程
                if (item!=null){
                    // Passes the product together with the course id from its course info to the
                    // tutorial screen.
                    mContext.startActivity(TutorialAty.newIntent(mContext,item,item.getCourseNewVo().getCourseId()));
                }
                break;
        }
    }

    @SingleItemClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A whole-row click does the same as the apply button.
        LoanInfo item = (LoanInfo) adapter.getItem(position);
        //申请
        if (item!=null){
            mContext.startActivity(ProductDetailAty.newIntent(mContext,item));
        }
    }
}
