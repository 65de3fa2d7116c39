/*
 * Forwards state changes from a VCLayerView to AbsAvView. Connecting refreshes permissions, and
 * pre-stop calls startPlayer and startPush with false. Stop resets member info, while profile
 * clicks and applying are dispatched as events 94209 (carrying the user id) and 98329.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.view.layer.base.VCLayerView;

class LayerEventAdapter implements VCLayerView.VCStateListener {

    final AbsAvView view;

    LayerEventAdapter(AbsAvView view) {
        this.view = view;
    }

    @Override
    public void onConnecting() {
        this.view.updateJavPermission();
    }

    @Override
    public void onPreStop() {
        this.view.startPlayer(false, null);
        this.view.startPush(false);
    }

    @Override
    public void onStopped() {
        this.view.resetMemberInfo();
    }

    @Override
    public void onProfileClick(String userId) {
        this.view.dispatchObject(94209, userId);
    }

    @Override
    public void onApplying() {
        this.view.dispatchEmpty(98329);
    }
}
