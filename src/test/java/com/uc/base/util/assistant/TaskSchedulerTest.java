/*
 * Checks where TaskScheduler runs code. execute runs its first Runnable off the main thread and
 * then its second on the main thread. post sends queues 0 and 1 to two different background
 * threads and queue 2 to the main looper. Each test stores Thread.currentThread() in an
 * AtomicReference, because the value is written on another thread and read here, and waits on
 * CountDownLatches for the background work.
 */
package com.uc.base.util.assistant;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSchedulerTest {

    @Before
    public void setUp() {
        // Runs before every test, so the application context is set before any TaskScheduler call
        // is made.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void workRunsInTheBackgroundAndItsCallbackOnTheMainThread() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<Thread>();
        final AtomicReference<Thread> callback = new AtomicReference<Thread>();
        // Counts only the work, not the callback: the callback waits in the main looper, and only
        // this test thread can run that looper by idling it.
        final CountDownLatch done = new CountDownLatch(1);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                done.countDown();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.set(Thread.currentThread());
            }
        });
        // Waits at most 5 s; false here fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // The callback is posted to the main looper once the work is done.
        for (int i = 0; i < 500 && callback.get() == null; i++) {
            // The sleep gives the worker time to post the callback, and idle then runs whatever
            // the main looper has queued; 500 rounds allow about 5 s.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper().getThread(), callback.get());
    }

    @Test
    public void queuesZeroAndOneAreBackgroundThreadsAndTwoIsTheMainThread() throws Exception {
        final AtomicReference<Thread> queue0 = new AtomicReference<Thread>();
        final AtomicReference<Thread> queue1 = new AtomicReference<Thread>();
        // Set to 2, one count per background queue, so the await passes only once both queues have
        // run.
        final CountDownLatch done = new CountDownLatch(2);
        TaskScheduler.post(0, record(queue0, done));
        TaskScheduler.post(1, record(queue1, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), queue0.get());
        assertNotSame(Looper.getMainLooper().getThread(), queue1.get());
        // The two queues must run on distinct threads, not one shared worker.
        assertNotSame(queue0.get(), queue1.get());

        final AtomicReference<Thread> main = new AtomicReference<Thread>();
        // The latch only satisfies record; queue 2 is checked by idling the main looper, not by
        // awaiting.
        TaskScheduler.post(2, record(main, new CountDownLatch(1)));
        // Idling runs the queued task on this thread, which is the main looper's thread under
        // Robolectric, so main is set before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), main.get());
    }

    /**
     * Builds a task that records the thread it ran on and then counts the latch down, so a
     * recorded thread is visible once the latch opens.
     */
    private static Runnable record(final AtomicReference<Thread> into, final CountDownLatch done) {
        return new Runnable() {
            @Override
            public void run() {
                into.set(Thread.currentThread());
                done.countDown();
            }
        };
    }
}
