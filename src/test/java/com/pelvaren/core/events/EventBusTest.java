/*
 * Checks the app's EventBus on three points: which methods of a registered object receive a posted
 * event, the order of events posted from inside a handler, and how result events are tagged for
 * their requester. A new DefaultEventBus is installed before each test. Consumer records each
 * handler call as a label in received, so the tests can compare delivery order.
 */
package com.pelvaren.core.events;

import android.app.Application;

import com.pelvaren.core.events.bus.DefaultEventBus;
import com.pelvaren.core.events.bus.annotation.Consume;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.events.tag.EventFactory;
import com.pelvaren.core.events.tag.EventTagger;
import com.pelvaren.core.events.tag.RequestBaseEvent;
import com.pelvaren.core.events.tag.ResultBaseEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bus delivers on the posting thread. It runs under Robolectric only because RxJava probes
 * android.os.Build, which needs the framework's natives; the plain Application keeps the app's own
 * start-up out of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    @Event(type = Event.Type.NETWORK)
    public static class PingEvent {
    }

    @Event(type = Event.Type.NETWORK, priority = Event.Priority.LOW)
    public static class LowEvent {
    }

    @Event(type = Event.Type.NETWORK, priority = Event.Priority.HIGH)
    public static class HighEvent {
    }

    @Event(type = Event.Type.UI)
    public static class TriggerEvent {
    }

    /**
     * Each handler appends its own label, so received lists the handler calls in the order they
     * ran.
     */
    public static class Consumer {
        final List<String> received = new ArrayList<>();

        @Produce
        public void onConsume(PingEvent event) {
            received.add("ping");
        }

        @Consume
        public void onConsume(LowEvent event) {
            received.add("low");
        }

        // no annotation: found by its name, like overrides of annotated handlers
        public void onConsumeEvent(HighEvent event) {
            received.add("high");
        }

        @Produce
        public void onConsume(TriggerEvent event) {
            received.add("trigger");
            // both wait until this handler returns; the higher priority goes first
            EventBus.post(new LowEvent());
            EventBus.post(new HighEvent());
        }

        /**
         * This method has no annotation and is not named onConsumeEvent. The first test expects
         * only "ping", so it is never called.
         */
        public void handle(PingEvent event) {
            received.add("not a handler");
        }
    }

    @Event(type = Event.Type.NETWORK)
    public static class Request extends RequestBaseEvent {
        public Request(Class requester) {
            super(requester);
        }
    }

    @Event(type = Event.Type.NETWORK)
    public static class Result extends ResultBaseEvent {
    }

    @Before
    public void setUpBus() {
        // A new bus for each test, so registrations from one test do not reach the next.
        EventBus.setBus(DefaultEventBus.newInstance());
    }

    @Test
    public void postedEventReachesRegisteredConsumerOnly() {
        Consumer registered = new Consumer();
        Consumer neverRegistered = new Consumer();
        EventBus.register(registered);

        EventBus.post(new PingEvent());
        // Only the registered consumer gets the event, because the other one was never registered.
        assertEquals(Collections.singletonList("ping"), registered.received);
        assertTrue(neverRegistered.received.isEmpty());

        EventBus.unregister(registered);
        // After unregister, the list stays at one entry.
        EventBus.post(new PingEvent());
        assertEquals(Collections.singletonList("ping"), registered.received);
    }

    @Test
    public void waitingEventsAreDeliveredByPriority() {
        Consumer consumer = new Consumer();
        EventBus.register(consumer);
        try {
            EventBus.post(new TriggerEvent());
            // LowEvent was posted before HighEvent, but both run after "trigger", and HighEvent
            // runs first.
            assertEquals(Arrays.asList("trigger", "high", "low"), consumer.received);
        } finally {
            // Unregistered in finally, so the consumer is removed even when an assertion fails.
            EventBus.unregister(consumer);
        }
    }

    @Test
    public void resultIsTaggedForItsRequester() {
        Request request = new Request(EventBusTest.class);
        Result success = EventFactory.success(Result.class);
        // Tagging ties the result to the requester class given to Request, here EventBusTest, and
        // not to Consumer.
        EventTagger.tag(request, success);
        assertTrue(success.isSuccess());
        assertTrue(success.isFor(EventBusTest.class));
        assertFalse(success.isRequestedBy(Consumer.class));

        Result failure = EventFactory.error(Result.class);
        // A result built by EventFactory.error reports no success.
        assertFalse(failure.isSuccessful());
    }
}
