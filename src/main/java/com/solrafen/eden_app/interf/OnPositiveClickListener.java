package com.solrafen.eden_app.interf;

/**
 * 通用对话框确认/是 事件接口
 */
public interface OnPositiveClickListener {
    /**
     * 接口方法
     */
    void onPositiveClick();
}
