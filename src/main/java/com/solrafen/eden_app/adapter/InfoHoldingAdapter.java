/*
 * Shows a multi-select list in which each bean carries its own checked flag. selectPositions
 * rewrites every flag from an array of data indices and redraws the whole list. isSelected reports
 * whether any item is checked. Row appearance depends only on the bean's flag, so header rows do
 * not shift the selection.
 */
package com.solrafen.eden_app.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.InfoHoldingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 类型信息列表
 */
public class InfoHoldingAdapter extends BaseQuickAdapter<InfoHoldingBean, BaseViewHolder> {

    public InfoHoldingAdapter(@Nullable List<InfoHoldingBean> data) {
        super(R.layout.item_info, data);
    }


    public boolean isSelected() {
        // Returns true at the first checked item; empty data gives false.
        for (InfoHoldingBean item : getData()) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indices start at 0 and follow data order; items not listed are cleared and duplicates do no
     * harm. For example, {0, 2} on four items checks 0 and 2 and unchecks 1 and 3, and indices
     * past the end match nothing.
     */
    public void selectPositions(Integer[] select) {
        List<Integer> selectedList = Arrays.asList(select);
        int i = 0;
        for (InfoHoldingBean item : getData()) {
            item.setChecked(selectedList.contains(i));
            i++;
        }
        // A full refresh is used because any number of flags may have changed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoHoldingBean item) {
        if (item != null) {
            TextView tv = helper.getView(R.id.tv_item);
            tv.setText(item.getName());
            // Both branches reset selection and colour since rows are recycled.
            if (item.isChecked()) {
                tv.setSelected(true);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tv.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_light));
            }

        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }
}
