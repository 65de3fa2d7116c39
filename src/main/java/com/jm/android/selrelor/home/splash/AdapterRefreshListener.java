/*
 * Redraws the presenter's card adapter when an API request succeeds; errors and failures are
 * ignored.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.baselib.request.ApiTool;

class AdapterRefreshListener
    implements ApiTool.ApiListener
{
    final HomeCardListPresenter presenter;

    AdapterRefreshListener(HomeCardListPresenter homefeedpresenter)
    {
        presenter = homefeedpresenter;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onFail()
    {
    }

    @Override
    public void onSuccess()
    {
        // A full notifyDataSetChanged rebinds every visible item, because the listener has no
        // record of which cards changed.
        presenter.adapter.notifyDataSetChanged();
    }
}
