package com.android.overlay;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runtime of the overlay modules: the components it holds, a background executor for their loading,
 * the main-thread handler its tasks are posted to, and the UI listeners that screens register by
 * listener type.
 */
public class BaseOverlayApplication {

    private final List<Object> components = new ArrayList<>();
    private final Map<Class<?>, List<Object>> uiListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory(this));
    protected Application application;
    boolean closed = false;

    /**
     * Loads the components on the background thread (onLoad), then runs onInit on the main thread.
     */
    public void init(Application application) {
        this.application = application;
        backgroundExecutor.submit(new LoadTask(this));
    }

    protected void onLoad() {
    }

    protected void onInit() {
    }

    public void addComponent(Object component) {
        synchronized (components) {
            components.add(component);
        }
    }

    /**
     * The held components that are of the given type, in the order they were added.
     */
    public <T> List<T> getComponents(Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (components) {
            for (Object component : components) {
                if (type.isInstance(component)) {
                    result.add(type.cast(component));
                }
            }
        }
        return result;
    }

    public <T> List<T> getAll(Class<T> type) {
        return getComponents(type);
    }

    public <T> void addUIListener(Class<T> type, T listener) {
        synchronized (uiListeners) {
            List<Object> list = uiListeners.get(type);
            if (list == null) {
                list = new ArrayList<>();
                uiListeners.put(type, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public <T> void removeUIListener(Class<T> type, T listener) {
        synchronized (uiListeners) {
            List<Object> list = uiListeners.get(type);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * A copy, so a listener may unregister itself while the list is walked.
     */
    public <T> Collection<T> getUIListeners(Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (uiListeners) {
            List<Object> list = uiListeners.get(type);
            if (list != null) {
                for (Object listener : list) {
                    result.add(type.cast(listener));
                }
            }
        }
        return result;
    }

    /**
     * Runs the task later on the main thread; a task that throws is dropped.
     */
    public void post(Runnable task) {
        handler.post(new SafeRunnable(this, task));
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    void close() {
        closed = true;
        backgroundExecutor.shutdown();
    }
}
