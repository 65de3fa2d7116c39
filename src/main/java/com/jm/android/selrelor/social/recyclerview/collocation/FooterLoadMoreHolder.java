/*
 * Drives a list footer whose state lives in layoutMode: 1 shows the loading layout, 2 the empty
 * text and 3 the failure text, while any other value hides all three. bindPosition reuses its int
 * argument as the new mode and redraws. bindData redraws the current mode and, in mode 1, asks the
 * listener for more data. So binding the footer while it is in loading mode is what starts the
 * next page load.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class FooterLoadMoreHolder extends BaseItemHolder {
    private LinearLayout loadingLayout;
    private TextView emptyView;
    private TextView failView;

    public FooterLoadMoreHolder(ViewGroup parent) {
        super(parent, R.layout.footer_load_more);
    }

    @Override
    public void initViews() {
        loadingLayout = (LinearLayout) getView(R.id.londing_layout);
        emptyView = (TextView) getView(R.id.tv_empty);
        failView = (TextView) getView(R.id.tv_fail);
    }

    @Override
    public void resetViews() {
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, List<?> datas, Object payload) {
        updateState();
        // A fresh listener is made on each bind; tapping the failure text requests more data and
        // returns to mode 1.
        failView.setOnClickListener(new FooterLoadMoreClickListener(this));
        // mode 1: loading
        if (layoutMode == 1 && null != this.listener) {
            this.listener.onLoadMoreRequested();
        }
    }

    @Override
    public void bindPosition(int position) {
        layoutMode = position;
        updateState();
    }

    // mode 1: loading, 2: empty, 3: failed
    private void updateState() {
        loadingLayout.setVisibility(layoutMode == 1 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(layoutMode == 2 ? View.VISIBLE : View.GONE);
        failView.setVisibility(layoutMode != 3 ? View.GONE : View.VISIBLE);
    }
}
