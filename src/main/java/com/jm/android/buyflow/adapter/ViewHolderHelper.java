/*
 * Wraps a RecyclerView row and caches its child views by id so each one is looked up only once.
 * Every setter resolves its target through findView. If the id is not in the row's layout, the
 * setter does nothing instead of throwing. findView checks the SparseArray first and falls back to
 * findViewById on itemView.
 */
package com.jm.android.buyflow.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderHelper extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child view found for it. A missing id is stored as null, so it is
     * searched for again on every call.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence value) {
        TextView tv = findView(viewId);
        if (tv != null) {
            tv.setText(value);
        }
    }

    public void setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setTag(int viewId, Object tag) {
        View view = findView(viewId);
        if (view != null) {
            view.setTag(tag);
        }
    }

    /**
     * Hands the URL string to the SimpleDraweeView, which loads the image itself. The id must
     * belong to a SimpleDraweeView, or the cast in findView fails.
     */
    public void setImageUrl(int viewId, String url) {
        SimpleDraweeView view = findView(viewId);
        if (view != null) {
            view.setImageURI(url);
        }
    }

    public void setImageResourceCompat(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View v = findView(viewId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setBackgroundColor(int viewId, int color) {
        View v = findView(viewId);
        if (v != null) {
            v.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(int viewId, int resId) {
        View v = findView(viewId);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
    }

    // Looks the view up once and caches it by id
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type throws ClassCastException where
        // the caller assigns the result, not here.
        return (T) view;
    }
}
