/*
 * Presenter base with a single start call, extended by RecommendPresenter and ShopCartPresenter.
 */
package com.jm.android.buyflow.contract;

public interface BasePresenter2 {
    void start();
}
