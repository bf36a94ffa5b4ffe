package com.wellatro.ydstore.helper;

import com.wellatro.ydstore.model.PostedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装，事件统一用 PostedEvent 传递
 */
public class EventBusHelper {

    /**
     * 发送事件，订阅者用 event.getEvent(tag) 判断
     */
    public static void post(String tag) {
        // Each call posts a new PostedEvent to the default EventBus.
        EventBus.getDefault().post(new PostedEvent().putEvent(tag));
    }
}
