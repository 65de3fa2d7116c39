/*
 * Runnable that calls dismissPopUp on the PopUpPresenter it was constructed with.
 */
package com.selrelor.usercenter.component.activities.order;

class PopUpPresenter$1 implements Runnable {
    final PopUpPresenter presenter;

    PopUpPresenter$1(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.dismissPopUp();
    }
}
