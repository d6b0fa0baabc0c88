/*
 * Holds at most one message, using type -1 to mean empty. A push while a message is pending is
 * ignored and logged, and poll resets to empty so the next push is accepted.
 */
package com.belletra.f3d.message;

import android.util.Log;

/**
 * 单消息队列, 本类是线程不安全的
 * 
 */
public final class SingleMessageQueue implements MessageQueue {
    /**
     * 消息缺省为无效类型
     */
    private int type = -1;
    private Object[] data;

    @Override
    public final int peekType() {
        return type;
    }

    @Override
    public final void push(int type, Object data) {
        push(type, new Object[]{data});
    }

    @Override
    public final void push(int type, Object[] data) {
        // Pushing type -1 itself stores the data but still leaves the queue reading as empty.
        boolean busy = (this.type != -1);
        if(busy) {
            Log.d("ani3", "handlding msg: " + this.type + ", ignore msg: " + type);
        }else{
            Log.d("ani3", "send msg: " + type);
            this.type = type;
            this.data = data;
        }
    }
    
    @Override
    public final Object[] peekData() {
        return data;
    }


    @Override
    public final void poll() {
        this.type = -1;
        this.data = null;
    }

    @Override
    public final boolean hasMessages() {
        return type != -1;
    }

}
