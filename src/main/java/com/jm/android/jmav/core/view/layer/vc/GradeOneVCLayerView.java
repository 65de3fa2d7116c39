/*
 * Provides the connector layer for the grade-one layout, where the connector video fills the top
 * half of the screen and there is no main video area. resetState reloads the idle background image
 * with Picasso and then picks a connect state from the current user's permission bits.
 * setConnectState adds to the base behaviour by showing the idle background layout for either of
 * the two states that resetState can choose.
 */
package com.jm.android.jmav.core.view.layer.vc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.squareup.picasso.Picasso;

public class GradeOneVCLayerView extends VCLayerView {
    public GradeOneVCLayerView(Context context) {
        this(context, null);
    }

    public GradeOneVCLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hideVCButton() {

    }

    @Override
    public void restoreVCButton() {

    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gradeone_layer, this);
    }

    @Override
    public void setVCButtonVisibility(int visibility) {
        connectApplyButton.setVisibility(visibility);
    }

    @Override
    public void resetState() {
        Picasso.with(getContext()).load(com.selrelor.web.R.drawable.live_vc_bg).into(connectIdleBgImage);
        // Permission 128 is tested first, so a user holding both 128 and 64 gets state 3004. A
        // user holding neither gets no setConnectState call here, and the current connect state is
        // left as it was.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
            setConnectState(3004);
        } else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(64L)) {
            setConnectState(3001);
        }
    }

    @Override
    public Rect getMainGLViewSize() {
        return null;
    }

    @Override
    public Rect getConnectorGLViewSize() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        Rect connectorGLViewSize = new Rect();
        // The bottom edge is half the screen height by the same integer division the grade-one
        // main layer uses for its top edge. On a 1920-pixel screen the connector spans rows 0 to
        // 960, and the two areas meet exactly.
        connectorGLViewSize.top = 0;
        connectorGLViewSize.left = 0;
        connectorGLViewSize.bottom = screenHeight / 2;
        connectorGLViewSize.right = screenWidth;
        return connectorGLViewSize;
    }

    @Override
    protected void loadConnectorInfo() {
        super.loadConnectorInfo();
    }


    @Override
    public void setConnectState(int connectState) {
        super.setConnectState(connectState);
        // The base class handles the state first. For any state other than these two, the idle
        // background layout keeps whatever visibility the base left it with.
        switch (connectState) {
            case 3001:
                connectIdleBgLayout.setVisibility(View.VISIBLE);
                break;
            case 3004:
                connectIdleBgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
