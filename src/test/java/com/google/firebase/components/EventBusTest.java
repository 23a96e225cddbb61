/*
 * Checks that events wait in the queue until enablePublishingAndFlushPending() and then reach each
 * handler through its executor. The shared log records executor and handler in the order they run,
 * so each expected list shows both which executor was used and the delivery order.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void eventsWaitUntilStartedThenReachEachHandlerOnItsExecutor() {
        List<String> log = new ArrayList<>();
        // Both executors log their name and then run the task inline, so an executor's entry
        // always comes right before the handler's.
        EventBus bus = new EventBus(task -> { log.add("default"); task.run(); });
        Executor other = task -> { log.add("other"); task.run(); };
        Event<String> first = new Event<>(String.class);
        Event<String> second = new Event<>(String.class);
        EventHandler<String> handler = event -> log.add(event == first ? "first" : "second");
        bus.subscribe(String.class, handler);
        bus.publish(first);
        bus.publish(second);
        // An Integer event has no handlers, so it adds nothing to the log even after the flush.
        bus.publish(new Event<>(Integer.class));
        assertEquals(List.of(), log);
        bus.enablePublishingAndFlushPending();
        assertEquals(List.of("default", "first", "default", "second"), log);
        log.clear();
        // Subscribing the same handler again only swaps its executor, so below there is one
        // delivery, through other, and no second default one.
        bus.subscribe(String.class, other, handler);
        bus.publish(first);
        assertEquals(List.of("other", "first"), log);
    }
}
