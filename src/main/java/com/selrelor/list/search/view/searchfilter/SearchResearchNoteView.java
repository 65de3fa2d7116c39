/*
 * Shows a single note line whose text comes from a format string with a word filled in, and
 * reports its height to a ViewHeightWatcher: 0 when it is gone, and its laid-out height after
 * setVisible.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMLinerLayout;

public class SearchResearchNoteView extends JMLinerLayout {

    private ViewHeightWatcher watcher;
    private TextView mTextView;
    private int height = 0;

    public SearchResearchNoteView(Context context) {
        this(context,null);
    }

    public SearchResearchNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResearchNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UIUtils.bindLayout(this, R.layout.ls_search_research_view);
        mTextView = (TextView) UIUtils.find(this, R.id.tv_research);
    }

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    public void setResearchWord(String research) {
        // The word is inserted into the ls_research_note format string.
        mTextView.setText(getContext().getString(R.string.ls_research_note, research));
    }

    @Override
    public void setGone() {
        super.setGone();
        height = 0;
        if(watcher != null) {
            watcher.height(height);
        }
    }

    public void setVisible() {
        super.setVisibility(true);
        // Posted so that the height is read after the view has had a chance to lay out as visible.
        // If it was hidden again before then, no height is reported.
        post(new Runnable() {
            @Override
            public void run() {
                if(getVisibility() != VISIBLE) {
                    return;
                }
                height = getHeight();
                if(watcher != null) {
                    watcher.height(height);
                }
            }
        });
    }
}
