/*
 * Runnable that binds the held province, city and district lists into the owning
 * DetailAddressView's addressSlideDialog. The lists are captured at construction, so the binding
 * can be posted and run later.
 */
package com.jm.android.selrelor.detail.product.views;

import java.util.List;

class AreaDataRunnable implements Runnable {
    final DetailAddressView view;
    final List provinces;
    final List cities;
    final List districts;

    AreaDataRunnable(DetailAddressView view, List provinces, List cities, List districts) {
        this.view = view;
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
    }

    @Override
    public void run() {
        view.addressSlideDialog.bindData(provinces, cities, districts);
    }
}
