package com.solrafen.commons.interf;

/**
 * 权限结果处理Callback
 *
 */

public interface PermissionResultCallback {

    // 权限 申请成功
    void onPermissionGranted();

    // 权限 申请失败
    void onPermissionDenied();

}
