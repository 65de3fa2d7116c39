/*
 * Returns the view that renders a live audio/video stream for a given SDK type; null, "tx" and
 * every other value yield the same shared JavView singleton.
 */
package com.jm.android.jmav.core.view;

import android.content.Context;

/**
 * 对象工厂
 */
public class AvViewFactory {

    public static AbsAvView create(String sdkType, Context context) {
        AbsAvView avView;
        if (null == sdkType) {
            avView = JavView.getInstance(context);
        } else {
            switch (sdkType) {

                case "tx":
                default:
                    avView = JavView.getInstance(context);
                    break;
            }
        }
        return avView;
    }
}
