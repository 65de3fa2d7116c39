/*
 * Provides a RecyclerView view holder that finds child views by id once, caches them, and offers
 * setters for text, images, visibility and click listeners that return the holder so calls can be
 * chained. Every id-based setter goes through getView. Text setters force the view VISIBLE. Image
 * setters hide the view when the URL is null or empty, or when the resource id is 0. This lets a
 * reused holder be shown or hidden purely by the data it is bound to.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only stored by setOnClickListener(OnClickListener); no view in this class receives it, so
     * subclasses must attach it themselves.
     */
    protected View.OnClickListener onClickListener;
    public Context mContext;

    /**
     * Cache from view id to the child found under itemView; this holder owns it and nothing here
     * clears it.
     */
    private SparseArray<View> mViews;

    /**
     * Private so every holder is built with a context; this step only creates the empty view cache
     * before the public constructor stores mContext.
     */
    private BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    public BaseViewHolder(Context mContext, View itemView) {
        this(itemView);
        this.mContext = mContext;
    }

    /**
     * Returns the cached child for viewId and calls findViewById only on a cache miss. A null
     * result is stored too, but SparseArray.get returns null for it, so a missing id is searched
     * again on each call. The cast is unchecked, so asking for the wrong view type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public Context getContext() {
        return mContext;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Ids that do not resolve to a TextView are ignored without error.
     */
    public BaseViewHolder setText(int viewId, String text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * The int goes to TextView.setText(int), which treats it as a string resource id: setText(id,
     * 5) looks up resource 5 rather than showing the text 5.
     */
    public BaseViewHolder setText(int viewId, int text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * Uses setCompoundDrawables, so each non-null drawable needs its bounds set beforehand or it
     * draws nothing.
     */
    public BaseViewHolder setTextDrawable(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setCompoundDrawables(left, top, right, bottom);
        }
        return this;
    }

    public BaseViewHolder setTextDrawablePadding(int viewId, int pixelSize) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setCompoundDrawablePadding(pixelSize);
        }
        return this;
    }

    /**
     * Hides the view for a null or empty url; otherwise loads the image cropped to a circle. A
     * CompactImageView is tested first and goes through ImageLoader with roundAsCircle; any other
     * ImageView goes through Picasso with CircleTransform and the avatar placeholder. A view of
     * neither type keeps its visibility.
     */
    public BaseViewHolder setCircleImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ((CompactImageView) view).roundAsCircle(true);
                ImageLoader.getInstance().loadImageWithThumbnail(url, (CompactImageView) view, false);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.social_default_avatar_icon)
                        .transform(new CircleTransform())
                        .into(((ImageView) view));

            }
        }
        return this;
    }

    /**
     * Same branching as setCircleImageUrl, without rounding, passing true to ImageLoader and using
     * the generic placeholder for Picasso.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithThumbnail(url, (CompactImageView) view, true);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.social_default_img)
                        .into(((ImageView) view));
            }
        }
        return this;
    }

    /**
     * Variant for a view the caller already holds, so it skips the id cache.
     */
    public BaseViewHolder setImageUrl(View view, String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithThumbnail(url, (CompactImageView) view, true);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.social_default_img)
                        .into(((ImageView) view));
            }
        }
        return this;
    }

    /**
     * A resource of 0 hides the ImageView instead of loading it.
     */
    public BaseViewHolder setImageResource(int viewId, int resource) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            if (resource == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((ImageView) view).setImageResource(resource);
            }
        }
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Applies one visibility to each id through setVisibility, so ids with no view are skipped; an
     * empty list does nothing.
     */
    public BaseViewHolder setViewsVisibility(int visibility, int... ids) {
        for (int viewId: ids) {
            setVisibility(viewId, visibility);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        view.setOnClickListener(l);
        return this;
    }

    /**
     * Only stores the listener; unlike the id-based overload it attaches nothing and returns
     * nothing for chaining.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
