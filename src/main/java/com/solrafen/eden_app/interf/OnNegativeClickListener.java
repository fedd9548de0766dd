package com.solrafen.eden_app.interf;

/**
 * 通用对话框取消/否 事件接口
 */
public interface OnNegativeClickListener {
    /**
     * 接口方法
     */
    void onNegativeClick();
}
