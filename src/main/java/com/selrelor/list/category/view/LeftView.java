/*
 * Arranges LeftItemView rows as a single-choice group: each added row gets its add position as
 * index and select-only clicks, and choosing one row unselects the others and reports that row's
 * index to the registered ChoiceListener.
 */
package com.selrelor.list.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LeftView extends LinearLayout {
    private ChoiceListener choiceListener;
    private List<LeftItemView> views;
    public LeftView(Context context) {
        super(context);
    }

    public LeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void addItem(final LeftItemView child) {
        addItem(child, 0);
    }

    public void addItem(final LeftItemView child, int defaultIndex) {
        if (child == null) {
            return;
        }
        if (views == null) {
            views = new ArrayList<>();
        }
        // The index is the count before adding, so rows are numbered 0, 1, 2 in add order.
        int index = views.size();
        views.add(child);

        // Forces full width and wrap-content height, replacing the 33dp height the row set for
        // itself.
        ViewGroup.LayoutParams layoutParams = UIUtils.getLayoutParams(child);
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The listener is set before the default selection below, so choosing the default row
        // already unselects the others and notifies choiceListener if one is set.
        child.setChoiceListener(new LeftItemView.ChoiceListener() {
            @Override
            public void choice(boolean isChoice) {
                if (isChoice) {//单点击代理
                    refreshViewsUI(child.getIndex());
                }
            }
        });
        child.setLayoutParams(layoutParams);

        child.setIndex(index);
        child.setChoiceType(true);
        // With the one-argument addItem the default is 0, so only the first row added starts
        // chosen.
        if (defaultIndex == index) {
            child.setChoice(true);
        }
        super.addView(child);
    }

    private void refreshViewsUI(int choiced) {
        // Unselecting a row calls its listener with false, which is ignored, so only the chosen
        // row reaches choiceListener.
        for (LeftItemView view : views) {
            int index = view.getIndex();
            if (index != choiced) {
                view.setChoice(false);
            } else {
                if (choiceListener != null) {
                    choiceListener.choice(index);
                }
            }
        }
    }

    public interface ChoiceListener {
        void choice(int index);
    }
}
