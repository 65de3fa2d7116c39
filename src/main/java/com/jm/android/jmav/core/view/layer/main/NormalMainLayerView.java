/*
 * Provides a main video layer in which the main video covers the whole screen, with no connector
 * area. updateLayout is handed straight to the base layer. When the host leaves, the background is
 * shown or hidden according to the room's video-connection state before the base handling runs.
 * The VC button and reset hooks are left empty.
 */
package com.jm.android.jmav.core.view.layer.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.view.layer.base.MainLayerView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

public class NormalMainLayerView extends MainLayerView {

    public NormalMainLayerView(Context context) {
        this(context, null);
    }

    public NormalMainLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_main_layer, this);
    }

    @Override
    public void hideVCButton() {

    }

    @Override
    public void restoreVCButton() {

    }

    @Override
    public void resetState() {
    }


    @Override
    public void setVCButtonVisibility(int visibility) {

    }

    @Override
    public void updateLayout(Rect glViewSize) {
        super.updateLayout(glViewSize);
    }


    @Override
    public Rect getMainGLViewSize() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        Rect mainGLViewSize = new Rect();
        // The screen size is read again from DisplayUtils on every call, so the rectangle follows
        // the current dimensions. A 1080x1920 screen gives (0,0)-(1080,1920).
        mainGLViewSize.left = 0;
        mainGLViewSize.top = 0;
        mainGLViewSize.right = screenWidth;
        mainGLViewSize.bottom = screenHeight;
        return mainGLViewSize;
    }

    @Override
    public Rect getConnectorGLViewSize() {
        return null;
    }

    @Override
    public void showHostLeaving() {
        // The background is visible only while the room's VC state is PRESTOP or STOPPED, and it
        // is hidden in every other state. This is set before the base class handles the host
        // leaving, so the base sees the updated background.
        if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP ||
                JavRoom.getVcState() == JavRoom.VCState.STOPPED) {
            background.setVisibility(View.VISIBLE);
        } else {
            background.setVisibility(View.GONE);
        }
        super.showHostLeaving();
    }
}
