package com.android.overlay;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

/**
 * The overlay runtime as the app starts it: the managers named in its table declaration (class
 * names, comma separated) or registered by class become its components.
 */
public class Environment extends OverlayApplication {

    private final String moduleDeclaration;
    private final String managersTableDeclaration;

    public Environment() {
        this(null, null);
    }

    public Environment(String moduleDeclaration, String managersTableDeclaration) {
        super();
        this.moduleDeclaration = moduleDeclaration;
        this.managersTableDeclaration = managersTableDeclaration;
    }

    public void onCreate(Application workerApplication) {
        if (!TextUtils.isEmpty(managersTableDeclaration)) {
            String[] names = managersTableDeclaration.split(",");
            Class[] managers = new Class[names.length];
            try {
                for (int i = 0; i < names.length; i++) {
                    managers[i] = Class.forName(names[i].trim());
                }
                registerManagerClasses(managers);
            } catch (ClassNotFoundException e) {
                Log.e("ENV", "managers of " + moduleDeclaration + ": " + e);
            }
        }
        run(workerApplication);
    }

    /**
     * Each class is made through its no-argument constructor.
     */
    public void registerManagerClasses(Class[] managers) {
        for (Class manager : managers) {
            try {
                addComponent(manager.newInstance());
            } catch (Exception e) {
                Log.e("ENV", "cannot create manager " + manager.getName() + ": " + e);
            }
        }
    }

    public void run(Application application) {
        init(application);
    }

    /**
     * Tells every StopListener component, then closes the runtime.
     */
    protected void onUnload() {
        post(new ListenerDispatchRunnable(this));
    }
}
