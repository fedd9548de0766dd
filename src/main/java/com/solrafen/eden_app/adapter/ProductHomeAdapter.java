/*
 * Binds a list of LoanInfo items to item_product_home rows, showing the name, rounded logo,
 * amount, lending time, period and optional description, plus a match-degree label when match mode
 * is on. The constructor registers the adapter as its own item click listener, so a tap on any row
 * opens WebAty with that item's channel URL and name. convert runs for each bound row and sets
 * every view it touches, because recycled rows carry state from the item they showed before.
 */
package com.solrafen.eden_app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.solrafen.commons.util.DensityUtils;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.image.RoundImageDrawable;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;


public class ProductHomeAdapter extends BaseQuickAdapter<LoanInfo,BaseViewHolder> implements  
        BaseQuickAdapter.OnItemClickListener {  
    
    /**
     * When true, each bound row shows tv_match_degree with the item's precise value. setMatchMode
     * triggers no rebind, so rows already on screen keep their old state until they are bound
     * again.
     */
    private boolean isMatchMode = false;

    /**
     * The data list may be null; it is handed straight to BaseQuickAdapter with the row layout.
     */
    public ProductHomeAdapter(@Nullable List<LoanInfo> data) {
        super(R.layout.item_product_home, data);
        setOnItemClickListener(this);
    }

    public void setMatchMode(boolean isMatchMode) {
        this.isMatchMode = isMatchMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanInfo item) {
        if (item!=null){  
            helper.setText(R.id.tv_name, item.getName());

            ImageView logoImageView = helper.getView(R.id.iv_logo);
            // Radius and border width are shared by the placeholder and the loaded logo, so both
            // get the same corner size.
            int radius = DensityUtils.dp2px(4);
            int borderWidth = DensityUtils.dp2px(1);
            // The placeholder bitmap is decoded and wrapped again on every bind, and that one
            // drawable serves as both the loading and the error image.
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.empty_image);
            RoundImageDrawable placeholderDrawable = new RoundImageDrawable(bm);
            placeholderDrawable.setRound(radius);
            GlideApp.with(mContext)
                    .load(item.getLogo())
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new MyRoundedCorner(radius, borderWidth, ContextCompat.getColor(mContext,R.color.divider_ED))))
                    .into(logoImageView);

            // The three unit labels all use the max_amount_unit format string, each filled with
            // its own unit value.
            helper.setText(R.id.tv_amount_val,String.valueOf(item.getMaxAmount()));
            helper.setText(R.id.tv_amount_unit,mContext.getString(R.string.max_amount_unit,item.getAmountUnit()));

            helper.setText(R.id.tv_loan_time_val,String.valueOf(item.getLendingTime()));
            helper.setText(R.id.tv_loan_time_unit,mContext.getString(R.string.max_amount_unit,item.getLendingTimeUnit()));

            helper.setText(R.id.tv_loan_term_val,String.valueOf(item.getMaxPeriod()));
            helper.setText(R.id.tv_loan_term_unit,mContext.getString(R.string.max_amount_unit,item.getPeriodUnit()));

            // Visibility is set in both branches because a recycled row would otherwise keep the
            // description state of its earlier item.
            if (!StringUtils.isEmpty(item.getDesc())){
                helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_desc,item.getDesc());
            }else {
                helper.getView(R.id.tv_desc).setVisibility(View.GONE);
            }
            
            // Both branches set tv_match_degree so that a reused row matches the current mode; the
            // label shows the item's precise value through the match_degree string.
            if (this.isMatchMode){
                helper.setVisible(R.id.tv_match_degree, true);
                helper.setText(R.id.tv_match_degree, mContext.getString(R.string.match_degree,item.getPrecise()));
                
            }else {
                helper.setVisible(R.id.tv_match_degree,false);
            }
        }  
    }  
    
    @SingleItemClick  
    @Override  
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {  
        // position comes from the click callback; the null check skips the launch when no LoanInfo
        // is returned for it.
        LoanInfo info = (LoanInfo) adapter.getItem(position);
        if (info!=null){
            mContext.startActivity(WebAty.newIntent(mContext,info.getChannelUrl(),info.getName()));
        }
    }  
}
