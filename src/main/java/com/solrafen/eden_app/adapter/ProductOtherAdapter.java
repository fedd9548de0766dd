/*
 * Shows LoanInfo items as fixed-width cells with a rounded logo and a name, where each cell is a
 * quarter of the screen width after 30dp is taken off. The constructor measures the display and
 * stores the width in a static field, which MyViewHolder reads when it is built, so the
 * constructor must run before any holder is created. getItemView tags each inflated row, and only
 * tagged views get that width. A tap opens WebAty with the item's channel URL and name.
 */
package com.solrafen.eden_app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;


public class ProductOtherAdapter extends BaseQuickAdapter<LoanInfo,ProductOtherAdapter.MyViewHolder> implements  
        BaseQuickAdapter.OnItemClickListener {  
    
    /**
     * Static so the static MyViewHolder can read it; every instance shares it, and the most
     * recently constructed adapter sets the width for all of them.
     */
    private static int itemW = 0;

    public static class MyViewHolder extends BaseViewHolder{
        public MyViewHolder(View view) {
            super(view);
            // Views without the tag, such as any not produced by getItemView, keep the width from
            // their own layout.
            Object tag = view.getTag(R.id.BaseQuickAdapter_databinding_support);

            if (tag != null) {
                view.getLayoutParams().width = itemW;
            }
        }
    }

    public ProductOtherAdapter(Context context, @Nullable List<LoanInfo> data) {
        super(R.layout.item_product_other, data);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Example: a 1080px-wide screen at density 3 gives 30dp = 90px, and (1080 - 90) / 4.0 =
        // 247.5, cast down to 247px per cell.
        itemW = (int) ((outMetrics.widthPixels - dp2px(context,30) ) / 4.0F);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(MyViewHolder helper, LoanInfo item) {
        if (item!=null){  
            helper.setText(R.id.tv_name, item.getName());

            ImageView logoImageView = helper.getView(R.id.iv_logo);
            // While loading, bg_photo_loading is shown, and empty_image2 is shown if the load
            // fails; the loaded image is center-cropped and then given 10dp corners with a 1dp
            // border.
            GlideApp.with(mContext)
                    .load(item.getLogo())
                    .placeholder(R.drawable.bg_photo_loading)
                    .error(R.mipmap.empty_image2)
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new MyRoundedCorner(dp2px(mContext,10), dp2px(mContext,1),ContextCompat.getColor(mContext,R.color.divider_ED))))
                    .into(logoImageView);
        }
    }

    // Marks item views so MyViewHolder applies the fixed item width
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        view.setTag(R.id.BaseQuickAdapter_databinding_support,1);
        return view;
    }

    @SingleItemClick  
    @Override  
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {  
        LoanInfo info = (LoanInfo) adapter.getItem(position);
        if (info!=null){
            mContext.startActivity(WebAty.newIntent(mContext,info.getChannelUrl(),info.getName()));
        }
    }  
    
    /**
     * applyDimension multiplies dp by the display density and the cast truncates; for example 10dp
     * at density 2.75 gives 27.5, which becomes 27.
     */
    protected int dp2px(Context context,int dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics()));
    }
}
