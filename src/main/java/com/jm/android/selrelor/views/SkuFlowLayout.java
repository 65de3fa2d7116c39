/*
 * Shows the items of a FlowLayoutAdapter as a wrapped flow of checkable tags and tracks which
 * positions are selected. setAdapter wraps each adapter view in a SkuFlowView container, and the
 * content view mirrors that container's checked state. It also seeds the selection from the
 * adapter. A tap is resolved in two steps: onTouchEvent saves the ACTION_UP event, then
 * performClick reads its coordinates, finds the container under that point and toggles it through
 * selectChild within the maxSelectCount limit. The selectedPositions set is kept in step with the
 * containers' checked flags, and it survives state saving as a separator-joined string.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.FlowLayoutAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SkuFlowLayout extends FlowLayout implements FlowLayoutAdapter.OnItemChangeListener {
    private boolean selectable = true;
    private FlowLayoutAdapter adapter;
    private OnSelectionChangedListener selectListener;
    private OnTagClickListener tagClickListener;
    /**
     * Copy of the last ACTION_UP event. onTouchEvent sets it and performClick consumes it by
     * resetting it to null; null means the click did not come from a touch.
     */
    private MotionEvent lastTouchEvent;
    /**
     * Upper bound on selected items. Zero or a negative value means no limit, and a value of 1
     * turns on single-select switching in selectChild.
     */
    private int maxSelectCount = -1;
    /**
     * Indices into the child list of the checked containers. This set must match each
     * SkuFlowView's checked flag.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public SkuFlowLayout(Context context) {
        this(context, null);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index from the SkuFlowLayout styleable: index 0 gives selectable
        // and index 2 gives the selection limit.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkuFlowLayout);
        selectable = ta.getBoolean(0, true);
        maxSelectCount = ta.getInt(2, -1);
        ta.recycle();
        // The view must be clickable so that the base onTouchEvent turns a tap into a performClick
        // call.
        if (selectable) {
            setClickable(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cCount = getChildCount();

        // Every child is cast to SkuFlowView, so only containers built by populateItems may be
        // added to this layout.
        for (int i = 0; i < cCount; i++) {
            SkuFlowView childView = (SkuFlowView) getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // Hide the container when its wrapped content is gone
            if (childView.getContentView().getVisibility() == GONE) {
                childView.setVisibility(GONE);
            }
        }
        // The hiding has to happen before the base measure, so that empty containers and their
        // margins take no room in the flow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSelectListener(OnSelectionChangedListener onSelectListener) {
        this.selectListener = onSelectListener;
        if (selectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
        if (onTagClickListener != null) {
            setClickable(true);
        }
    }

    /**
     * Replaces all children and drops the previous selection; the adapter must not be null. The
     * layout registers itself as the adapter's change listener.
     */
    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnItemChangeListener(this);

        selectedPositions.clear();
        populateItems();
    }

    /**
     * Builds one container per adapter position, in order, so each child index equals its adapter
     * position. selectChild, setMaxSelectCount and state restore all rely on this.
     */
    private void populateItems() {
        removeAllViews();
        FlowLayoutAdapter adapter = this.adapter;
        HashSet preCheckedList = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            View childView = adapter.createView(this, i, adapter.getItem(i));
            SkuFlowView container = new SkuFlowView(getContext());
            // Lets the content view take on the container's pressed and checked states, so the
            // content's selectors show the selection.
            childView.setDuplicateParentStateEnabled(true);
            if (childView.getLayoutParams() != null) {
                container.setLayoutParams(childView.getLayoutParams());
            } else {
                // When the adapter view has no layout params, the container wraps its content with
                // a 5dp margin on each side.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(getContext(), 5), dpToPx(getContext(), 5),
                        dpToPx(getContext(), 5), dpToPx(getContext(), 5));
                container.setLayoutParams(lp);
            }
            container.addView(childView);
            addView(container);
            // Positions from the adapter's selected set are checked here, but they are added to
            // selectedPositions only after the loop.
            if (preCheckedList.contains(i)) {
                container.setChecked(true);
            }

            // An item that the adapter accepts through canSelect is also checked and recorded as
            // selected.
            if (adapter.canSelect(i, adapter.getItem(i))) {
                selectedPositions.add(i);
                container.setChecked(true);
            }
        }
        selectedPositions.addAll(preCheckedList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is copied because the framework reuses the object it passes in. Saving it
        // before the base call makes it available when the base handler fires performClick for
        // this release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled;
        // With no stored touch, as for a click from accessibility or from code, the default click
        // handling is used instead.
        if (lastTouchEvent == null) {
            handled = super.performClick();
        } else {
            // Resolve the tapped item from the last ACTION_UP position
            int x = (int) lastTouchEvent.getX();
            int y = (int) lastTouchEvent.getY();
            // Cleared at once so that a later non-touch click does not reuse these coordinates.
            lastTouchEvent = null;
            handled = true;
            SkuFlowView child = findItemAt(x, y);
            // Returns -1 when no child was hit; the null check below keeps that value from being
            // used.
            int pos = positionOfChild(child);
            if (child != null) {
                selectChild(child, pos);
                // When a tag listener is set, its result becomes the click's result. Otherwise the
                // click counts as handled, even if no item was hit.
                if (tagClickListener != null) {
                    return tagClickListener.onTagClick(child.getContentView(), pos, this);
                }

            }
        }

        return handled;
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current count unchecks and clears the whole selection
        // rather than trimming it. For example, with three items selected, setMaxSelectCount(2)
        // leaves none selected. A count of zero or less never clears anything.
        if (count > 0 && selectedPositions.size() > count) {
            Log.w("SkuFlowLayout", "you has already select more than " + count + " views , so it will be clear .");
            for (int index : selectedPositions) {
                SkuFlowView childView = (SkuFlowView) getChildAt(index);
                if (childView != null)
                    childView.setChecked(false);
            }
            selectedPositions.clear();
        }
        this.maxSelectCount = count;
    }

    /**
     * Toggles one item within the limit and reports the new selection. It does nothing at all when
     * selectable is false.
     */
    private void selectChild(SkuFlowView child, int position) {
        if (!selectable)
            return;
        if (!child.isChecked()) {
            // Single-select mode: move the check from the previous item to this one
            if (maxSelectCount == 1 && selectedPositions.size() == 1) {
                Iterator<Integer> iterator = selectedPositions.iterator();
                // With exactly one entry in the set, the iterator's first value is the previously
                // checked position.
                Integer preIndex = iterator.next();
                SkuFlowView pre = (SkuFlowView) getChildAt(preIndex);
                pre.setChecked(false);
                child.setChecked(true);
                selectedPositions.remove(preIndex);
                selectedPositions.add(position);
            } else {

                // At the limit, a further check is refused silently and the listener is not
                // called. For example, with a limit of 2 and positions 0 and 3 checked, tapping
                // position 5 changes nothing.
                if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount)
                    return;

                child.setChecked(true);
                selectedPositions.add(position);
            }
        } else {
            // Unchecking is always allowed, whatever the limit.
            child.setChecked(false);
            selectedPositions.remove(position);
        }
        if (selectListener != null) {
            // The listener gets a copy, so changes it makes to the set don't reach the layout's
            // own set.
            selectListener.onSelectionChanged(new HashSet<Integer>(selectedPositions));
        }
    }

    /**
     * Stores the base state under its own key and the selection as positions joined by '|'. For
     * example, {1, 4} becomes "1|4", in whatever order the set iterates. An empty selection is
     * stored as an empty string.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_default", super.onSaveInstanceState());
        String selectPos = "";
        if (selectedPositions.size() > 0) {
            for (int key : selectedPositions) {
                selectPos = selectPos + key + "|";
            }
            // Drops the trailing separator added after the last position.
            selectPos = selectPos.substring(0, selectPos.length() - 1);
        }
        bundle.putString("key_choose_pos", selectPos);
        return bundle;
    }

    /**
     * Parses the joined string back into positions and checks the matching children. A position
     * with no child yet is still added to the set, but no container is checked for it.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String mSelectPos = bundle.getString("key_choose_pos");
            if (!TextUtils.isEmpty(mSelectPos)) {
                String[] split = mSelectPos.split("\\|");
                for (String pos : split) {
                    int index = Integer.parseInt(pos);
                    selectedPositions.add(index);
                    SkuFlowView childView = (SkuFlowView) getChildAt(index);
                    if (childView != null)
                        childView.setChecked(true);
                }
            }
            super.onRestoreInstanceState(bundle.getParcelable("key_default"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Returns the child's index, or -1 for any view that is not a direct child, including null.
     */
    private int positionOfChild(View child) {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View v = getChildAt(i);
            if (v == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first visible child whose hit rectangle contains the point, or null. The hit
     * rectangle is in this layout's coordinates, the same as the touch event's.
     */
    private SkuFlowView findItemAt(int x, int y) {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            SkuFlowView child = (SkuFlowView) getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Rect outRect = new Rect();
            child.getHitRect(outRect);
            if (outRect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 5dp gives 7.5 +
     * 0.5 = 8 pixels.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called after each accepted toggle with a copy of the selected positions.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(Set<Integer> selectedPositions);
    }

    /**
     * The boolean returned becomes the result of performClick.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
