/*
 * ListView that supports compat background tinting through SelreLorBackgroundTintHelper. It can
 * also add state_first and state_last to its drawable state when the selector sits on the first or
 * last item. The selector position comes from AbsListView's private mSelectorPosition, read by
 * reflection. If that field can't be found, the feature stays off and the normal drawable states
 * are used.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class SelreLorListView extends ListView implements TintableBackgroundView {

    private static final int[] STATE_FIRST = new int[]{
            android.R.attr.state_first
    };
    private static final int[] STATE_LAST = new int[]{
            android.R.attr.state_last
    };

    private Field mSelectorPositionField;
    /**
     * Off by default. setFirstAndLastSelectorEnabled only sets this flag, so the change shows on
     * the next drawable-state rebuild.
     */
    private boolean mIsFirstAndLastSelectorEnabled;
    private SelreLorBackgroundTintHelper mBackgroundTintHelper;
    private AppCompatDrawableManager mDrawableManager = AppCompatDrawableManager.get();

    public SelreLorListView(Context context) {
        this(context, null);
    }

    public SelreLorListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SelreLorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        try {
            // On failure the field stays null, which onCreateDrawableState treats as the feature
            // being unavailable.
            mSelectorPositionField = AbsListView.class.getDeclaredField("mSelectorPosition");
            mSelectorPositionField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final ListAdapter adapter = getAdapter();
        // Needs the 'first' and 'last' states to be properly defined.
        if (mSelectorPositionField != null && mIsFirstAndLastSelectorEnabled && adapter != null && adapter.getCount() > 0) {
            try {
                int position = (Integer) mSelectorPositionField.get(this);

                // Two extra slots are reserved so both states can be merged; a one-item list at
                // position 0 gets state_first and state_last together.
                final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

                // 如果计算异常，则不显示 First 与 last 状态
                if (position == 0)
                    mergeDrawableStates(drawableState, STATE_FIRST);

                // With 5 items, position 4 adds state_last, and positions 1 to 3 add neither
                // state.
                if (position == adapter.getCount() - 1)
                    mergeDrawableStates(drawableState, STATE_LAST);

                return drawableState;

            } catch (IllegalAccessException e) {
                // A failed read falls through to the plain drawable state, without the first and
                // last states.
                e.printStackTrace();
                //ignore
            }
        }

        return super.onCreateDrawableState(extraSpace);
    }

    public void setFirstAndLastSelectorEnabled(boolean enabled) {
        this.mIsFirstAndLastSelectorEnabled = enabled;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // The null check is needed because the superclass constructor can set a background before
        // mBackgroundTintHelper is assigned.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        // The tint getters return null while no helper exists, and the setters then do nothing.
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintMode() : null;
    }
}
