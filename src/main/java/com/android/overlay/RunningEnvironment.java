/*
 * Keeps the most recently built environment as a process-wide singleton; every override only
 * delegates to Environment.
 */
package com.android.overlay;

import android.app.Application;

public class RunningEnvironment extends Environment {

    /**
     * Each constructor sets this field, so a later construction replaces the earlier instance.
     */
    protected static RunningEnvironment instance;

    public static RunningEnvironment getInstance() {

        // Throws until some constructor has run, so an environment must be built before
        // getInstance is called.
        if (instance == null)
            throw new IllegalStateException();
        return instance;
    }

    public RunningEnvironment() {
        super();

        // Assigned only after super() returns, so code run from the superclass constructor still
        // sees the previous instance or null.
        instance = this;
    }

    public RunningEnvironment(String moduleDeclaration, String managersTableDeclaration) {
        super(moduleDeclaration, managersTableDeclaration);

        instance = this;
    }

    @Override
    public void onCreate(Application workerApplication) {
        super.onCreate(workerApplication);
    }

    @Override
    public void registerManagerClasses(Class[] managers) {
        super.registerManagerClasses(managers);
    }

    @Override
    public void run(Application application) {
        super.run(application);
    }

    @Override
    protected void onUnload() {
        super.onUnload();
    }
}
