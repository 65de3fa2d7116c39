/*
 * Wraps an inflated tab layout and binds a TabEntity to it, showing the title with
 * selection-dependent colours and an icon that swaps with the selected state. A "brand" key loads
 * a GIF. Otherwise the icon is a StateListDrawable built from two remote bitmaps when iconUrl is
 * set, or from two packaged resources when it is not. Remote icons arrive asynchronously through
 * nested Glide loads, so the icon's selected flag is copied from the title at the moment both
 * bitmaps are ready. Call bind before setSelectedState or the getters mean anything.
 */
package com.jm.android.selrelor.home.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;

public class TabView {

    protected Context context;
    protected ImageView iconView;
    protected TextView titleView;
    /**
     * Stays null until bind runs. The key, title and tag getters return "" until then.
     */
    protected TabEntity tabEntity;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    public View getIconView() {
        return iconView;
    }

    public String getKey() {
        return tabEntity != null ? tabEntity.key : "";
    }

    public String getTitle() {
        return tabEntity != null ? tabEntity.title : "";
    }

    public String getTag() {
        return tabEntity != null ? tabEntity.tag : "";
    }

    public TabView(Context context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.layout_home_normal_tab, null));
    }

    /**
     * The layout must contain iv_tab_image and tv_tab_name. Otherwise the view fields are null and
     * bind fails.
     */
    public TabView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        iconView = (ImageView) rootView.findViewById(R.id.iv_tab_image);
        titleView = (TextView) rootView.findViewById(R.id.tv_tab_name);
    }

    /**
     * tabEntity must not be null. The title's selected flag is set first because the remote icon
     * path reads it back later.
     */
    public void bind(TabEntity tabEntity, boolean selected) {
        this.tabEntity = tabEntity;
        titleView.setSelected(selected);
        // A brand icon is stretched with FIT_XY, and other icons keep their aspect ratio with
        // FIT_CENTER.
        if (TextUtils.equals(tabEntity.key, "brand")) {
            Glide.with(context).asGif().load(tabEntity.iconUrl).into(iconView);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            loadIcons(tabEntity, selected);
        }

        titleView.setText(tabEntity.title);

        // The first matching state wins, so entry 0 (not selected) maps to normalColor and entry 1
        // maps to selectedColor.
        int[][] states = new int[2][1];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};

        int colors[] = new int[]{Color.parseColor(tabEntity.normalColor), Color.parseColor(tabEntity.selectedColor)};

        ColorStateList csl = new ColorStateList(states, colors);
        titleView.setTextColor(csl);
    }

    // Loads the selected icon first, then the normal one, and shows both as a state list.
    private void loadIcons(final TabEntity tabEntity, final boolean selected) {
        // One drawable is shared by both nested callbacks, which each add one state to it.
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // A non-empty iconUrl selects the remote path. An empty or null iconUrl falls back to the
        // packaged resource ids.
        if (!TextUtils.isEmpty(tabEntity.iconUrl)) {
            // Skips the load when the activity is destroyed. The icon then keeps its previous
            // drawable.
            if (!CommonUtils2.isActivityDestroyed(context)) {
                Glide.with(context).asBitmap().load(tabEntity.selectedIconUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        applyBitmap(resource, transition);
                    }

                    public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable pressDrawable = new BitmapDrawable(resource);
                        // The selected state is added before the not-selected state, so a selected
                        // view matches it first.
                        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressDrawable);

                        // The normal icon is only requested after the selected bitmap has arrived.
                        // The drawable is set only in the inner callback, so a failed load leaves
                        // the old icon in place.
                        if (!CommonUtils2.isActivityDestroyed(TabView.this.context)) {
                            Glide.with(TabView.this.context).asBitmap().load(tabEntity.iconUrl).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    applyBitmap(resource, transition);
                                }

                                public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Drawable normalDrawable = new BitmapDrawable(resource);
                                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
                                    TabView.this.iconView.setImageDrawable(stateListDrawable);
                                    // This applies the current selection, kept in step with the
                                    // title by bind and setSelectedState.
                                    TabView.this.iconView.setSelected(TabView.this.titleView.isSelected());
                                }
                            });
                        }
                    }
                });
            }
        } else {
            // Needs both resource ids to resolve, as the use* presets ensure.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    context.getResources().getDrawable(tabEntity.selectedIconRes));
            stateListDrawable.addState(new int[]{-android.R.attr.state_selected},
                    context.getResources().getDrawable(tabEntity.normalIconRes));
            iconView.setImageDrawable(stateListDrawable);
            // This path is synchronous, so the selected argument can be applied directly.
            iconView.setSelected(selected);
        }
    }

    /**
     * Sets both views together so the icon and title stay in step. The remote icon path also
     * relies on the title's flag.
     */
    public void setSelectedState(boolean isSelected) {
        iconView.setSelected(isSelected);
        titleView.setSelected(isSelected);
    }
}
