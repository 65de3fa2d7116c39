/*
 * Runs one-time router setup through one shared instance: init first loads a RouteCreator from
 * each package in Constant.PACK.Packages, then registers LoginInterceptor and a GlobalRouteHandler
 * built with this instance. A second init call does nothing.
 */
package com.jm.android.selrelor.baselib.router;

import android.util.Log;

import com.selrelor.protocol.schema.Constant;
import com.lzh.nonview.router.b_2;
import com.lzh.nonview.router.module.RouteCreator;
import com.jm.android.selrelor.baselib.router.interceptor.LoginInterceptor;

public class RouterInitializer {
    static final String TAG = RouterInitializer.class.getSimpleName();
    private boolean initialized = false;
    private static RouterInitializer instance = new RouterInitializer();

    public static RouterInitializer getInstance() {
        return instance;
    }


    public void init() {
        if (!initialized) {
            // The flag is set before any work, so a package that failed to load is not retried on
            // a later call.
            initialized = true;

            loadRouteRules();
            registerInterceptors();
        }
    }

    private void registerInterceptors() {
        b_2.f().a(LoginInterceptor.getInstance());
        b_2.f().a(new GlobalRouteHandler(this));

    }

    /**
     * Loads the RouterRuleCreator of every protocol package.
     */
    private void loadRouteRules() {
        String[] packages = Constant.PACK.Packages;
        String simpleName = "RouterRuleCreator";
        for (String pack : packages) {
            try {
                // Builds the class name from the package plus ".RouterRuleCreator" and
                // instantiates it through its no-arg constructor. A missing class, a failed
                // construction or a class that is not a RouteCreator lands in the catch and is
                // logged, and the loop goes on to the next package.
                Class<?> cls = Class.forName(pack + "." + simpleName);
                RouteCreator creator = (RouteCreator) cls.newInstance();
                b_2.f().a(creator);
            } catch (Exception e) {
                Log.e(TAG, String.format("load route rules with package %s failed", pack));
            }
        }


    }
}
