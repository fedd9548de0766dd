/*
 * Bottom-sheet picker that shows a list of values on a single non-cyclic wheel and passes the
 * chosen value to a listener. Callers set it up through the chaining setters for title, data,
 * preselected value and listener before it is shown, because initDialog reads that state only
 * once, when it builds the view. While the user scrolls, the wheel's selection listener keeps
 * curData up to date. The OK button then reports curData, and cancel only dismisses.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.framework.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ChooseDataDialog<T> extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wheel_data)
    WheelPicker wheelData;
    private String title;
    /**
     * Holds the preselected value until the dialog is shown, then the value under the wheel as the
     * user scrolls; null means there is nothing to report.
     */
    private T curData = null;
    private List<T> dataList = new ArrayList<>();

    private OnDataChooseListener mOnDataChooseListener;

    @SingleClick
    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // OK reports only when both a listener and a value exist, but it dismisses the
                // dialog either way.
                if (mOnDataChooseListener != null && curData != null) {
                    mOnDataChooseListener.onDataChoose(curData);
                }
                dismiss();
                break;
        }
    }

    public ChooseDataDialog() {
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BottomDialogStyle;
    }

    /**
     * The picker hands back the item from the list given to setData, and the code casts it back to
     * T; only events from the data wheel's id update curData.
     */
    private WheelPicker.OnItemSelectedListener mItemSelectedListener = (picker, data, position) -> {
        switch (picker.getId()) {
            case R.id.wheel_data:
                curData = (T) data;
                break;
        }
    };

    public ChooseDataDialog setOnDataChooseListener(OnDataChooseListener<T> onDataChooseListener) {
        this.mOnDataChooseListener = onDataChooseListener;
        return this;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View root = inflateContentView(R.layout.dialog_choose_data);
        ButterKnife.bind(this, root);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // Example: with [A, B, C] and curData B, the wheel starts at index 1. If curData is null
        // or not in the list (indexOf compares with equals), the index falls back to 0 and curData
        // becomes A, so OK reports A even if the wheel never moves. An empty list leaves the index
        // at -1.
        int curDataIndex = -1;
        if (curData != null) {
            curDataIndex = dataList.indexOf(curData);
        }
        if (curDataIndex == -1 && dataList != null && !dataList.isEmpty()) {
            curDataIndex = 0;
            curData = dataList.get(curDataIndex);
        }
        wheelData.setData(dataList);
        wheelData.setCyclic(false);
        wheelData.setSelectedItemPosition(curDataIndex);
        wheelData.setOnItemSelectedListener(mItemSelectedListener);
        dialog.setContentView(root);
    }

    public ChooseDataDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChooseDataDialog setCurData(T curData) {
        this.curData = curData;
        return this;
    }

    public ChooseDataDialog setDatas(T[] datas) {
        // A null or empty array leaves the current list as it is instead of clearing it; otherwise
        // the array's items replace the list in order.
        if (datas != null && datas.length > 0) {
            dataList.clear();
            for (T v : datas) {
                dataList.add(v);
            }
        }
        return this;
    }

    public interface OnDataChooseListener<T> {
        void onDataChoose(T data);
    }
}
