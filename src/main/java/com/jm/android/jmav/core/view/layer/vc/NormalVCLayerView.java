/*
 * Provides the connector layer for the normal room, where the connector video is a fixed-size
 * window pinned near the bottom-right corner. The window's size and margins come from dimension
 * resources read once at construction. A hidden flag records that hideVCButton was called, and
 * resetState respects it when deciding whether to show the apply button. restoreVCButton clears
 * the flag and re-evaluates the button from permissions and the room's VC state. After the base
 * refresh, onInfoRefreshed either sets crown images for the other member or requests a top-three
 * list.
 */
package com.jm.android.jmav.core.view.layer.vc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.squareup.picasso.Picasso;

public class NormalVCLayerView extends VCLayerView {
    private int windowHeight;
    private int windowWidth;
    private int marginBottom;
    private int marginRight;

    /**
     * Set by hideVCButton and cleared by restoreVCButton. While it is true, resetState keeps the
     * apply button gone.
     */
    private boolean hidden = false;

    public NormalVCLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The window size and margins are read only here and are not refreshed by any later call.
        bindViews();
    }

    public NormalVCLayerView(Context context) {
        this(context, null);
    }

    @Override
    public void hideVCButton() {
        hidden = true;
        connectApplyButton.setVisibility(View.GONE);
    }

    @Override
    public void restoreVCButton() {
        hidden = false;
        // Permission 128 takes precedence and keeps the button gone. Otherwise the button is shown
        // only when the VC state is STOPPED and permission 64 is held. In any other case its
        // visibility is not touched, so after hideVCButton it stays gone.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
            connectApplyButton.setVisibility(View.GONE);
        } else if (JavRoom.getVcState() == JavRoom.VCState.STOPPED
                && VideoMemberRegistry.selfMemberInfo.hasJavPermission(64L)) {
            connectApplyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_layer, this);
    }

    private void bindViews() {
        windowHeight = getContext().getResources()
                .getDimensionPixelSize(R.dimen.connect_window_height);
        windowWidth = getContext().getResources()
                .getDimensionPixelSize(R.dimen.connect_window_width);
        marginBottom = getContext().getResources()
                .getDimensionPixelSize(R.dimen.connect_window_marginBottom);
        marginRight = getContext().getResources()
                .getDimensionPixelSize(R.dimen.connect_window_marginRight);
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
        // The window sits marginRight from the right edge and marginBottom from the bottom edge.
        // For example, a 1080x1920 screen with a 300x400 window and 20-pixel margins gives x from
        // 760 to 1060 and y from 1500 to 1900.
        connectorGLViewSize.left = screenWidth - marginRight - windowWidth;
        connectorGLViewSize.right = screenWidth - marginRight;
        connectorGLViewSize.top = screenHeight - windowHeight - marginBottom;
        connectorGLViewSize.bottom = screenHeight - marginBottom;
        return connectorGLViewSize;
    }

    @Override
    public void setConnectState(int connectState) {
        super.setConnectState(connectState);
    }

    @Override
    public void resetState() {
        Picasso.with(getContext()).load(com.selrelor.web.R.drawable.live_vc_bg).into(connectIdleBgImage);
        // Unlike restoreVCButton, this ignores the VC state, and every branch sets a visibility.
        // The button ends up visible only when permission 64 is held without 128 and the button is
        // not hidden; otherwise it is gone.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
            connectApplyButton.setVisibility(View.GONE);
        } else if (!hidden && VideoMemberRegistry.selfMemberInfo.hasJavPermission(64L)) {
            connectApplyButton.setVisibility(View.VISIBLE);
        } else {
            connectApplyButton.setVisibility(View.GONE);
        }
        // The connector's main frame is hidden on every reset, whatever the permissions are.
        connectMainFrameLayout.setVisibility(GONE);
    }

    @Override
    public void setVCButtonVisibility(int visibility) {
        connectApplyButton.setVisibility(visibility);
    }

    @Override
    protected void loadConnectorInfo() {
        super.loadConnectorInfo();
    }

    @Override
    protected void onInfoRefreshed() {
        super.onInfoRefreshed();
        // A negative crown resource id is never set as an image; the top-three list is requested
        // with code 2007 instead. Otherwise the same resource is set on both the main and the sub
        // portrait crowns.
        if (VideoMemberRegistry.otherMemberInfo.getCrownLogoResId() < 0) {
            remoteApi.requestTop3List(new VCLayerView.VCRequest(2007));
        } else {
            connectMainPortraitCrown.setImageResource(VideoMemberRegistry.otherMemberInfo.getCrownLogoResId());
            connectSubPortraitCrown.setImageResource(VideoMemberRegistry.otherMemberInfo.getCrownLogoResId());
        }
    }
}
