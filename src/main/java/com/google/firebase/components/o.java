package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.r;
import com.google.firebase.a.a;
import com.google.firebase.a.b;
import com.google.firebase.a.c;
import com.google.firebase.a.d;

/**
 * 事件总线
 */
class o implements c, d {
    /**
     * 事件类和其监听器的映射 匹配对应的事件类
     */
    private final Map<Class<?>, ConcurrentHashMap<b<Object>, Executor>> a = new HashMap<>();
    /**
     * 默认的事件执行器
     */
    private final Executor c;
    /**
     * 延迟初始化事件 FIFO序列的方式组织事件 任务队列
     */
    private Queue<a<?>> b = new ArrayDeque<>();

    /**
     * 事件总线构成 初始化默认执行器
     * @param executor 默认执行器
     */
    o(Executor executor) {
        this.c = executor;
    }

    /**
     * The entry set is a live view of a concurrent map, so callers iterate it after the lock is
     * released while registrations continue. An unregistered type yields an empty set.
     */
    private synchronized Set<Map.Entry<b<Object>, Executor>> b(a<?> event) {
        // 1. 根据事件类型key 获取value 包含事件监听的方法和执行器的映射map
        ConcurrentHashMap<b<Object>, Executor> subscribers = a.get(event.a());
        if (subscribers == null) {
            // event 分组不存在 返回 空集合
            return Collections.emptySet();
        }
        return subscribers.entrySet();
    }

    /**
     * 延迟初始化事件
     */
    final void a() {
        Set<Queue<a<?>>> events = null;
        // 1. 线程安全 锁
        synchronized (this) {
            if (b != null) {
                events = Collections.singleton(b);
                b = null;
            }
        }
        if (events == null) {
            return;
        }
        for (Queue<a<?>> eventSet : events) {
            for (a<?> event : eventSet) {
                a(event);
            }
        }
    }

    /**
     * While b is non-null, events are only queued in arrival order and wait for a() to deliver
     * them.
     */
    public void a(a<?> event) {
        r.a(event);
        synchronized (this) {
            // 若存在延迟记录的事件，则放入等待队列
            // 并在a() 逐个进行事件处理
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        for (Map.Entry<b<Object>, Executor> entry : b(event)) {
            // Each handler runs on the executor it registered with, outside the lock.
            entry.getValue().execute(() -> entry.getKey().a((a<Object>) event));
        }
    }

    @Override
    public <T> void a(Class<T> type, b<? super T> handler) {
        a(type, c, handler);
    }

    /**
     * Registering the same handler again for a type replaces its executor instead of adding a
     * second entry.
     */
    public synchronized <T> void a(Class<T> type, Executor executor, b<? super T> handler) {
        r.a(type);
        r.a(handler);
        r.a(executor);

        // type 监听器map 若不存在 就创建
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<b<Object>, Executor>());
        }
        // 添加 handler 和对应执行事件的 executor的映射
        a.get(type).put((b<Object>) handler, executor);
    }
}
