package com.welleno.xiewen.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * An app-wide event bus: post hands the event to every current subscriber of register(type)
 * whose type it is an instance of, on the posting thread.
 */
public class RxBus {
    private static volatile RxBus instance;
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Only events posted after subscribing arrive.
     */
    public <T> Flowable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
