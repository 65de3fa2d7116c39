/*
 * Shows a row holding a horizontal list of recommended users plus a link to the full
 * recommended-user page. The constructor finds the views, wires a horizontal LinearLayoutManager
 * to one CommentAdapter and sets the link's listener once per holder. onBind only hands the item's
 * recommend_users to that adapter.
 */
package com.selrelor.tiezi.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.ApiAttentionRecommendList;
import com.selrelor.tiezi.fragment.tiezi.CommentAdapter;
import com.selrelor.tiezi.fragment.tiezi.TieziAdapter;
import com.selrelor.ui.widget.JMHorizontalView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendHolder extends BaseViewHolder2<ApiAttentionRecommendList> {

    private TieziAdapter mAdapter;
    private JMHorizontalView comment_recyclerview;
    private TextView textView_right;
    private CommentAdapter commentAdapter;

    public RecommendHolder(ViewGroup view, TieziAdapter adapter) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.re_comment_item, view, false));
        mAdapter = adapter;
        comment_recyclerview = itemView.findViewById(R.id.comment_recyclerview);
        textView_right = itemView.findViewById(R.id.textView_right);
        // The outer TieziAdapter is handed to the nested CommentAdapter along with the context.
        commentAdapter = new CommentAdapter(getContext(), mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the nested list scroll sideways inside the vertical feed.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        comment_recyclerview.setLayoutManager(layoutManager);
        comment_recyclerview.setAdapter(commentAdapter);
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 跳转推荐的人
                Router.create("jumeimall://page/recommend_user").start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onBind(ApiAttentionRecommendList data) {
        // Each bind replaces the nested adapter's list. The layout manager and listeners are not
        // set up again.
        commentAdapter.setData(data.recommend_users);

    }

    @Override
    protected void onReset() {

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    public void onViewAttachedToWindow(int wMiddleAttentionPosition) {

    }
}
