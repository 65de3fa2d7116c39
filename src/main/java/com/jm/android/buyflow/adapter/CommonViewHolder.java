/*
 * Holds one RecyclerView row and caches its child views by id, so repeated binds skip the
 * view-tree search. Each setter fetches its view through getView and returns quietly when the id
 * is absent from the row.
 */
package com.jm.android.buyflow.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the child found under itemView; a missing id is stored as null, so later
     * lookups search again.
     */
    private SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public void setText2(int viewId, CharSequence txt) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(txt);
        }
    }

    public void setTextColor(int viewId, @ColorInt int resId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(resId);
        }
    }

    public void setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(tag);
        }
    }

    public void setImageUri(int viewId, String imageUri) {
        SimpleDraweeView view = getView(viewId);
        if (view != null) {
            view.setImageURI(imageUri);
        }
    }

    public void setImageResourceId(int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(imageResId);
        }
    }

    public void setVisibility2(int viewId, int intVisibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(intVisibility);
        }
    }

    public void setBackgroundColor(int viewId, @ColorInt int resColor) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(resColor);
        }
    }

    public void setBackgroundResource(int viewId, @DrawableRes int resId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * The first call for an id searches itemView and stores the result; later calls return the
     * stored view. T is inferred from the caller, so an id whose view has another type throws
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
