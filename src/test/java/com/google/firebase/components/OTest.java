package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class OTest {

    @Test
    public void eventsWaitUntilStartedThenReachEachHandlerOnItsExecutor() {
        List<String> log = new ArrayList<>();
        o bus = new o(task -> { log.add("default"); task.run(); });
        Executor other = task -> { log.add("other"); task.run(); };
        a<String> first = new a<>(String.class);
        a<String> second = new a<>(String.class);
        b<String> handler = event -> log.add(event == first ? "first" : "second");
        bus.a(String.class, handler);
        bus.a(first);
        bus.a(second);
        bus.a(new a<>(Integer.class));
        assertEquals(List.of(), log);
        bus.a();
        assertEquals(List.of("default", "first", "default", "second"), log);
        log.clear();
        bus.a(String.class, other, handler);
        bus.a(first);
        assertEquals(List.of("other", "first"), log);
    }
}
