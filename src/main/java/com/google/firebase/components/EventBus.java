/*
 * Routes each event to the handlers registered for its exact type, each one run on the executor it
 * was registered with. Until enablePublishingAndFlushPending() is called, publish() only queues
 * events. That call drains the queue once, and from then on publish() looks handlers up through
 * getHandlers() and dispatches at once. The type map and the queue are guarded by this object's
 * monitor, while executors are called only after the lock is released.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

/**
 * 事件总线
 */
class EventBus implements Subscriber, Publisher {
    /**
     * 事件类和其监听器的映射 匹配对应的事件类
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    /**
     * 默认的事件执行器
     */
    private final Executor defaultExecutor;
    /**
     * 延迟初始化事件 FIFO序列的方式组织事件 任务队列
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    /**
     * 事件总线构成 初始化默认执行器
     * @param executor 默认执行器
     */
    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * The entry set is a live view of a concurrent map, so callers iterate it after the lock is
     * released while registrations continue. An unregistered type yields an empty set.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        // 1. 根据事件类型key 获取value 包含事件监听的方法和执行器的映射map
        ConcurrentHashMap<EventHandler<Object>, Executor> subscribers = handlerMap.get(event.getType());
        // Types nobody subscribed to end here, so publish() runs nothing for them, like the
        // Integer event in the test.
        if (subscribers == null) {
            // event 分组不存在 返回 空集合
            return Collections.emptySet();
        }
        return subscribers.entrySet();
    }

    /**
     * 延迟初始化事件
     */
    final void enablePublishingAndFlushPending() {
        // Stays null when publishing was already enabled, so a second call returns without work.
        Set<Queue<Event<?>>> events = null;
        // 1. 线程安全 锁
        synchronized (this) {
            if (pendingEvents != null) {
                events = Collections.singleton(pendingEvents);
                // Clearing the queue is the switch publish() checks: from here on events skip the
                // queue.
                pendingEvents = null;
            }
        }
        if (events == null) {
            return;
        }
        // Each queued event goes back through publish(), which now dispatches it because
        // pendingEvents is null, in the order it was queued. With first and second queued and one
        // handler on the default executor, the test logs default, first, default, second.
        for (Queue<Event<?>> eventSet : events) {
            for (Event<?> event : eventSet) {
                publish(event);
            }
        }
    }

    /**
     * While pendingEvents is non-null, events are only queued in arrival order and wait for
     * enablePublishingAndFlushPending() to deliver them.
     */
    public void publish(Event<?> event) {
        // A null event throws here, before it can be queued.
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // 若存在延迟记录的事件，则放入等待队列
            // 并在enablePublishingAndFlushPending() 逐个进行事件处理
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        // Handlers are looked up under getHandlers()' lock, but execute() is called after that
        // lock is released.
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each handler runs on the executor it registered with, outside the lock.
            entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        // Uses the executor given to the constructor.
        subscribe(type, defaultExecutor, handler);
    }

    /**
     * Registering the same handler again for a type replaces its executor instead of adding a
     * second entry.
     */
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        // Any null argument throws before the map is changed.
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);

        // type 监听器map 若不存在 就创建
        if (!handlerMap.containsKey(type)) {
            // The first subscription for a type creates its handler map, and later ones reuse it.
            handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // 添加 handler 和对应执行事件的 executor的映射
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
