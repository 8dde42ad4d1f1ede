package com.uc.infoflow.yunos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uc.infoflow.yunos.main.InfoFlowActivity;
import com.uc.stubs.feedserver.FeedServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' user: starts the app as the Launcher does (the feed server on the sample data, the
 * launcher activity), runs the main looper with the windows drawn every 100 ms as a device's frames,
 * and acts through the views that show: taps at a view's centre, typing, back, drags.
 * Tests run under {@code @GraphicsMode(NATIVE)}.
 */
public final class AppUser {
    public final FeedServer server;
    public final ActivityController<InfoFlowActivity> controller;
    private Bitmap frame;

    private AppUser(FeedServer server, Intent intent) {
        this.server = server;
        controller = Robolectric.buildActivity(InfoFlowActivity.class, intent).setup();
        run(3000);
    }

    /**
     * Starts the app with the given intent (null: the launcher's), accepts the disclaimer and, as
     * on a first start, goes through the new-user guide and skips its interests.
     */
    public static AppUser start(Intent intent) throws Exception {
        AppUser user = startAtGuide(intent);
        user.tap("这里有你想看的");
        for (int i = 0; i < 3; i++) {
            user.swipe(280, 240, 40, 240);
        }
        user.run(3000);
        user.tap("跳过");
        user.run(3000);
        return user;
    }

    /** Starts the app and accepts the disclaimer: the new-user guide of a first start shows. */
    public static AppUser startAtGuide(Intent intent) throws Exception {
        FeedServer server = FeedServer.start(0, "stubs/feed-data");
        System.setProperty("feed.server", server.getUrl("feed.example"));
        System.setProperty("config.server", server.getUrl("feed.example") + "cd/");
        AppUser user = new AppUser(server, intent != null ? intent : new Intent(Intent.ACTION_MAIN));
        user.tap("同意");
        return user;
    }

    public Activity activity() {
        return controller.get();
    }

    /** Runs the main looper for the given time, drawing the windows each 100 ms. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View root : roots()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                        frame = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 470), Bitmap.Config.ARGB_8888);
                    }
                    root.draw(new Canvas(frame));
                }
            }
        }
    }

    /** A finger's tap at the centre of the view, then 2.5 s of the looper. */
    public void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(2500);
    }

    public void tap(String text) {
        tap(need(find(text), text));
    }

    public void tapId(int id) {
        tap(need(findId(id), "#" + id));
    }

    public void tapClass(String simpleName, int index) {
        tap(need(findClass(simpleName, index), simpleName));
    }

    public void longTap(String text) {
        need(find(text), text).performLongClick();
        run(1500);
    }

    /** Types into the focused EditText (else the first one that shows). */
    public void type(String text) {
        View focused = null;
        List<View> r = roots();
        for (int i = r.size() - 1; i >= 0 && focused == null; i--) {
            focused = r.get(i).findFocus();
        }
        if (!(focused instanceof EditText)) {
            focused = need(findClass("EditText", 0), "an EditText");
        }
        ((EditText) focused).setText(text);
        run(1500);
    }

    public void back() {
        View top = roots().get(roots().size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(1500);
    }

    /** A finger's drag on the top window. */
    public void swipe(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        View top = roots().get(roots().size() - 1);
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int k = 1; k <= 10; k++) {
            top.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 10, y1 + (y2 - y1) * k / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
        run(2000);
    }

    /** The view that shows the text (or has it as content description), top window first. */
    public View find(String text) {
        List<View> r = roots();
        for (int i = r.size() - 1; i >= 0; i--) {
            View v = find(r.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public boolean shows(String text) {
        return find(text) != null;
    }

    public View findId(int id) {
        List<View> r = roots();
        for (int i = r.size() - 1; i >= 0; i--) {
            View v = r.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The index-th shown view of that class (or a subclass), top window first. */
    public View findClass(String simpleName, int index) {
        List<View> found = new ArrayList<View>();
        List<View> r = roots();
        for (int i = r.size() - 1; i >= 0; i--) {
            collect(r.get(i), simpleName, found);
        }
        return index < found.size() ? found.get(index) : null;
    }

    /** The POSTs the feed server got whose path contains the given part. */
    public List<FeedServer.Post> posts(String pathPart) {
        List<FeedServer.Post> out = new ArrayList<FeedServer.Post>();
        for (FeedServer.Post p : server.getPosts()) {
            if (p.path.contains(pathPart)) {
                out.add(p);
            }
        }
        return out;
    }

    public void stop() {
        server.stop();
    }

    private static View need(View v, String what) {
        if (v == null) {
            throw new AssertionError("nothing shows " + what);
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, String name, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(name)) {
                out.add(v);
                break;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), name, out);
            }
        }
    }

    /** The windows that show, bottom first (the activity's, then dialogs and popups). */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<View>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isShown() || v.getVisibility() == View.VISIBLE) {
                    out.add(v);
                }
            }
            return out;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
