/*
 * Footer row that shows exactly one of three views, chosen by the inherited status: a loading
 * layout (1), an empty text (2) or a fail text (3). bindData refreshes that choice, turns the fail
 * text into a retry button, and fires a load-more request when bound while loading. setStatus
 * changes the state and refreshes the views at once.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FooterLoadMoreViewHolder extends LoadMoreViewHolder {

    private LinearLayout loadingLayout;
    private TextView emptyView;
    private TextView failView;

    public FooterLoadMoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.footer_load_more);
    }
    
    @Override
    public void initViews() {
        // Runs from the superclass constructor, before this class's own fields are initialized.
        // These fields have no initializers, so the values set here survive.
        loadingLayout = (LinearLayout) getView(R.id.londing_layout);
        emptyView = (TextView) getView(R.id.tv_empty);
        failView = (TextView) getView(R.id.tv_fail);
    }

    @Override
    public void hideAll() {
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, int position, List<?> datas, Object data) {
        updateVisibility();
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Log.i("FooterLoadMore", "onClick: ");
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                    // The request is sent first, then the status switches to loading so the
                    // loading layout replaces the fail text. With no listener, the click only
                    // logs.
                    setStatus(1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Every bind while status is 1 sends another request, for example each time the footer is
        // rebound while still loading.
        if (status == 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
        updateVisibility();
    }

    /**
     * A status outside 1 to 3 hides all three views.
     */
    private void updateVisibility() {
        loadingLayout.setVisibility(status == 1
                ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(status == 2
                ? View.VISIBLE : View.GONE);
        failView.setVisibility(status == 3
                ? View.VISIBLE : View.GONE);
    }
}
