/*
 * Shows an AttentionHorizontalContent block as one full-width row that holds a horizontally
 * scrolling list. initView finds the inner list and gives it a horizontal linear layout manager.
 * onBind then fills that list, so initView must have run before onBind, because onBind uses the
 * rv_attention field that initView assigns.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.selrelor.ui.widget.JMHorizontalView;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;

import java.util.List;

public class AttentionHolder extends BaseViewHolder2<AttentionHorizontalContent> {
    public final String TAG = "PostNotesHolder";

    private AttentionAdapter adapter;

    private Activity mActivity;

    private JMHorizontalView rv_attention;

    public AttentionHolder(RecyclerView parent, Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.tz_holder_attention, parent, false));
        mActivity = activity;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Under a staggered grid the row is set to span every column, so the strip takes the full
        // width instead of one column cell.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    protected void initView() {
        rv_attention = (JMHorizontalView) findView(R.id.rv_attention);
        rv_attention.setLayoutManager(new JMLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    protected void onReset() {

    }

    @Override
    protected void onBind(AttentionHorizontalContent postNotesContent) {

        List<AttentionHorizontalContent.AttentionContentItem> listData = postNotesContent.mAttentionContentItemList;
        // A new adapter on every bind replaces whatever the strip showed before. A null item list
        // gives an empty strip, because the adapter skips null.
        adapter = new AttentionAdapter(listData);
        rv_attention.setAdapter(adapter);
    }

}
