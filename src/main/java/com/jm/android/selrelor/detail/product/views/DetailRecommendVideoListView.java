/*
 * A vertical block with a tappable anchor title row and a horizontal RecyclerView of recommended
 * videos. The constructor inflates the layout into this view and binds the three views through
 * ButterKnife. setRecommendVideoData then fills the anchor name and wires two click paths. The
 * title row routes to the anchor URL behind a login check, and each item opens its own scheme
 * through URLSchemeEngine.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.adapter.RecommendVideoAdapter;
import com.jm.android.selrelor.detail.product.bean.DetailRecommendVideoListHandler;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailRecommendVideoListView extends LinearLayout {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater = null;

    @BindView(R.id.re_video_title_layout)
    LinearLayout mReVideoTitleLayout;

    @BindView(R.id.anchor_name)
    TextView anchorName;

    @BindView(R.id.recommendvideo_list)
    RecyclerView mRecommendVideoList;

    private RecommendVideoAdapter videoAdapter;


    public DetailRecommendVideoListView(Context context) {
        this(context, null);
    }

    public DetailRecommendVideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRecommendVideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requires a SelreLorBaseActivity context; any other context fails the cast.
        this.activity = (SelreLorBaseActivity) context;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout.
     */
    private void initView() {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.detail_recommendvideo_view, this);
        setOrientation(LinearLayout.VERTICAL);
        // Binding has to follow the inflate, because the generated binding looks up required ids
        // in the inflated tree and fails if any is absent.
        ButterKnife.bind(this, view);
    }

    /**
     * recommendVideoData must not be null. Each call installs a new click listener, a new layout
     * manager and a new adapter, so calling it again replaces the list rather than appending to
     * it.
     */
    public void setRecommendVideoData(final DetailRecommendVideoListHandler recommendVideoData) {
        anchorName.setText(recommendVideoData.anchor_name);
        mReVideoTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter call and the exit call bracket the handler body for the click
                // instrumentation, and the exit runs whether or not navigation happens.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Routing happens only for a non-empty anchor_url. The URL is passed through
                // requestLoginChecker before the router starts it on the activity.
                if (recommendVideoData.anchor_url != null && !TextUtils.isEmpty(recommendVideoData.anchor_url)) {
                    Router.create(LocalSchemaConstants.requestLoginChecker(recommendVideoData.anchor_url)).start(activity);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        //设置横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecommendVideoList.setLayoutManager(linearLayoutManager);
        // The adapter receives the bean's recommendVideoLists directly, and a new adapter is
        // created on every call.
        videoAdapter = new RecommendVideoAdapter(activity, recommendVideoData.recommendVideoLists);
        mRecommendVideoList.setAdapter(videoAdapter);
        // 为Item点击监听
        videoAdapter.setOnItemClickListener(new RecommendVideoAdapter.RecommendVideoClickListener() {
            @Override
            public void onItemClick(DetailRecommendVideoListHandler.RecommendVideoItem mRecommendVideoItem) {
                // Opens the tapped item's own scheme string, with the host activity as the
                // context.
                URLSchemeEngine.openScheme(activity,mRecommendVideoItem.scheme);
            }
        });

    }
}
