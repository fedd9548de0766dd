/*
 * Abstract TimeoutCallback that also carries a public, mutable timeout value.
 */
package com.solrafen.commons.interf;

/**
 * 超时回调处理类[抽象]
 *
 */

public abstract class AwTimeoutCallback implements TimeoutCallback {

    public long timeout;

}
