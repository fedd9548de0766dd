/*
 * Single-method callback whose doDelayed holds work to run after a delay.
 */
package com.solrafen.commons.interf;

/**
 * 延迟执行回调函数
 *
 */

public interface DoDelayedCallback {

    void doDelayed();

}
