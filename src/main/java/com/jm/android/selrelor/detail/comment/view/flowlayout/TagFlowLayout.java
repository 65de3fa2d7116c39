package com.jm.android.selrelor.detail.comment.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A FlowLayout of tags made by a TagAdapter. A tap checks or unchecks a tag (at most
 * maxSelectCount checked, -1 for any number; with 1 the new tag replaces the old one) and is
 * reported to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    /** Rows shown while the tags are folded. */
    private static final int FOLDED_ROWS = 2;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;
    private boolean singleSelectCancelable = true;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    /** With false, a click on the one checked tag of a single-select layout leaves it checked. */
    public void setSingleSelectCancelable(boolean cancelable) {
        singleSelectCancelable = cancelable;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.createView(this, i, item);
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            MarginLayoutParams params = tagParams instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tagParams)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.addView(tag);
            addView(tagView, params);
            if (adapter.shouldSelect(i, item)) {
                selectTag(tagView, i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagView.isChecked()) {
                        if (maxSelectCount == 1 && !singleSelectCancelable) {
                            return;
                        }
                        tagView.setChecked(false);
                        TagFlowLayout.this.adapter.onItemUnselected(position, tagView.getTagView());
                    } else {
                        selectTag(tagView, position);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /** Checks the tag at position, first unchecking the other one when only one may be checked. */
    protected void selectTag(TagView tagView, int position) {
        if (tagView.isChecked()) {
            return;
        }
        int checkedCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                checkedCount++;
            }
        }
        if (maxSelectCount == 1 && checkedCount == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                TagView other = (TagView) getChildAt(i);
                if (other.isChecked()) {
                    other.setChecked(false);
                    adapter.onItemUnselected(i, other.getTagView());
                }
            }
        } else if (maxSelectCount > 0 && checkedCount >= maxSelectCount) {
            return;
        }
        tagView.setChecked(true);
        adapter.onItemSelected(position, tagView.getTagView());
    }

    /** The tags below the rows shown while folded. */
    public List<View> getTagViews() {
        List<View> views = new ArrayList<>();
        for (int i = FOLDED_ROWS; i < allRows.size(); i++) {
            views.addAll(allRows.get(i));
        }
        return views;
    }

    /** The height the tags take while folded to their first rows. */
    public int getMinTagsHeight() {
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < Math.min(FOLDED_ROWS, allRowHeights.size()); i++) {
            height += allRowHeights.get(i);
        }
        return height;
    }
}
