package com.jm.android.selrelor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.startup.AppInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For tests that run a job on data as a user does it: the SDK start the launcher runs, a finger's
 * tap on what a screen shows, and a wait (the main looper idled in step with the clock) until a
 * screen shows a text; requests are answered on worker threads.
 */
public final class OnScreen {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private OnScreen() {
    }

    /** Builds the screen as the system starts it for that intent (created, started, resumed, shown). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the screens opened, the last first, so that none of them outlives the test. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The start after the first-run terms are agreed (MQTT's actions unbindable, as no MQTT service is built). */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        return app;
    }

    /** The visible text view in that window showing that text, once it shows it (null after 10 s). */
    public static TextView waitFor(View window, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = find(window, text)) != null);
        return found[0];
    }

    /** Whether the condition came true within 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return condition.getAsBoolean();
    }

    public static TextView waitFor(Activity activity, String text) throws InterruptedException {
        return waitFor(activity.getWindow().getDecorView(), text);
    }

    /**
     * The intent of the next screen of that type the app starts, once it has started it (fails after
     * 30 s; screens of other types started before it are passed over): a route, a connect or a list's
     * click (made once its row's pressed state has shown) starts it after a while.
     */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        for (int wait = 0; wait < 3; wait++) {
            if (waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && next[0].getComponent() != null && type.getName().equals(next[0].getComponent().getClassName()))) {
                return next[0];
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * The intent of a service of that type the app has started (fails if none): services of other
     * types started before it are passed over.
     */
    public static Intent startedService(Class<? extends Service> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view, sent to its window. */
    public static void tap(View view) {
        Rect rect = new Rect(), window = new Rect();
        view.getGlobalVisibleRect(rect);
        view.getRootView().getGlobalVisibleRect(window);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.exactCenterX() - window.left,
                    rect.exactCenterY() - window.top, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's pull down from near the top of the view by that many dp, in 20 moves 16 ms apart,
     * then lifted, sent to its window (the start's pull step).
     */
    public static void pull(View view, int dp) {
        Rect rect = new Rect(), window = new Rect();
        view.getGlobalVisibleRect(rect);
        view.getRootView().getGlobalVisibleRect(window);
        float density = view.getResources().getDisplayMetrics().density;
        float x = rect.exactCenterX() - window.left, from = rect.top + 8 * density - window.top;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 16L * i, action, x, from + dp * density * Math.min(i, 20) / 20, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
