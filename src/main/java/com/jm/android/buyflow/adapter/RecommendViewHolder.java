/*
 * View holder for recommended-product rows that caches child views by id in a SparseArray. Each
 * setter fetches its view through findView and does nothing when the row has no view with that id,
 * so callers need not check. The casts in the setters expect the id to name a view of the matching
 * type; a mismatch throws ClassCastException.
 */
package com.jm.android.buyflow.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keys are view ids, and values are the views found for them, which may be null.
     */
    private SparseArray<View> views = new SparseArray();

    public RecommendViewHolder(View view) {
        super(view);
    }

    public void setText2(int viewId, CharSequence charSequence) {
        TextView textView = (TextView) findView(viewId);
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = (TextView) findView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setImageResource2(int viewId, int resId) {
        ImageView imageView = (ImageView) findView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setTag2(int viewId, Object obj) {
        View findView = findView(viewId);
        if (findView != null) {
            findView.setTag(obj);
        }
    }

    public void setImageUri(int viewId, String str) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findView(viewId);
        if (simpleDraweeView != null) {
            simpleDraweeView.setImageURI(str);
        }
    }

    /**
     * Does the same as setImageResource2.
     */
    public void setImageResourceAlt(int viewId, int resId) {
        ImageView imageView = (ImageView) findView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setVisibility2(int viewId, int visibility) {
        View findView = findView(viewId);
        if (findView != null) {
            findView.setVisibility(visibility);
        }
    }

    public void setBackgroundColor(int viewId, int color) {
        View findView = findView(viewId);
        if (findView != null) {
            findView.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(int viewId, int resId) {
        View findView = findView(viewId);
        if (findView != null) {
            findView.setBackgroundResource(resId);
        }
    }

    // Looks the view up once and caches it by id.
    public <T extends View> T findView(int viewId) {
        // A stored null also reads back as null, so an id that is missing from the row repeats
        // findViewById on every call.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the type is only checked where the caller assigns or casts the result,
        // as AddCartClickListener does with CompactImageView.
        return (T) view;
    }
}
