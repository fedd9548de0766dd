/*
 * Shows a centred tip dialog whose text, button labels, cancel-button visibility and cancel
 * behaviour come from a TipsDlgData passed through the fragment arguments. newInstance parcels the
 * data under "arg_tips_data", and initDialog inflates the layout, binds the views with ButterKnife
 * and then reads the data back. Clicks on confirm or cancel close the dialog and then call the
 * matching listener kept by the base class. TipsDlgData is put together through its Builder and
 * travels in the argument Bundle as a Parcelable.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwDlg;
import com.solrafen.eden_app.click.SingleClick;

/**
 * 通用提示对话框
 */

public class TipsNormalDlg extends BaseAwDlg {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public TipsNormalDlg() {
    }

    /**
     * Arguments are restored by the framework when the fragment is recreated, so the data survives
     * that; the key must match the one read in initDialog.
     */
    public static TipsNormalDlg newInstance(TipsDlgData tipsDlgData) {
        TipsNormalDlg dlg = new TipsNormalDlg();
        Bundle args = new Bundle();
        args.putParcelable("arg_tips_data", tipsDlgData);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BaseDialogStyle;
    }

    @Override
    protected void initDialog(final Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View contentView = inflateContentView(R.layout.dialog_tips_common);
        // Binding must come before the setText calls below, because tvContent, tvConfirm and
        // tvCancel are null until TipsNormalDlg_ViewBinding fills them.
        ButterKnife.bind(this, contentView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            TipsDlgData data = arguments.getParcelable("arg_tips_data");
            if (data != null) {
                // Each text is applied only when StringUtils.isEmpty reports it non-empty;
                // otherwise the text already in the layout stays, so a null okStr keeps the
                // layout's confirm label.
                if (!StringUtils.isEmpty(data.content)) {
                    tvContent.setText(data.content);
                }
                if (!StringUtils.isEmpty(data.okStr)) {
                    tvConfirm.setText(data.okStr);
                }
                if (!StringUtils.isEmpty(data.cancelStr)) {
                    tvCancel.setText(data.cancelStr);
                }
                // GONE rather than INVISIBLE means a hidden cancel button takes no space; if there
                // are no arguments or no data, this whole block is skipped and the layout's own
                // state remains.
                tvCancel.setVisibility(data.needCancel ? View.VISIBLE : View.GONE);
                this.setCancelable(data.cancelable);
                this.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            }
        }
        dialog.setContentView(contentView);
    }

    @SingleClick
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    void onViewClick(View v) {
        // Both buttons dismiss before calling their listener, and a null listener is skipped, so
        // the dialog closes either way; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                if (positiveClickListener != null) {
                    positiveClickListener.onPositiveClick();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (negativeClickListener != null) {
                    negativeClickListener.onNegativeClick();
                }
                break;
        }
    }

    public static class TipsDlgData implements Parcelable {

        private String content;
        String okStr;
        String cancelStr;
        boolean canceledOnTouchOutside;
        boolean cancelable;
        boolean needCancel;

        private TipsDlgData(Builder builder) {
            this.content = builder.content;
            this.okStr = builder.okStr;
            this.cancelStr = builder.cancelStr;
            this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
            this.cancelable = builder.cancelable;
            this.needCancel = builder.needCancel;
        }

        /**
         * Defaults: all three flags are true and all three strings are null, so build() with
         * nothing set gives a cancelable dialog that shows a cancel button and the layout's own
         * texts.
         */
        public static final class Builder {

            private String content;
            private String okStr;
            private String cancelStr;
            private boolean canceledOnTouchOutside = true;
            private boolean cancelable = true;
            private boolean needCancel = true;

            public Builder content(String content) {
                this.content = content;
                return this;
            }

            public Builder okStr(String okStr) {
                this.okStr = okStr;
                return this;
            }

            public Builder cancelStr(String cancelStr) {
                this.cancelStr = cancelStr;
                return this;
            }

            public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
                this.canceledOnTouchOutside = canceledOnTouchOutside;
                return this;
            }

            public Builder cancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return this;
            }

            public Builder needCancel(boolean needCancel) {
                this.needCancel = needCancel;
                return this;
            }

            public TipsDlgData build() {
                return new TipsDlgData(this);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in a fixed order that the Parcel constructor reads back in
            // exactly the same order, so adding or moving a field means changing both; each
            // boolean goes out as one byte, 1 or 0.
            dest.writeString(this.content);
            dest.writeString(this.okStr);
            dest.writeString(this.cancelStr);
            dest.writeByte(this.canceledOnTouchOutside ? (byte) 1 : (byte) 0);
            dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
            dest.writeByte(this.needCancel ? (byte) 1 : (byte) 0);
        }

        protected TipsDlgData(Parcel in) {
            this.content = in.readString();
            this.okStr = in.readString();
            this.cancelStr = in.readString();
            // Any non-zero byte reads as true, which matches the 1 written for true by
            // writeToParcel.
            this.canceledOnTouchOutside = in.readByte() != 0;
            this.cancelable = in.readByte() != 0;
            this.needCancel = in.readByte() != 0;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild TipsDlgData from a
         * Parcel, for example when getParcelable unpacks the arguments.
         */
        public static final Parcelable.Creator<TipsDlgData> CREATOR = new Parcelable.Creator<TipsDlgData>() {
            @Override
            public TipsDlgData createFromParcel(Parcel source) {
                return new TipsDlgData(source);
            }

            @Override
            public TipsDlgData[] newArray(int size) {
                return new TipsDlgData[size];
            }
        };
    }
}
