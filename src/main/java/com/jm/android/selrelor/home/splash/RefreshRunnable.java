/*
 * Captures the arguments of one HomeCardListPresenter.loadNavPage call so the call can run later
 * on whatever thread executes this Runnable.
 */
package com.jm.android.selrelor.home.splash;

class RefreshRunnable implements Runnable {
    final HomeCardListPresenter presenter;
    final String type;
    final String sortKey;
    final String pageKey;
    final String sortValue;
    final String currentValue;
    final boolean isRetry;
    final boolean isFirst;

    RefreshRunnable(HomeCardListPresenter presenter, String type, String sortKey, String pageKey, String sortValue, String currentValue, boolean isRetry, boolean isFirst) {
        this.presenter = presenter;
        this.type = type;
        this.sortKey = sortKey;
        this.pageKey = pageKey;
        this.sortValue = sortValue;
        this.currentValue = currentValue;
        this.isRetry = isRetry;
        this.isFirst = isFirst;
    }

    @Override
    public void run() {
        // Fields are passed in constructor order, so the constructor's parameter order must match
        // loadNavPage. Swapping sortKey and pageKey would still compile but would send the wrong
        // values.
        this.presenter.loadNavPage(this.type, this.sortKey, this.pageKey, this.sortValue, this.currentValue, this.isRetry, this.isFirst);
    }
}
