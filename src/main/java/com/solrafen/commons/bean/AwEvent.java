/*
 * Immutable event object for an event bus. It carries an integer code, an optional payload of any
 * type and the class that sent it. toString shows the source and the code but not the payload.
 */
package com.solrafen.commons.bean;

/**
 * 事件总线
 *
 */

public class AwEvent<T> {

    /**
     * 事件码
     */
    private int eventCode = -1;

    /**
     * 事件携带数据
     */
    private T data;

    /**
     * 事件来源
     */
    private Class<?> fromCls;

    public AwEvent(int eventCode, T data, Class<?> fromCls) {
        this.eventCode = eventCode;
        this.data = data;
        this.fromCls = fromCls;
    }

    public AwEvent(int eventCode, Class<?> fromCls) {
        // Events built this way carry a null payload, so getData returns null for them.
        this(eventCode, null, fromCls);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

    public Class<?> getFromCls() {
        return fromCls;
    }

    @Override
    public String toString() {
        return "AwEvent [ fromCls=" + fromCls
                + ", eventCode=" + eventCode + "]";
    }

}
