/*
 * Binds Tutorial items to item_tutorial rows with a title, update time, praise count and rounded
 * cover, and hides the divider under the last data row. The LoanInfo passed to setLoanInfo is kept
 * and sent to TutorialAty, along with the tapped tutorial's id, when a row is clicked. If
 * setLoanInfo was never called, null is passed instead.
 */
package com.solrafen.eden_app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.Tutorial;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.ui.aty.TutorialAty;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;


public class TutorialAdapter extends BaseQuickAdapter<Tutorial,BaseViewHolder> implements  
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Not used when binding; it is only forwarded when a row is tapped, so setting it later
     * changes what the next tap sends.
     */
    private LoanInfo mLoanInfo;

    public TutorialAdapter(@Nullable List<Tutorial> data) {
        super(R.layout.item_tutorial, data);
        setOnItemClickListener(this);
    }

    public void setLoanInfo(LoanInfo mLoanInfo) {
        this.mLoanInfo = mLoanInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tutorial item) {
        if (item!=null){  
            // Subtracting the header count turns the adapter position into an index in getData().
            // Example: with 1 header and 5 tutorials, the last tutorial sits at layout position 5,
            // and 5 - 1 = 4 equals size - 1.
            final int position = helper.getLayoutPosition() - getHeaderLayoutCount();  
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setText(R.id.tv_time, item.getUpdateTimeDate());
            helper.setText(R.id.tv_statistics, StringUtils.getHtmlText(mContext.getString(R.string.praise_count,item.getPraiseNumStr())));

            ImageView logoImageView = helper.getView(R.id.iv_logo);
            GlideApp.with(mContext)
                    .load(item.getCover())
                    .placeholder(R.drawable.bg_photo_loading)
                    .error(R.mipmap.empty_image)
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new MyRoundedCorner(dp2px(mContext,5), dp2px(mContext,1),ContextCompat.getColor(mContext,R.color.divider_ED))))
                    .into(logoImageView);

            // Both branches set the divider because recycled rows would otherwise keep the
            // visibility left over from their earlier position.
            if (position == getData().size()-1){
                helper.setVisible(R.id.divider,false);
            }else {
                helper.setVisible(R.id.divider,true);
            }
        }  
    }

    @SingleItemClick  
    @Override  
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {  
        Tutorial info = (Tutorial) adapter.getItem(position);
        if (info!=null){
            // The tutorial id picks the content to show, and mLoanInfo goes along with it
            // unchanged.
            mContext.startActivity(TutorialAty.newIntent(mContext,mLoanInfo,info.getId()));
        }
    }  
    
    /**
     * The dp value is multiplied by the display density and then truncated to int; for example 5dp
     * at density 3 gives 15px for the cover corner radius.
     */
    protected int dp2px(Context context,int dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics()));
    }

}
