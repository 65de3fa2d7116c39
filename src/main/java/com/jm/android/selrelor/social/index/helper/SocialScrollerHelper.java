package com.jm.android.selrelor.social.index.helper;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.index.views.observablescrollview.ObservableScrollViewCallbacks;
import com.jm.android.selrelor.social.index.views.observablescrollview.ScrollState;

/**
 * The scroll callbacks of the social index's lists: when a drag ends scrolling the content up,
 * the title bar (the tab bar at the top) slides out; scrolling down, or showToolbar, brings it
 * back.
 */
public class SocialScrollerHelper implements ObservableScrollViewCallbacks {
    private static final long ANIMATION_DURATION = 200;

    private final SocialIndexActivityV2 activity;

    public SocialScrollerHelper(SocialIndexActivityV2 activity) {
        this.activity = activity;
    }

    private View toolbar() {
        return activity.findViewById(R.id.social_page_title);
    }

    public void showToolbar() {
        moveToolbar(0);
    }

    public void hideToolbar() {
        View toolbar = toolbar();
        if (toolbar != null) {
            moveToolbar(-toolbar.getHeight());
        }
    }

    private void moveToolbar(float translationY) {
        View toolbar = toolbar();
        if (toolbar != null && toolbar.getTranslationY() != translationY) {
            toolbar.animate().cancel();
            toolbar.animate().translationY(translationY).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            hideToolbar();
        } else if (scrollState == ScrollState.DOWN) {
            showToolbar();
        }
    }
}
