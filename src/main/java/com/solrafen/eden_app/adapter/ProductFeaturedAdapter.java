/*
 * Shows hot loan products in a horizontal list where each card is half the screen wide. The
 * constructor stores half the screen width in a static field. getItemView tags each inflated view,
 * and MyViewHolder sets the width of tagged views to that stored value. Binding fills the name,
 * amount and a rounded logo, and a row click opens the product detail screen.
 */
package com.solrafen.eden_app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrafen.eden_app.GlideApp;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.click.SingleItemClick;
import com.solrafen.eden_app.image.MyRoundedCorner;
import com.solrafen.eden_app.ui.aty.ProductDetailAty;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品热门横向滑动信息列表
 */
public class ProductFeaturedAdapter extends BaseQuickAdapter<LoanInfo, ProductFeaturedAdapter.MyViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static because MyViewHolder is a static class and cannot read instance fields. Every
     * instance shares it, so the most recently constructed adapter sets the width, and it stays 0
     * until a constructor runs.
     */
    private static int itemW = 0;

    public ProductFeaturedAdapter(Context context,@Nullable List<LoanInfo> data) {
        super(R.layout.item_product_featured, data);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; //获取屏幕的宽度
        // Integer division drops any remainder: 1080 px gives 540, and 1081 px also gives 540.
        itemW = width / 2;

        setOnItemClickListener(this);
    }

    @Override
    protected void convert(MyViewHolder helper, LoanInfo item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getName());
            // The amount and unit are joined with no separator.
            helper.setText(R.id.tv_amount_value, item.getMaxAmount() + item.getAmountUnit());
            ImageView image = helper.getView(R.id.iv_logo);
            GlideApp.with(mContext).load(item.getLogo())
                    .placeholder(R.drawable.bg_photo_loading)
                    .error(R.mipmap.empty_image2)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new MyRoundedCorner(dp2px(mContext,8), dp2px(mContext,1), ContextCompat.getColor(mContext, R.color.divider_ED))))
                    .into(image);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // The holder's constructor checks this tag to decide whether to override the width.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);  //标识需重新设置宽度
        return view;
    }

    /**
     * 重新设置条目的宽度
     */
    public static class MyViewHolder extends BaseViewHolder {


        public MyViewHolder(View view) {
            super(view);

            Object tag = view.getTag(R.id.BaseQuickAdapter_databinding_support);
            if (tag != null) {
                // The width is changed on the view's existing LayoutParams object, so the view
                // uses it at its next layout.
                ViewGroup.LayoutParams lp = view.getLayoutParams();

                lp.width = itemW;
            }
        }
    }

    @SingleItemClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LoanInfo item = (LoanInfo) adapter.getItem(position);
        // A null item is ignored, so no screen is started.
        if (item != null) {
           mContext.startActivity(ProductDetailAty.newIntent(mContext, item));
        }

    }

    /**
     * 将dp转换为与之相等的px
     */
    protected int dp2px(Context context,int dp) {
        // Same conversion as in ProductAdapter: 8 dp at density 3 gives 24 px.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());

    }
}
