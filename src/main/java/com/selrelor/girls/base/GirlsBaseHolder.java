/*
 * Generic RecyclerView holder that binds one data item and offers chainable helpers for images,
 * text, visibility and click listeners on child views. Image and text views found by id are cached
 * in SparseArrays, so repeated binds skip the tree search. bindData resets the analytics parameter
 * map and lets subclasses fill it through saStatistics. When the adapter forwards an attach, a
 * non-empty map schedules a view_material event two seconds later, cancelled on detach;
 * onSAMaterialClick sends click_material with the same map.
 */
package com.selrelor.girls.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class GirlsBaseHolder<D> extends RecyclerView.ViewHolder {
    public GirlsBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Last item passed to bindData; may be null.
     */
    protected D data;

    public <T extends View> T findView(int viewId) {
        T view = (T) itemView.findViewById(viewId);
        if (view == null) {
            return null;
        }

        return view;
    }

    public void bindData(D data) {
        this.data = data;
        // A fresh map on every bind keeps parameters from the previous item from leaking. Null
        // data leaves it empty, which turns off both analytics events.
        saParams = new HashMap<>();
        if (data != null) {
            saStatistics(data, saParams);
        }
    }

    private SparseArray<CompactImageView> ivs;

    public final GirlsBaseHolder showImg(int viewId, String imageUrl) {
        CompactImageView imageView = null;
        // A lookup happens only when nothing is cached for this id. Only a CompactImageView is
        // cached, so a missing or different view gives null and the image call then does nothing.
        if (ivs == null || ivs.size() == 0 || ivs.get(viewId) == null) {
            View view = findView(viewId);
            if (view instanceof CompactImageView) {
                imageView = (CompactImageView) view;
                if (ivs == null) {
                    ivs = new SparseArray<>();
                }
                ivs.put(viewId, imageView);
            }
        } else {
            imageView = ivs.get(viewId);
        }
        return showImg(imageView, imageUrl);
    }

    /**
     * A null view skips loading but still returns this for chaining.
     */
    public GirlsBaseHolder showImg(CompactImageView iv, String imageUrl) {
        if (iv != null) {
            ImageLoader2.getInstance().load(imageUrl, iv);
        }
        return this;
    }

    private SparseArray<TextView> tvs;

    public final GirlsBaseHolder showText(int viewId, CharSequence... text) {
        TextView textView = null;
        // Same caching as for images: only a TextView is stored, otherwise the text call gets null
        // and sets nothing.
        if (tvs == null || tvs.size() == 0 || tvs.get(viewId) == null) {
            View view = findView(viewId);
            if (view instanceof TextView) {
                textView = (TextView) view;
                if (tvs == null) {
                    tvs = new SparseArray<>();
                }
                tvs.put(viewId, textView);
            }
        } else {
            textView = tvs.get(viewId);
        }
        return showText(textView, text);
    }

    public GirlsBaseHolder showText(TextView tv, CharSequence... text) {
        if (tv != null) {
            // Null or empty text sets an empty string. A single argument is set as is and keeps
            // any spans; several are joined as plain strings, so ("3", " likes") shows "3 likes".
            CharSequence s = "";
            if (text != null) {
                if (text.length == 1) {
                    s = text[0];
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (CharSequence s1 : text) {
                        sb.append(s1);
                    }
                    s = sb.toString();
                }
            }
            tv.setText(s);
        }
        return this;
    }

    /**
     * Not cached, so each call searches the item tree again.
     */
    public GirlsBaseHolder showView(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public GirlsBaseHolder showView(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }


    public GirlsBaseHolder bindClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        return bindClickListener(view, listener);
    }

    public GirlsBaseHolder bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public int getColor(int resId) {
        return itemView.getContext().getResources().getColor(resId);
    }

    public Drawable getDrawable(int resId) {
        return itemView.getResources().getDrawable(resId);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    private Map<String, String> saParams;
    /**
     * Pending delayed view event, kept so that a detach can cancel it.
     */
    private Runnable saRunnable;

    protected void saStatistics(D data, Map<String, String> saParams) {
    }

    /**
     * RecyclerView.ViewHolder has no such callback, so the adapter must forward its own attach
     * event here.
     */
    public void onViewAttachedToWindow() {
        if (saParams != null && saParams.size() > 0) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    onSAMaterialView();
                }
            };
            // Posted on the item view, so it runs on the UI thread after 2000 ms unless a detach
            // removes it first.
            itemView.postDelayed(saRunnable, 2000);
        }
    }

    public void onViewDetachedFromWindow() {
        if (saRunnable != null) {
            itemView.removeCallbacks(saRunnable);
        }
    }

    /**
     * Sends nothing when the map is empty, so a subclass that adds no parameters never reports
     * clicks.
     */
    protected void onSAMaterialClick() {
        if (saParams != null && saParams.size() > 0) {
            AnalyticsTracker.trackSensorsEvent("click_material", saParams, getContext());
        }
    }

    protected void onSAMaterialView() {
        if (saParams != null && saParams.size() > 0) {
            AnalyticsTracker.trackSensorsEvent("view_material", saParams, getContext());
        }
    }
}
