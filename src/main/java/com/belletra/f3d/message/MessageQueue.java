/*
 * Head-first queue: peekType and peekData read the front message, and poll then removes it.
 */
package com.belletra.f3d.message;

/**
 * 消息队列
 */
public interface MessageQueue {
    public int peekType();

    public Object[] peekData();

    public void push(int type, Object data);

    public void push(int type, Object[] data);

    public void poll();

    public boolean hasMessages();
}
