// Stand-in for com.sjl.foreground.Foreground: a small working replacement written for this project
// from its callers (the library is on no registry).
package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app has a started activity. The app becomes foreground when its first activity
 * starts, and background a moment after its last one stops, so moving between activities is not
 * reported.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final long BACKGROUND_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public interface Binding {
        void unbind();
    }

    private static Foreground instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int started;
    private boolean foreground;
    private Runnable backgroundCheck;

    private Foreground(Application application) {
        this.application = application;
    }

    /**
     * Registers with the application on the first call; later calls with the same application
     * return the same instance. A new application (as in each Robolectric test) gets a new one.
     */
    public static Foreground init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new Foreground(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground.init(Application) has not been called");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public Binding addListener(final Listener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
            backgroundCheck = null;
        }
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
        if (started == 0 && backgroundCheck == null) {
            backgroundCheck = () -> {
                backgroundCheck = null;
                if (started == 0 && foreground) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            };
            handler.postDelayed(backgroundCheck, BACKGROUND_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
