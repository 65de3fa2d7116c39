/*
 * Calls the presenter's no-argument reloadQianRenCard when run, on whichever thread executes it.
 */
package com.jm.android.selrelor.home.splash;

class PresenterRefreshTask
    implements Runnable
{
    final HomeCardListPresenter presenter;

    PresenterRefreshTask(HomeCardListPresenter homefeedpresenter)
    {
        presenter = homefeedpresenter;
    }

    @Override
    public void run()
    {
        presenter.reloadQianRenCard();
    }
}
