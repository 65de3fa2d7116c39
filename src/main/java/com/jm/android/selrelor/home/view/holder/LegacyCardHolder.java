/*
 * Base view holder whose binding hooks are all no-ops, so subclasses override only the ones they
 * use.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;

import java.lang.ref.WeakReference;

public class LegacyCardHolder extends RecyclerView.ViewHolder {

    protected WeakReference<Context> contextRef;

    public LegacyCardHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this constructor sets contextRef; with the one-argument constructor it stays null. The
     * weak reference lets the context be collected while the holder is alive.
     */
    public LegacyCardHolder(Context context, View itemView) {
        super(itemView);
        this.contextRef = new WeakReference<>(context);
    }

    public void setHomeCard2(HomeCard homeCard) {
        //do nothing
    }

    public void bindVideo(ShortVideoCardBean.ShortVideo video, int position) {
        //do nothing
    }

    public void onAttached() {
    }

    public void onItemClick() {
    }
}
