/*
 * Shows a StorageData item's related words through a SingleRelateView that is the row itself.
 * Binding passes the words together with the interceptor's attached activity name, or null when
 * there is no interceptor. With an interceptor, attaching schedules a view_material event tagged
 * related_word two seconds later, and detaching cancels it.
 */
package com.selrelor.storage.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.SingleRelateView;

import java.util.Map;

public class SingleRelateHolder extends RecyclerView.ViewHolder implements IHolder {

    private SingleRelateView mSingleRelateView;
    private StorageData mData;
    private Interceptor mInterceptor;

    public SingleRelateHolder(ViewGroup parent) {
        super(new SingleRelateView(parent.getContext()));
        mSingleRelateView = (SingleRelateView) itemView;
    }

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        mData = data;
        mInterceptor = interceptor;
        // data.words goes to the view as is, and a missing interceptor gives a null activity name
        // here rather than an error.
        mSingleRelateView.bindView(data.words, mInterceptor != null ? mInterceptor.getAttachActivityName() : null);
    }

    @Override
    public void setEndView(View v) {

    }

    @Override
    public StorageData getData() {
        return mData;
    }


    private Runnable saRunnable;

    @Override
    public void viewAttachedToWindow() {
        if (mInterceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String,String> map = mInterceptor.statistics(mData);
                    map.put("material_position", "related_word");
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", map, itemView.getContext());
                }
            };
            itemView.postDelayed(saRunnable, 2000);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            itemView.removeCallbacks(saRunnable);
            // Clearing the field lets a later detach with nothing pending skip the removal.
            saRunnable = null;
        }
    }
}
