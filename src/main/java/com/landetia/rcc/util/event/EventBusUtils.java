/*
 * Wraps the default greenrobot EventBus instance, so every caller shares one bus. A subscriber
 * registered here receives posted CodeEvents until it is unregistered.
 */
package com.landetia.rcc.util.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * 注册
     */
    public static void register(Object subscribe) {
        EventBus.getDefault().register(subscribe);
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscribe) {
        EventBus.getDefault().unregister(subscribe);
    }

    /**
     * 分发消息
     */
    public static void postEvent(CodeEvent<Object> event) {
        EventBus.getDefault().post(event);
    }

}
