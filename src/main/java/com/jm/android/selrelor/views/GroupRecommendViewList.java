/*
 * LinearLayout that shows a titled list of recommended groups built from a RecommendGroupBean.
 * bindData sets the title. renderGroups then empties the list container and refills it with one
 * row per group. Each row is made by a RecommendGroupAdapter that is given the caller's statistics
 * listener. The container is rebuilt on every bind, so repeated binds do not stack old rows.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.RecommendGroupAdapter;
import com.jm.android.selrelor.handler.entity.RecommendGroupBean;

import java.util.List;

/**
 * 拼团详情推荐拼团列表
 */

public class GroupRecommendViewList extends LinearLayout {


    @BindView(R.id.coutuan_recommend_title)
    TextView coutuanRecommendTitle;
    @BindView(R.id.coutuan_recommend_product_list)
    LinearLayout coutuanRecommendProductList;

    private Context context;

    private LayoutInflater inflater = null;

    /**
     * The shorter constructors chain here, so the layout is inflated and bound once per instance.
     */
    public GroupRecommendViewList(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    public GroupRecommendViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupRecommendViewList(Context context) {
        this(context, null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout under this view and returns this, which
        // is then bound.
        View rootView = inflater.inflate(R.layout.recommend_group_layout, this);

        ButterKnife.bind(this, rootView);
    }

    /**
     * 绑定数据
     *
     * @param recommendGroupBean
     */
    public void bindData(RecommendGroupBean recommendGroupBean, OnStatisticsClickListener statisticsClick) {
        // The view is hidden here or in renderGroups when there is nothing to show, and made
        // VISIBLE again by renderGroups when a later bind brings groups.
        if (null == recommendGroupBean) {
            setVisibility(View.GONE);
        } else {
            //设置标题
            if (!TextUtils.isEmpty(recommendGroupBean.getTitle())) {
                // An empty or null title keeps the text from the layout or from an earlier bind.
                coutuanRecommendTitle.setText(recommendGroupBean.getTitle());
            }
            //设置正在拼团列表 没有则不显示
            renderGroups(recommendGroupBean.getGroups(), statisticsClick);
        }
    }

    /**
     * 渲染拼团列表
     *
     * @param groups
     */
    private void renderGroups(List<RecommendGroupBean.RecommendGroupItem> groups, OnStatisticsClickListener statisticsClick) {
        // Cleared first, so rows from an earlier bind are dropped even when the new list is empty.
        coutuanRecommendProductList.removeAllViews();
        if (null != groups && groups.size() > 0) {
            setVisibility(View.VISIBLE);

            RecommendGroupAdapter recommendGroupAdapter =
                    new RecommendGroupAdapter(context, groups);
            // The caller's listener, which may be null, is passed to the adapter as its item click
            // listener.
            recommendGroupAdapter.setItemClickListener(statisticsClick);
            for (int i = 0; i < recommendGroupAdapter.getCount(); i++) {
                // Rows are taken from the adapter one index at a time, with no view to reuse and
                // no parent, and are appended in list order. Example: three groups give three rows
                // built for indexes 0, 1 and 2.
                View view = recommendGroupAdapter.getView(i, null, null);
                coutuanRecommendProductList.addView(view);

            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * This class only hands the listener to the adapter and never calls it itself.
     */
    public interface OnStatisticsClickListener {
        void onStatisticsClick(String pkId);
    }
}
