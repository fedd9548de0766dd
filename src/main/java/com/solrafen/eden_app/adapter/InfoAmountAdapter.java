/*
 * Shows a list of amount options where at most one is selected. The adapter holds the selected
 * data index, and convert highlights the row whose header-adjusted position matches it.
 */
package com.solrafen.eden_app.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.InfoAmountBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 金额选择信息列表
 */
public class InfoAmountAdapter extends BaseQuickAdapter<InfoAmountBean, BaseViewHolder> {

    /**
     * -1 means no option is selected.
     */
    private int selectPos = -1;

    public InfoAmountAdapter(@Nullable List<InfoAmountBean> data) {
        super(R.layout.item_info, data);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        // Only a real change redraws anything. Both the old and the new rows are notified so the
        // old one loses its highlight: moving from 2 to 5 redraws rows 2 and 5.
        if (this.selectPos != selectPos){
            int oldSelectPos = this.selectPos;
            this.selectPos = selectPos;
            notifyItemChanged(oldSelectPos);
            notifyItemChanged(selectPos);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, InfoAmountBean item) {
        if (item != null) {
            // Header rows are subtracted so pos is a data index, the same scale selectPos uses.
            int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
            TextView tv = helper.getView(R.id.tv_item);
            tv.setText(item.getName());
            if (selectPos == pos){
                // Selected state and text colour are set in both branches because recycled views
                // keep their previous look.
                tv.setSelected(true);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }else{
                tv.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_black_light));
            }

        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId,parent);
        // Tags every inflated row with the value 1 under the library's databinding-support id.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }
}
