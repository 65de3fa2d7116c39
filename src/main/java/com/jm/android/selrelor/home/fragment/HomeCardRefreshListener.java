/*
 * Refresh hook whose a() asks the card fragment's presenter to refresh. The presenter must already
 * be set, because it is not null-checked.
 */
package com.jm.android.selrelor.home.fragment;

class HomeCardRefreshListener implements com.andview.refreshview.b.b_2 {
    final HomeCardFragment fragment;

    HomeCardRefreshListener(HomeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.presenter.refresh();
    }
}
