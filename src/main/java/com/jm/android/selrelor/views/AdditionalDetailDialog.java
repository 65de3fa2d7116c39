/*
 * Bottom-sheet style dialog that shows a titled vertical list. The base class inflates the layout
 * from getLayoutId, onCreate binds the list, title and close views, and callers then supply an
 * adapter and a title.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class AdditionalDetailDialog extends BottomDialog{

    private RecyclerView recyclerView;
    private TextView titleView;
    private RelativeLayout closeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_additional_detail;
    }

    public AdditionalDetailDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);
        titleView = (TextView) findViewById(R.id.tv_detail_title);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        // Uses the activity held by the base class; a linear layout manager stacks the rows in a
        // single column.
        recyclerView.setLayoutManager( new LinearLayoutManager(activity));
        closeLayout.setOnClickListener(new AdditionalDetailCloseListener(this));
    }

    /**
     * Only works after onCreate has run, because recyclerView is null until then.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null or empty titles are ignored, so the title already shown stays.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }
}
