/*
 * Gives the auto-selected package view the selected-package background, and does nothing when the
 * fragment holds no such view.
 */
package com.jm.android.buyflow.fragment.paycenter;

import com.jm.android.resources.AppResources;

class PackageBackgroundRunnable implements Runnable {
    final ConcisePayCenterFragment fragment;
    PackageBackgroundRunnable(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if(fragment.mPackageAutoSelected != null) {
            fragment.mPackageAutoSelected.setBackgroundResource(AppResources.DrawableIds.PACKAGE_SELECTED_BG);
        }
    }
}
