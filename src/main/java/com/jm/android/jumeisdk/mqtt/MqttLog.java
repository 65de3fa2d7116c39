/*
 * Static wrappers over android.util.Log that add a fixed prefix to every tag, followed by the
 * given class name, so output from this package can be filtered by one tag prefix.
 */
package com.jm.android.jumeisdk.mqtt;

import android.util.Log;

public class MqttLog {

    public static MqttLog create() {
        return new MqttLog();
    }

    public static void info(String clazzName, String msg) {
        Log.i("cxtestim" + clazzName, msg);
    }

    public static void error(String clazzName, String msg) {
        Log.e("cxtestim" + clazzName, msg);
    }

    public static void warn(String clazzName, String msg) {
        Log.w("cxtestim" + clazzName, msg);
    }

    public static void debug(String clazzName, String msg) {
        Log.d("cxtestim" + clazzName, msg);
    }

    /**
     * Uses the bare prefix as the tag, with no class name appended.
     */
    public static void print(String msg){
        Log.i("cxtestim",msg);
    }

}
