/*
 * Passes each web view scroll change on to the fragment's recycler-view scroll listener, sending
 * only whether the fragment reports itself at the top and ignoring the coordinates.
 */
package com.selrelor.list.shop.fragment;

import com.selrelor.web.SelreLorWebView;

class WebViewFragmentScrollListener implements SelreLorWebView.ScrollListener {

    final WebViewFragment fragment;

    WebViewFragmentScrollListener(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(final int x, final int y, final int oldX, final int oldY ) {
        // No listener may be set, so the call is skipped in that case.
        if (null != fragment.recyclerViewScrollListener) {
            fragment.recyclerViewScrollListener.onScrolled( fragment.isScrollTop());
        }
    }
}
