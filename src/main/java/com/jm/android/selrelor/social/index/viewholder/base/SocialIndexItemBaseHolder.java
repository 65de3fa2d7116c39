/*
 * Common base for the social index list holders. It copies the activity, fragment and shared data
 * from the adapter, relays the host activity's lifecycle to overridable hooks, and schedules a
 * browse event once an item has stayed on screen. Construction runs in order: set the adapter
 * reference, let init copy its fields, then register an application-wide lifecycle callback.
 * bindView records the position and calls the subclass's onBindView. Attach and detach track
 * visibility and post or cancel the delayed onSABrowseEvent that subclasses override.
 */
package com.jm.android.selrelor.social.index.viewholder.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;

public abstract class SocialIndexItemBaseHolder extends BaseViewHolder2 {

    private static final String TAG = SocialIndexItemBaseHolder.class.getSimpleName();

    /**
     * Last position given to bindView; subclasses use it as the index into the post list.
     */
    protected int mPosition;

    /**
     * True between window attach and detach.
     */
    boolean mVisibility;

    /**
     * Pending browse callback from the latest attach; detach removes it through this reference.
     */
    Runnable mRunnableForSABrowse;

    public SocialIndexActivityV2 mActivity;

    public SocialIndexBaseAdapter mAdapter;

    public SocialIndexBaseFragment mFragment;

    public SocialIndexData mSocialIndexData;

    public SocialIndexItemBaseHolder(SocialIndexBaseAdapter adapter, int layoutResId) {
        // Inflates with a null parent, so no container's layout params are applied at inflate
        // time.
        this(adapter, View.inflate(adapter.mActivity, layoutResId, null));
    }

    public SocialIndexItemBaseHolder(SocialIndexBaseAdapter adapter, View itemView) {
        super(adapter.mActivity, itemView);
        mAdapter = adapter;
        // init must run after mAdapter is set, since it reads every field from the adapter.
        init();
        registerActivityCallback();
    }

    private void init() {
        mActivity = mAdapter.mActivity;
        mFragment = mAdapter.mFragment;
        mSocialIndexData = mAdapter.mSocialIndexData;
    }

    private void registerActivityCallback() {
        // Registered on the application, so every activity's lifecycle reaches this callback, and
        // each method below filters for mActivity. One callback is added per holder instance.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity == mActivity) {
                    SocialIndexItemBaseHolder.this.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unlike the other callbacks, this one matches any SocialIndexActivityV2 rather
                // than only mActivity. After relaying the event, the callback unregisters itself
                // and stops receiving events.
                if (activity instanceof SocialIndexActivityV2) {
                    SocialIndexItemBaseHolder.this.onActivityDestroyed(activity);
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public CommonIndexRsp.TabsEntity getCurrentTab() {
        return mAdapter == null ? null : mAdapter.getCurrentTab();
    }

    public String getTabCode() {
        return mAdapter == null ? null : mAdapter.getTabCode();
    }

    public void bindView(int position) {
        // Binding is skipped, and mPosition left unchanged, if any copied reference is null.
        if(mActivity==null ||mFragment== null ||mAdapter== null ||mSocialIndexData== null){
            return;
        }
        mPosition = position;
        // Exceptions from a subclass's binding are printed and swallowed rather than propagated,
        // which can leave the item partly bound.
        try {
            onBindView(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onBindView(int position);

    public boolean isVisibility() {
        return mVisibility;
    }

    /**
     * Hooks that receive mActivity's lifecycle events from the callback, with destroy matched more
     * widely. They are empty by default.
     */
    @Deprecated
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    
    public void onActivityStarted(Activity activity) {}

    public void onActivityResumed(Activity activity) {}

    public void onActivityPaused(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    public void onActivityDestroyed(Activity activity) {}

    public void onViewAttachedToWindow() {
        mVisibility = true;
        JavLogger.debug(TAG, "onViewAttachedToWindow, holder=%s, mAdapter=%s", getClass().getSimpleName(), mAdapter.getClass().getSimpleName());
        // A fresh runnable is created on each attach and posted on itemView with a 1000 ms delay.
        // Because detach removes it, the browse event fires only if the view stays attached for a
        // full second.
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                // Rechecks the references at run time and swallows exceptions from
                // onSABrowseEvent, such as an out-of-range post index.
                if(mActivity == null ||mFragment == null ||mAdapter == null || mSocialIndexData == null){
                    return;
                }
                try {
                    onSABrowseEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        itemView.postDelayed(mRunnableForSABrowse, 1000);
    }

    public void onViewDetachedFromWindow() {
        mVisibility = false;
        JavLogger.debug(TAG, "onViewDetachedFromWindow, holder=%s, mAdapter=%s", this, mAdapter.getClass().getSimpleName());
        itemView.removeCallbacks(mRunnableForSABrowse);
    }

    /**
     * Empty by default; subclasses send their browse statistics here.
     */
    public void onSABrowseEvent() {
    }

    /**
     * Subclasses narrow this to their own fragment type and return null on a mismatch.
     */
    protected SocialIndexBaseFragment getFragment() {
        return mFragment;
    }

    protected SocialIndexBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
