/*
 * Shows a placeholder card in the home card list for loading or no-content states. setHomeCard2
 * hides the root for any card that is not a NoContentCard. Otherwise it chooses the background,
 * hint, spinner and click behaviour from the card's status checks. Status one shows the spinner
 * with no click action, and status four uses its own background and opens the card's jump URL when
 * one is given.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.NoContentCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoadViewHolder extends AbstractCardHolder {

    @BindView(R.id.card_load_root)
    View mRootView;
    @BindView(R.id.card_load_bg_iv)
    ImageView mBackgroundView;
    @BindView(R.id.card_load_pb)
    ProgressBar mLoadingView;
    @BindView(R.id.card_load_tv)
    TextView mHintView;

    private HomeCardListPresenter presenter;

    public LoadViewHolder(Context context, View root) {
        super(context, root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void onInit(){}

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);

        // Other card types only hide the root; the hint, spinner and listener keep whatever the
        // last NoContentCard set.
        if(!(card instanceof NoContentCard)) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        NoContentCard loadCardBean = (NoContentCard) card;
        // The root is made visible again because a recycled holder may have been hidden by a
        // different card type.
        mRootView.setVisibility(View.VISIBLE);
        bindBackground(loadCardBean);
        bindHint(loadCardBean.getTitle());
        bindLoading(loadCardBean);
        bindAction(loadCardBean);
    }

    private void bindBackground(NoContentCard loadCardBean) {
        // Status four gets its own drawable; every other status uses the default load background.
        if(loadCardBean.isStatusFour()) {
            mBackgroundView.setImageResource(R.drawable.no_content_qrqm);
        } else {
            mBackgroundView.setImageResource(R.drawable.home_card_load_bg);
        }
    }

    private void bindHint(String hint) {
        // A null or empty title hides the hint view instead of leaving stale text.
        if(!TextUtils.isEmpty(hint)) {
            mHintView.setText(hint);
            mHintView.setVisibility(View.VISIBLE);
        }else {
            mHintView.setVisibility(View.GONE);
        }
    }

    private void bindLoading(NoContentCard loadCardBean) {
        if(loadCardBean.isStatusOne()) { //展示loading
            mLoadingView.setVisibility(View.VISIBLE);
        }else // 不展示loading
            mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The first status that matches, in the order one, two, four, picks the listener. If none
     * match, the listener from the previous binding stays on the root.
     */
    private void bindAction(NoContentCard loadCardBean) {
        if(loadCardBean.isStatusOne()) { // 不可点击，没有动作
            mRootView.setOnClickListener(null);
        } else if(loadCardBean.isStatusTwo()) { //可点击
            // Status two installs a listener that runs only the click tracking hooks.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if(loadCardBean.isStatusFour()) {
            // The URL is captured when the card is bound, so a click opens the value the card held
            // at that time.
            final String url = loadCardBean.getJumpUrl();
            if(!TextUtils.isEmpty(url)) {
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The scheme opens only while contextRef2 still returns a context;
                        // otherwise the click does nothing.
                        if(contextRef2.get() != null) {
                            URLSchemeEngine.openScheme(contextRef2.get(),url);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Without a URL, status four clears the listener so an earlier one does not fire.
                mRootView.setOnClickListener(null);
            }
        }
    }

    /**
     * Layout the list inflates for this holder type.
     */
    public static int getLayoutId() {
        return R.layout.card_load_layout;
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }
}
