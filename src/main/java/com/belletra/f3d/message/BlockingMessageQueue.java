/*
 * Bounded FIFO of Android Messages holding at most 32. push wraps the data in an Object array
 * inside an obtained Message, peekType and peekData read the oldest entry without removing it, and
 * poll removes it. Readers should check hasMessages first, since both peek methods throw on an
 * empty queue.
 */
package com.belletra.f3d.message;

import android.os.Message;

import com.belletra.f3d.debug.Logger;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 基于ArrayBlockingQueue的消息队列
 * 
 */
public final class BlockingMessageQueue implements MessageQueue {
    /**
     * 消息队列
     */
    private Queue queue = new ArrayBlockingQueue(32);
    
    /**
     * 检测，主要不允许空的队列取出一个消息
     */
    private void checkNotEmpty() {
        if (queue.isEmpty()) {
                    Logger.log("Woo3d", "empty message queue");
                    throw new RuntimeException("Try get messages from empty message queue");
        }
    }

    /**
     * 返回当前最老的消息的类型
     * @return　消息类型
     */
    @Override
    public final int peekType() {
        checkNotEmpty();
        return ((Message)queue.peek()).what;
    }
    
    /**
     * 添加消息
     * @param type 消息类型
     * @param data 消息内容
     */
    @Override
    public final void push(int type, Object data) {
        // A single object is wrapped in a one-element array, so peekData hands back an array for
        // it too.
        push(type, new Object[]{data});
    }

    @Override
    public final void push(int type, Object[] data) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = data;
        // offer doesn't block: when 32 messages are already queued, the new one is dropped and
        // only logged.
        if (!queue.offer(msg)) {
                Logger.log("Woo3d","message queue is full!");
        }else{
                    Logger.log("Woo3d", "add to message queue, msg num: " + queue.size());
        }
    }
    
    /**
     * 返回当前最老的消息内容
     * @return 消息内容
     */
    @Override
    public final Object[] peekData() {
        checkNotEmpty();
        Message msg = (Message) queue.peek();
        return (Object[]) msg.obj;
    }
    
    /**
     * 弹出老的消息
     */
    @Override
    public final void poll() {
        // Polling an empty queue does nothing, unlike the peek methods, which throw.
        if(!queue.isEmpty()) {
            queue.poll();
        }
    }
    
    /**
     * 检测队列中是否有未处理完的消息
     * @return 是否有未处理的消息
     */
    @Override
    public final boolean hasMessages() {
        return !queue.isEmpty();
    }

}
