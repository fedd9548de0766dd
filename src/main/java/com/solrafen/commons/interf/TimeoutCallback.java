/*
 * Single-method callback whose onTimeOut reacts to a timeout; AwTimeoutCallback builds on it.
 */
package com.solrafen.commons.interf;

/**
 * 超时回调处理类
 *
 */

public interface TimeoutCallback {

    void onTimeOut();

}
