/*
 * A full-width drop-down that lists sort options as SortItemView rows and reports which one the
 * user picks. The constructor computes row padding and inflates the layout; initData then builds
 * one row per FilterTag and remembers the row whose tag is flagged as selected. A click dismisses
 * the popup, moves the highlight from the remembered row to the clicked one, and calls the
 * listener, so selectView is the state these steps share.
 */
package com.selrelor.girls.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.view.filtertag.FilterTag;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SortLayoutPopupWindow extends PopupWindow {
    private LinearLayout ll_sort_layout;
    private Context context;
    /**
     * Vertical padding of each row in px, from 7.5dp; set before init, and rows built later by
     * initData read it.
     */
    private int padding = 0;


    private SortItemViewClickListener sortItemViewClickListener;
    /**
     * The highlighted row, first taken from a tag flagged isSelect and replaced on each handled
     * click; if several tags are flagged, the last one built becomes selectView.
     */
    private SortItemView selectView;

    public SortLayoutPopupWindow(Context context) {
        super(context);
        padding = ViewUtils.dpToPx(7.5f);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.gb_layout_sort_popup, null);
        setContentView(contentView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A non-null background drawable is what lets a PopupWindow close on an outside touch on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ll_sort_layout = (LinearLayout) contentView.findViewById(R.id.ll_sort_layout);

    }

    public void initData(List<FilterTag> data) {
        // A null or empty list keeps the current rows; otherwise old rows are removed first so
        // repeated calls do not stack duplicates.
        if (data != null && data.size() != 0) {
            ll_sort_layout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                FilterTag filterTag = data.get(i);
                addItemView(filterTag);

            }

        }
    }

    private void addItemView(final FilterTag filterTag) {
        SortItemView itemView = new SortItemView(context);
        itemView.setData(filterTag);
        if (filterTag.isSelect) {
            selectView = itemView;
        }
        final SortItemView finalItemView = itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The popup closes on every click, but the highlight moves only when a listener is
                // set, so without one the colors stay unchanged.
                dismiss();
                if (sortItemViewClickListener != null) {
                    // selectView is null when no tag was flagged, in which case the first click
                    // only highlights the clicked row.
                    if(selectView != null){
                        selectView.unSelect();
                    }
                    finalItemView.select();
                    selectView = finalItemView;


                    sortItemViewClickListener.onItemClick(filterTag);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemView.setPadding(0, padding, 0, padding);
        // Fixed height of 36dp with 7.5dp padding above and below, leaving about 21dp for the
        // text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(36));
        ll_sort_layout.addView(itemView, params);
    }

    private void addLineView() {
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(0.2f));
        ll_sort_layout.addView(textView, params);
    }

    public void setSortItemViewClickListener(SortItemViewClickListener sortItemViewClickListener) {
        this.sortItemViewClickListener = sortItemViewClickListener;
    }

    /**
     * Receives the tag of the clicked row after the popup has dismissed and the highlight has
     * moved to that row.
     */
    public interface SortItemViewClickListener {
        void onItemClick(FilterTag filterTag);
    }
}
