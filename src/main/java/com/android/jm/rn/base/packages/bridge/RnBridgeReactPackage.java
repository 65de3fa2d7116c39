/*
 * React package that contributes exactly one native module, the bridge module, and no view
 * managers. It prefers a module supplied by the business config and falls back to a fresh
 * RnBridgeModule.
 */
package com.android.jm.rn.base.packages.bridge;

import com.android.jm.rn.base.ReactNative;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
*
* 用于RN和本地之间的通信
*
*/
public class RnBridgeReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(getModule(reactContext));
        return modules;
    }

    private ReactContextBaseJavaModule getModule(ReactApplicationContext reactContext) {
        // When the configured module is an RnBridgeModule, it is rebound to this new context
        // before reuse; a null config value triggers the fallback below.
        ReactContextBaseJavaModule bridgeModule = ReactNative.getInstance().getBizConfig().getBridgeModule();
        if(bridgeModule instanceof RnBridgeModule){
            ((RnBridgeModule)bridgeModule).setApplication(reactContext);
        }
        return bridgeModule == null ? new RnBridgeModule(reactContext) : bridgeModule;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
