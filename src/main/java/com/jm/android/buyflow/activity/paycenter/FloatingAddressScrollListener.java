/*
 * Shows or hides the floating address bar as the pay center list scrolls. The bar can appear only
 * when the confirmation enables the address alert and the address text is not blank. With a linear
 * layout manager and an adapter present, the bar is also kept hidden until the address row has
 * scrolled far enough out of view.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.views.paycenter.PayCenterAddressView;

class FloatingAddressScrollListener extends RecyclerView.OnScrollListener {

    final PayCenterActivity activity;

    FloatingAddressScrollListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        boolean showFloat = activity.confirmation != null && activity.confirmation.addressInfoAlertSwitch != 0
                && !TextUtils.isEmpty(activity.getAddressInfoText().trim());

        if (showFloat && recyclerView.getLayoutManager() instanceof LinearLayoutManager && activity.adapter != null) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int addressPosition = activity.adapter.getAddressPosition();
            // This is the first visible position, and that row may be only partly on screen.
            int firstCompletelyVisibleItemPosition
                    = layoutManager.findFirstVisibleItemPosition();

            // Example with the address at position 2. First visible position 1 hides the bar, and
            // position 3 keeps it. Position 2 shows it only if the row's top sits further above
            // the list than the bottom of bottom_blank. For instance, top -150 against
            // bottom_blank top 100 plus height 40 shows it, because 150 > 140.
            if (firstCompletelyVisibleItemPosition <= addressPosition) {
                if (firstCompletelyVisibleItemPosition == addressPosition) {
                    View view = recyclerView.getChildAt(0);
                    // Child 0 is the first visible row, and if it is not a PayCenterAddressView
                    // the bar stays hidden.
                    if (view != null && view instanceof PayCenterAddressView) {
                        View bottomBlank = view.findViewById(AppResources.IdRes.bottom_blank);
                        int rOffset = Math.abs(view.getTop());
                        int bottomBlankTop = bottomBlank.getTop();
                        showFloat = rOffset > (bottomBlankTop + bottomBlank.getHeight());
                    } else {
                        showFloat = false;
                    }
                } else {
                    showFloat = false;
                }
            }
        }

        // Visibility is written on every scroll callback, even when its value has not changed.
        activity.floatingBarAddress.setVisibility(!showFloat ? View.GONE : View.VISIBLE);
    }
}
