/*
 * Hands out cached overlay views for the current JavRoom.roomType, building a normal or grade-one
 * variant on a miss. Both getters follow the same path: look up the view by room type, build and
 * store a new one when it is absent or tied to another Context, and otherwise clear the cached one
 * with resetViews. The result is then detached from any parent before it is returned. The maps are
 * static, so cached views persist across callers for the life of the process.
 */
package com.jm.android.jmav.core.view.layer.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.view.layer.base.MainLayerView;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.core.view.layer.main.GradeOneMainLayerView;
import com.jm.android.jmav.core.view.layer.main.NormalMainLayerView;
import com.jm.android.jmav.core.view.layer.vc.GradeOneVCLayerView;
import com.jm.android.jmav.core.view.layer.vc.NormalVCLayerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one layer view per room type, rebuilding it whenever a different Context is passed in so
 * a cached view never outlives the Context it was built with.
 */
public class LayerViewFactory {
    /**
     * A view stored here keeps its Context reachable until a call with a different Context
     * replaces it.
     */
    private static Map<JavRoom.JavRoomType, VCLayerView> vcLayerViews = new HashMap<>();
    private static Map<JavRoom.JavRoomType, MainLayerView> mainLayerViews = new HashMap<>();

    public static VCLayerView getVCLayerView(Context context) {
        VCLayerView vcLayerView = vcLayerViews.get(JavRoom.roomType);
        // Contexts are compared by identity, so any distinct Context object triggers a rebuild.
        if (vcLayerView == null || vcLayerView.getContext() != context) {
            switch (JavRoom.roomType) {
                case NORMAL: {
                    vcLayerView = new NormalVCLayerView(context);
                    vcLayerViews.put(JavRoom.JavRoomType.NORMAL, vcLayerView);
                    break;
                }
                case GRADE_ONE: {
                    vcLayerView = new GradeOneVCLayerView(context);
                    vcLayerViews.put(JavRoom.JavRoomType.GRADE_ONE, vcLayerView);
                    break;
                }
                // Any other room type gets the normal view, stored under NORMAL rather than under
                // its own type.
                default: {
                    vcLayerView = new NormalVCLayerView(context);
                    vcLayerViews.put(JavRoom.JavRoomType.NORMAL, vcLayerView);
                    break;
                }
            }
        } else {
            vcLayerView.resetViews();
        }
        // Detaching lets the caller add the view to a new parent; adding a view that still has a
        // parent throws IllegalStateException.
        detachFromParent(vcLayerView);
        return vcLayerView;
    }

    public static MainLayerView getMainLayerView(Context context) {
        MainLayerView mainLayerView = mainLayerViews.get(JavRoom.roomType);
        if (mainLayerView == null || mainLayerView.getContext() != context) {
            switch (JavRoom.roomType) {
                case NORMAL: {
                    mainLayerView = new NormalMainLayerView(context);
                    mainLayerViews.put(JavRoom.JavRoomType.NORMAL, mainLayerView);
                    break;
                }
                case GRADE_ONE: {
                    mainLayerView = new GradeOneMainLayerView(context);
                    mainLayerViews.put(JavRoom.JavRoomType.GRADE_ONE, mainLayerView);
                    break;
                }
                default: {
                    mainLayerView = new NormalMainLayerView(context);
                    mainLayerViews.put(JavRoom.JavRoomType.NORMAL, mainLayerView);
                    break;
                }
            }
        } else {
            mainLayerView.resetViews();
        }
        detachFromParent(mainLayerView);
        return mainLayerView;
    }

    /**
     * Only a ViewGroup parent is detached from; a view with no parent is left as it is.
     */
    private static void detachFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }
}
