/*
 * Title bar for a product list with back, search-box and list/grid toggle controls, all routed
 * through one click handler to a TitleActionListener. The bar keeps listMode itself and starts in
 * list mode. Each toggle click flips the mode and updates the icon before telling the listener, so
 * the listener receives the new mode. Every click is wrapped in enter and exit calls to an event
 * trace engine, and each listener call is skipped while listener is null.
 */
package com.jm.android.selrelor.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ListTitleView extends FrameLayout implements View.OnClickListener {
    JMTextView backView;
    JMTextView searchKeyView;
    JMTextView changeListIcon;
    JMRelativeLayout inputLayout;
    JMTextView titleView;
    private TitleActionListener listener;
    JMRelativeLayout changeListLayout;
    boolean listMode;

    public ListTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ListTitleView(Context context, AttributeSet attrs, int view) {
        super(context, attrs, view);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.list_title_view, this, true);
        titleView = (JMTextView) findViewById(R.id.title);
        searchKeyView = (JMTextView) findViewById(R.id.search_key);
        changeListIcon = (JMTextView) findViewById(R.id.change_list_icon);
        backView = (JMTextView) findViewById(R.id.v_back);
        backView.setOnClickListener(this);

        inputLayout = (JMRelativeLayout) findViewById(R.id.input_layout);
        inputLayout.setOnClickListener(this);

        changeListLayout = (JMRelativeLayout) findViewById(R.id.change_list);
        changeListLayout.setOnClickListener(this);

        // Starts in list mode with its icon; listMode changes only through setListMode or a toggle
        // click.
        setListMode(true);
    }

    /**
     * Stores the mode and swaps the toggle icon: true shows the listview drawable, false the
     * gridview one. It does not notify the listener.
     */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        if (!listMode) {
            changeListIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_gridview));
        } else {
            changeListIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_listview));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.input_layout:
                if (listener != null) {
                    // Empty search text is sent as an empty string, never null.
                    if (!TextUtils.isEmpty(searchKeyView.getText()))
                        listener.onSearchClick(searchKeyView.getText().toString());
                    else listener.onSearchClick("");
                }
                break;
            case R.id.change_list:
                // Example: from list mode true, a click sets false, shows the gridview icon and
                // reports false.
                listMode = !listMode;
                setListMode(listMode);
                if (listener != null) {
                    listener.onListModeChange(listMode);
                }
                break;
            case R.id.v_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public interface TitleActionListener {
        void onListModeChange(boolean list);

        void onBackClick();

        void onSearchClick(String key);
    }
}
