/*
 * Runs a fixed setup sequence in onCreate and forwards each lifecycle callback to an optional
 * presenter. Subclasses supply their content either as a View or as a layout id, and override the
 * empty hook methods they need. They provide the presenter by assigning the field or by overriding
 * getPresenter. The presenter is attached after views are set up and before listeners, and every
 * forward checks for null, so an activity without a presenter runs unchanged.
 */
package com.jm.android.jmvideo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;

public abstract class VideoBaseActivity<P extends BasePresenter> extends SensorBaseFragmentActivity implements ActivityContext
{
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData runs before any content view exists, so it must not look up views.
        initData(savedInstanceState);
        // A non-null View from getContentView wins over getLayoutId, and getContentView is called
        // again for the actual set.
        if (getContentView() != null)
        {
            setContentView(getContentView());
        }
        else
        {
            // The default getLayoutId is 0, so a subclass must override one of the two content
            // methods.
            setContentView(getLayoutId());
        }
        afterCreate(savedInstanceState);
        initViews();
        // The presenter must be available by this point, set in initData, afterCreate or
        // initViews, or attachView is never called for it.
        attachPresenter();
        initListeners();
    }

    protected int getLayoutId()
    {
        return 0;
    }

    protected View getContentView()
    {
        return null;
    }

    protected void initData(Bundle savedInstanceState)
    {

    }

    protected void afterCreate(Bundle savedInstanceState)
    {

    }

    protected void initViews()
    {

    }

    protected void initListeners()
    {

    }

    private void attachPresenter()
    {
        P p = getPresenter();
        if (p != null)
        {
            p.attachView(this);
        }
    }

    protected P getPresenter()
    {
        return presenter;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onStart();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onRestart();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onPause();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onStop();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.getPresenter() != null)
        {
            this.getPresenter().onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (this.getPresenter() != null)
        {
            this.getPresenter().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.getPresenter() != null)
        {
            this.getPresenter().onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Returning the activity itself satisfies ActivityContext for presenters that hold this view.
     */
    @Override
    public Context getContext()
    {
        return this;
    }

}
