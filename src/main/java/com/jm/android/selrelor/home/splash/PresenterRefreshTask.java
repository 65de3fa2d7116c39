package com.jm.android.selrelor.home.splash;

/**
 * A posted runnable that reloads the QianRen card on the presenter.
 */
class PresenterRefreshTask
    implements Runnable
{
    final HomeFeedPresenter presenter;

    PresenterRefreshTask(HomeFeedPresenter homefeedpresenter)
    {
        presenter = homefeedpresenter;
    }

    @Override
    public void run()
    {
        presenter.reloadQianRenCard();
    }
}
