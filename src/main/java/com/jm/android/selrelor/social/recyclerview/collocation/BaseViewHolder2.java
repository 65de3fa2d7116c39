/*
 * Wraps a RecyclerView item view with a per-holder cache of child views keyed by id, plus
 * chainable setters that fill those views. Each setter finds its target through getView, makes it
 * visible when it sets content, and returns this so calls can be chained. The image setters hide
 * the view for a null or empty URL. Otherwise they load through ImageLoader2 for a
 * CompactImageView or through Picasso for a plain ImageView.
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
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected View.OnClickListener onClickListener;

    /**
     * Maps view ids to views already found in itemView; getView fills it lazily.
     */
    private SparseArray<View> mViews = new SparseArray<View>();

    /**
     * Private, so every instance comes through the two-argument constructor and always has a
     * context.
     */
    private BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public BaseViewHolder2(Context context, View itemView) {
        this(itemView);
        mContext = context;
    }

    /**
     * An id that is not found is stored as null, so a later call searches itemView again. The cast
     * is unchecked, so asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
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
     * The three setText overloads act only when the view is a TextView. Any other view, or a
     * missing one, is skipped silently and the holder is still returned.
     */
    public BaseViewHolder2 setText(int id, String text) {
        View view = getView(id);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * resid is a string resource id, which TextView.setText resolves.
     */
    public BaseViewHolder2 setText(int id, int resid) {
        View view = getView(id);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(resid);
        }
        return this;
    }

    public BaseViewHolder2 setText(int id, CharSequence charSequence) {
        View view = getView(id);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(charSequence);
        }
        return this;
    }

    /**
     * setCompoundDrawables uses each drawable's existing bounds, so drawables passed here need
     * setBounds called first or they will not show. A null leaves that side empty.
     */
    public BaseViewHolder2 setTextDrawable(int id, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        View view = getView(id);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setCompoundDrawables(left, top, right, bottom);
        }
        return this;
    }

    public BaseViewHolder2 setTextDrawablePadding(int id, int padding) {
        View view = getView(id);
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setCompoundDrawablePadding(padding);
        }
        return this;
    }

    /**
     * A null or empty URL hides the view whatever its type. Otherwise a CompactImageView is made
     * round and loaded with a false flag, a plain ImageView is loaded by Picasso with
     * CircleTransform and the avatar placeholder, and any other view type is left untouched.
     */
    public BaseViewHolder2 setCircleImageUrl(int id, String url) {
        final View view = getView(id);
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ((CompactImageView) view).roundAsCircle(true);
                ImageLoader2.getInstance().load(url, (CompactImageView) view, false);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(url)
                        .placeholder(R.drawable.social_default_avatar_icon)
                        .transform(new CircleTransform())
                        .into((ImageView) view);
            }
        }
        return this;
    }

    /**
     * Uses the same dispatch as setCircleImageUrl but without rounding: ImageLoader2 is called
     * with true, and Picasso uses the default image placeholder.
     */
    public BaseViewHolder2 setImageUrl(int id, String url) {
        final View view = getView(id);
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(url, (CompactImageView) view, true);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(url).placeholder(R.drawable.social_default_img).into((ImageView) view);
            }

        }
        return this;
    }

    /**
     * Takes the view directly, so it works for views not reachable by id and never touches the
     * cache.
     */
    public BaseViewHolder2 setImageUrl(View view, String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof CompactImageView) {
                view.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(url, (CompactImageView) view, true);
            } else if (view instanceof ImageView) {
                view.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(url).placeholder(R.drawable.social_default_img).into((ImageView) view);
            }
        }
        return this;
    }

    /**
     * A resId of 0 hides the image view; targets that are not ImageViews are ignored.
     */
    public BaseViewHolder2 setImageResource(int id, int resId) {
        View view = getView(id);
        if (view instanceof ImageView) {
            if (resId == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((ImageView) view).setImageResource(resId);
            }
        }
        return this;
    }

    public BaseViewHolder2 setVisibility(int id, int visibility) {
        View view = getView(id);
        // Unlike the text setters, this works on any view type and only skips an id that is not
        // found.
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Applies one visibility to each id in turn; an empty ids list does nothing.
     */
    public BaseViewHolder2 setViewsVisibility(int visibility, int... ids) {
        for (int id : ids) {
            setVisibility(id, visibility);
        }
        return this;
    }

    public BaseViewHolder2 setOnClickListener(int id, View.OnClickListener onClickListener) {
        View view = getView(id);
        // There is no null check here, so an id missing from itemView throws NullPointerException.
        view.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Only stores the listener in the protected field for subclasses; unlike the overload above,
     * it attaches nothing to a view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
