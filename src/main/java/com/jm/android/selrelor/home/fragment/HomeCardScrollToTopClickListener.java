/*
 * Debounced click handler for the card fragment's scroll-to-top button that calls scro() on the
 * fragment. Rapid repeat taps are filtered before doClick runs.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeCardScrollToTopClickListener extends DebouncingOnClickListener {
    final HomeCardFragment_ViewBinding binding;
    final HomeCardFragment fragment;

    HomeCardScrollToTopClickListener(HomeCardFragment_ViewBinding binding, HomeCardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.scro();
    }
}
