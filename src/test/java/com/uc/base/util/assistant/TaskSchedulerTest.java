package com.uc.base.util.assistant;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.task.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSchedulerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void workRunsInTheBackgroundAndItsCallbackOnTheMainThread() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<Thread>();
        final AtomicReference<Thread> callback = new AtomicReference<Thread>();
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
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // The callback is posted to the main looper once the work is done.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), callback.get());
    }

    @Test
    public void queuesZeroAndOneAreBackgroundThreadsAndTwoIsTheMainThread() throws Exception {
        final AtomicReference<Thread> queue0 = new AtomicReference<Thread>();
        final AtomicReference<Thread> queue1 = new AtomicReference<Thread>();
        final CountDownLatch done = new CountDownLatch(2);
        TaskScheduler.post(0, record(queue0, done));
        TaskScheduler.post(1, record(queue1, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), queue0.get());
        assertNotSame(Looper.getMainLooper().getThread(), queue1.get());
        assertNotSame(queue0.get(), queue1.get());

        final AtomicReference<Thread> main = new AtomicReference<Thread>();
        TaskScheduler.post(2, record(main, new CountDownLatch(1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), main.get());
    }

    @Test
    public void aCancelledDelayedTaskNeverRuns() {
        final boolean[] ran = {false};
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        };
        TaskScheduler.postDelayed(2, task, 200L);
        TaskScheduler.cancel(task);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(ran[0]);
    }

    @Test
    public void aStartUpTaskOfMode0RunsOffTheMainThread() throws Exception {
        final AtomicReference<Thread> thread = new AtomicReference<Thread>();
        final CountDownLatch done = new CountDownLatch(1);
        new Task("bg", 0) {
            @Override
            public void run() {
                thread.set(Thread.currentThread());
                done.countDown();
            }
        }.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotNull(thread.get());
        assertNotSame(Looper.getMainLooper().getThread(), thread.get());
    }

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
