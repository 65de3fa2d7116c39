/*
 * Shows a row of comment filter tags in a TagFlowLayout whose maximum selection count is set to 1.
 * setTags builds one TextView per tag. It then restores a saved selection or falls back to the
 * first tag marked isDefaultCheck. Clicks go to a TagItemClickListener with the tag, its position
 * and the child view's checked state. When onlySelectFirst is true, only default tags get the
 * checked background, and every click re-applies selection to the remembered default position.
 * setOnlySelectFirst must therefore be called before setTags for the views and the initial
 * selection to follow it.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagAdapter;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagFlowLayout;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

import java.util.List;

public class CommentHeaderTagsView extends TagFlowLayout {
    private Context context;
    LayoutInflater inflater;
    public CommentHeaderTagsView.TagItemClickListener tagItemClickListener;
    private TagViewListener tagViewListener;
    /**
     * Read while views are created and again on each click, so a change affects views built and
     * clicks made afterwards.
     */
    private boolean onlySelectFirst = false;
    /**
     * Position of the last created tag with isDefaultCheck set. setTags does not reset it, so it
     * stays 0 or keeps the previous list's value when no tag is marked.
     */
    private int mCheckedPosition = 0;

    public CommentHeaderTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Passes 1 as the maximum selection count to the base layout.
        this.setMaxSelectCount(1);
    }

    public void setOnlySelectFirst(boolean onlySelectFirst) {
        this.onlySelectFirst = onlySelectFirst;
    }

    public CommentHeaderTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentHeaderTagsView(Context context) {
        this(context, null);
    }

    public interface TagItemClickListener {
        void onTagItemClick(CommentTag item, int position, boolean selected);
    }

    public interface TagViewListener {
        void onTagBound(CommentTag item);
    }

    public void setTags(final List<CommentTag> tags, CommentTagSelection tagItemStatus) {
        // A null or empty list hides the whole view and leaves the previous adapter and click
        // listener in place.
        if (tags == null || tags.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        setAdapter(new TagAdapter<CommentTag>(tags) {

            @Override
            public View createView(FlowLayout parent, int position, CommentTag commentTagItem) {
                // Inflated without attaching to the parent. A null item or a blank tagname keeps
                // the layout's own text and background and gets no onTagBound call.
                TextView tvItemTag = (TextView) inflater.inflate(R.layout.comment_flowtag_item, parent, false);
                if (commentTagItem != null && !TextUtils.isEmpty(commentTagItem.tagname)) {
                    tvItemTag.setText(commentTagItem.tagname);
                    // With onlySelectFirst, only default tags get the checked background.
                    // Otherwise every tag gets that background.
                    if (onlySelectFirst) {
                        if (commentTagItem.isDefaultCheck) {
                            // If several tags are marked default, the one created last decides the
                            // position that clicks return to.
                            mCheckedPosition = position;
                            tvItemTag.setBackgroundResource(R.drawable.commet_tag_item_bg);
                        } else {
                            tvItemTag.setBackgroundResource(R.drawable.commet_tag_item_unchecked);
                        }
                    } else {
                        tvItemTag.setBackgroundResource(R.drawable.commet_tag_item_bg);

                    }
                    if (tagViewListener != null) {
                        tagViewListener.onTagBound(commentTagItem);
                    }
                }
                return tvItemTag;
            }
        });
        setOnTagClickListener(new OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bounds check keeps the lookup inside the list this listener captured.
                // Nothing is reported when no listener is set.
                if (tagItemClickListener != null && position < tags.size()) {
                    CommentTag itemTag = tags.get(position);
                    // The selected flag is read from the child view at that position when the
                    // click arrives.
                    tagItemClickListener.onTagItemClick(itemTag, position, isPositionChecked(position));
                    if (onlySelectFirst) {
                        // Runs after the listener call, so the listener sees the clicked tag's
                        // state before selection is moved back to the default position.
                        setChecked(mCheckedPosition);
                    }
                }
                return false;
            }
        });
        // A saved selection with checked set takes priority. Without one, default tags are checked
        // here only when onlySelectFirst is false; in the other mode the default tag only receives
        // its background in createView.
        if (tagItemStatus != null && tagItemStatus.checked) {
            setChecked(tagItemStatus.pos);
        } else if (!onlySelectFirst) {
            setDefaultChecked(tags);
        }
    }

    /**
     * Checks only the first non-null tag with isDefaultCheck set and then stops. Nothing is
     * checked when no tag is marked.
     */
    public void setDefaultChecked(List<CommentTag> tags) {
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) != null && tags.get(i).isDefaultCheck) {
                setChecked(i);
                break;
            }
        }
    }

    /**
     * Expects the child at that position to exist and be a TagView. The click listener only calls
     * it for positions inside the tag list.
     */
    public boolean isPositionChecked(int position) {
        TagView child = (TagView) getChildAt(position);
        return child.isChecked();
    }

    public void setChecked(int position) {
        // Positions at or past the current child count, and children that are not TagView, are
        // ignored. Calling this before the tag views exist therefore checks nothing.
        if (position < getChildCount()) {
            View child = getChildAt(position);
            if (child instanceof TagView) {
                TagView tagView = (TagView) child;
                selectTag(tagView, position);
            }
        }
    }

    public void setOnTagItemClickListener(TagItemClickListener onTagItemClickListener) {
        tagItemClickListener = onTagItemClickListener;
    }

    public void setOnTagViewListener(TagViewListener onTagViewListener) {
        tagViewListener = onTagViewListener;
    }
}
