/*
 * Shows a topic center page: a header with the topic logo, the name and two counts, and a tabbed
 * ViewPager of fragments with per-page sort popups and a back-to-top control. initData builds the
 * adapter from the "topic" intent extra and asks the presenter for base info. notifyInfo then
 * fills the header, sets each popup's options and default sort, and passes tags to the adapter,
 * while noData swaps the pager for a retry view. pageIndex, updated on page selection, routes sort
 * taps, notice() codes and back-to-top taps to the current page. The lifecycle overrides only wrap
 * the superclass calls with tracing hooks.
 */
package com.selrelor.girls.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.topic.adapter.FragAdapter;
import com.selrelor.girls.topic.base.TopicBaseFragment;
import com.selrelor.girls.topic.data.TopicCenterContent;
import com.selrelor.girls.topic.presenter.TopicCenterPresenter;
import com.selrelor.girls.topic.view.SortLayoutPopupWindow;
import com.selrelor.girls.view.ErrorEmptyView;
import com.selrelor.girls.view.filtertag.FilterTag;
import com.selrelor.list.view.SlidingTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class TopicCenterActivity extends GirlsBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
        , ITopicCenterView, TopicNotifier {
    public NBSTraceUnit _nbs_trace;
    private ViewPager vp_pager; //主界面 viewpager
    private SlidingTabLayout tab_layout;//主界面tab layout

    private CompactImageView iv_topic_logo;
    private TextView tv_mark_name, tv_comment_count, tv_people_count;
    private ImageView iv_sort_img;
    /**
     * ll_tab_layout is the anchor both sort popups drop down from; ll_scroll_top is the
     * back-to-top control whose look notice() switches between a page counter and a plain icon.
     */
    private LinearLayout ll_tab_layout, ll_scroll_top;    //tab layout的view
    private View v_page_line;

    /**
     * Both popups are created once in initViews and filled in notifyInfo; pageIndex decides which
     * one a sort tap opens.
     */
    private SortLayoutPopupWindow commentSortPopupWindow; //话题下排序view
    private SortLayoutPopupWindow productSortPopupWindow; //商品下排序view

    /**
     * Holds the error view that noData adds; notifyInfo hides it again.
     */
    private FrameLayout fl_nodata_container;
    private TextView tv_current_index;  //当前页数
    private TextView tv_total_count;    //总数量
    /**
     * Index of the selected pager page. It starts at 0 and changes only in onPageSelected; onClick
     * treats page 0 as the comment list and page 1 as the product list.
     */
    private int pageIndex;

    private FragAdapter fragAdapter;
    private TopicCenterPresenter presenter;
    /**
     * Set only in notifyInfo; the header click handler sends it with the banner_click event and
     * routes to it.
     */
    private String topic_scheme;
    @Override
    protected int getContentView() {
        return R.layout.gb_activity_topic_center;
    }


    @Override
    protected void initViews() {
        super.initViews();
        fl_nodata_container = (FrameLayout) findViewById(R.id.fl_nodata_container);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // Page changes are received through the tab layout's listener, which is what drives
        // onPageSelected and keeps pageIndex current.
        tab_layout.setOnPageChangeListener(this);

        tv_mark_name = (TextView) findViewById(R.id.tv_mark_name);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_people_count = (TextView) findViewById(R.id.tv_people_count);
        iv_topic_logo = (CompactImageView) findViewById(R.id.iv_topic_logo);
        iv_topic_logo.setScaleTypeFitXY();
        iv_sort_img = (ImageView) findViewById(R.id.iv_sort_img);

        ll_tab_layout = (LinearLayout) findViewById(R.id.ll_tab_layout);
        //回到顶部界面
        ll_scroll_top = (LinearLayout) findViewById(R.id.ll_scroll_top);
        tv_current_index = (TextView) findViewById(R.id.tv_current_index);
        v_page_line = findViewById(R.id.v_page_line);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        //listener
        ll_scroll_top.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
        findViewById(R.id.tv_sort_popup).setOnClickListener(this);
        iv_sort_img.setOnClickListener(this);

        // The click handler goes on the logo's parent, so the whole header area around the logo
        // opens the topic scheme. If that parent is not a View, no header click is set up.
        ViewParent p = iv_topic_logo.getParent();
        if (p instanceof View) {
            ((View) p).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The banner_click event carries the current scheme as "material_link" and is
                    // sent before routing, so it is recorded even if the route leaves the page.
                    Map<String,String> params=new HashMap<String,String>();
                    params.put("material_link",topic_scheme);
                    AnalyticsTracker.trackSensorsEvent("banner_click",params,TopicCenterActivity.this);
                    Router.create(topic_scheme).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        iv_topic_logo.setPlaceholderId(R.drawable.zhanweitu);

        // Separate popups keep the comment and product sort options apart. A tap on an option logs
        // a sort event, then makes that list's own fragment reload with the chosen tag id.
        commentSortPopupWindow = new SortLayoutPopupWindow(this);
        commentSortPopupWindow.setSortItemViewClickListener(new SortLayoutPopupWindow.SortItemViewClickListener() {
            @Override
            public void onItemClick(FilterTag filterTag) {
                clickSortForSA(filterTag,"comment");
                fragAdapter.getTopicsFragment().getListData(filterTag.id);
            }
        });
        // Any dismissal, including the one onPageSelected forces, puts the arrow back to its
        // closed image.
        commentSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_sort_img.setImageResource(R.drawable.close_more);
            }
        });

        productSortPopupWindow = new SortLayoutPopupWindow(this);
        productSortPopupWindow.setSortItemViewClickListener(new SortLayoutPopupWindow.SortItemViewClickListener() {
            @Override
            public void onItemClick(FilterTag filterTag) {
                clickSortForSA(filterTag,"product");
                fragAdapter.getProductsFragment().getListData(filterTag.id);
            }
        });
        productSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_sort_img.setImageResource(R.drawable.close_more);
            }
        });
    }

    /**
     * Sends a "sort" event with the sub-screen ("comment" or "product") and the chosen tag's id
     * and name, e.g. a product-sort tap logs sub_screen "product" plus that tag's fields.
     */
    private void clickSortForSA(FilterTag filterTag,String type) {
        Map<String,String> params=new HashMap<String,String>();
        params.put("sub_screen",type);
        params.put("item_id",filterTag.id);
        params.put("item_name",filterTag.name);
        AnalyticsTracker.trackSensorsEvent("sort",params,this);
    }

    @Override
    protected void initData() {
        String topicName = getIntent().getStringExtra("topic");
        // The "topic" extra goes both to the adapter here and to the presenter request below; the
        // tab layout is bound after the pager gets its adapter.
        fragAdapter = new FragAdapter(getSupportFragmentManager(), this,topicName);
        vp_pager.setAdapter(fragAdapter);
        tab_layout.setViewPager(vp_pager);
        tab_layout.setCurrentSelectTextColor(0);

        //请求网络
        presenter = new TopicCenterPresenter(this);
        // The header, sort options and tags stay empty until notifyInfo runs.
        presenter.getBaseInfo(topicName);

    }

    /**
     * Handles TopicNotifier codes and ignores any other value. SHOW_GO_TOP looks up the fragment
     * at pageIndex, not the caller, so it always configures the control for the selected page.
     */
    @Override
    public void notice(int what) {
        if (what == SHOW_PROGRESS) {
            showProgressDialog();
        } else if (what == HIDE_PROGRESS) {
            cancelProgressDialog();
        } else if (what == SHOW_GO_TOP) {
            TopicBaseFragment fragment = fragAdapter.getItem(pageIndex);
            if (fragment != null) {
                ll_scroll_top.setVisibility(View.VISIBLE);
                // Paged fragments show a counter: e.g. page 3 of 10 puts "3" and "10" in the two
                // texts with the divider line on a round background. Other fragments get the plain
                // back-to-top icon with the counter views hidden.
                if (fragment.isShowItemNum()) {
                    tv_current_index.setText(String.valueOf(fragment.getPageNumber()));
                    tv_total_count.setText(String.valueOf(fragment.getPageCount()));
                    ll_scroll_top.setBackgroundResource(R.drawable.gb_quan);
                    tv_current_index .setVisibility(View.VISIBLE);
                    v_page_line.setVisibility(View.VISIBLE);
                    tv_total_count.setVisibility(View.VISIBLE);
                } else {
                    ll_scroll_top.setBackgroundResource(R.drawable.jm_listview_totop);
                    tv_current_index.setVisibility(View.GONE);
                    v_page_line.setVisibility(View.GONE);
                    tv_total_count.setVisibility(View.GONE);
                }
            }
        } else if (what == HIDE_GO_TOP) {
            ll_scroll_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void closeProgress() {
        cancelProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The no-data container is hidden and the pager shown first, so a successful retry after
     * noData restores the normal layout.
     */
    @Override
    public void notifyInfo(TopicCenterContent centerContent) {
        fl_nodata_container.setVisibility(View.GONE);
        vp_pager.setVisibility(View.VISIBLE);
        topic_scheme = centerContent.scheme;
        //设置顶部话题信息
        if(!TextUtils.isEmpty(centerContent.img)){
            ImageLoader2.getInstance().load(centerContent.img,iv_topic_logo);
        }
        iv_topic_logo.setScaleTypeFitXY();
        tv_mark_name.setText(centerContent.title);

        tv_comment_count.setText(centerContent.comment_count);

        // The people-count view is filled from topic_count, not from a field named after people.
        tv_people_count.setText(centerContent.topic_count);

        // Each popup gets its option list, and the first selected tag, skipping null tags, becomes
        // that fragment's starting sort. If no tag is selected, the fragment's sort is not
        // touched.
        if (commentSortPopupWindow != null) {
            commentSortPopupWindow.initData(centerContent.sortsForComment);
            if (centerContent.sortsForComment != null && centerContent.sortsForComment.size() > 0) {
                for (FilterTag tag : centerContent.sortsForComment) {
                    if (tag != null && tag.isSelect) {
                        fragAdapter.getTopicsFragment().setSort(tag.id);
                        break;
                    }
                }
            }
        }
        if (productSortPopupWindow != null) {
            productSortPopupWindow.initData(centerContent.sortsForProduct);
            if (centerContent.sortsForProduct != null && centerContent.sortsForProduct.size() > 0) {
                for (FilterTag tag : centerContent.sortsForProduct) {
                    if (tag != null && tag.isSelect) {
                        fragAdapter.getProductsFragment().setSort(tag.id);
                        break;
                    }
                }
            }
        }

        fragAdapter.notifyTags(centerContent.tagsForComment, centerContent.tagsForProduct);
    }

    /**
     * Removes any earlier error view so retries never stack them. It then hides the pager and adds
     * a full-size empty view whose button repeats the base-info request with the same "topic"
     * extra.
     */
    @Override
    public void noData() {
        vp_pager.setVisibility(View.GONE);
        fl_nodata_container.removeAllViews();
        fl_nodata_container.setVisibility(View.VISIBLE);
        fl_nodata_container.addView(new ErrorEmptyView(getContext()).setButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.getBaseInfo(getIntent().getStringExtra("topic"));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setTipText("小美走丢了，请稍后重试。。。").getView(),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Dismisses both popups so one opened on the previous page does not stay over the new one. It
     * then shows the back-to-top control only if the new page's fragment asks for it.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        pageIndex = position;
        commentSortPopupWindow.dismiss();
        productSortPopupWindow.dismiss();
        TopicBaseFragment baseFragment = fragAdapter.getItem(position);
        if (baseFragment != null) {
            if (baseFragment.isShowGoTop()) {
                ll_scroll_top.setVisibility(View.VISIBLE);
            } else {
                ll_scroll_top.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.v_back) {
            TopicCenterActivity.this.finish();
        } else if (v.getId() == R.id.tv_sort_popup || v.getId() == R.id.iv_sort_img) {
            //排序
            if (pageIndex == 0) {
                // Page 0 opens the comment sorts and page 1 the product sorts, each below the tab
                // row and raised by 9 dp, with the arrow switched to its open image. Any other
                // index opens nothing.
                commentSortPopupWindow.showAsDropDown(ll_tab_layout, 0, ScreenUtils.dpToPx(-9.0F));
                iv_sort_img.setImageResource(R.drawable.open_more);
            } else if (pageIndex == 1) {
                productSortPopupWindow.showAsDropDown(ll_tab_layout, 0, ScreenUtils.dpToPx(-9.0F));
                iv_sort_img.setImageResource(R.drawable.open_more);
            }
        } else if (v.getId() == R.id.ll_scroll_top) {
            //回到顶部的点击事件
            if (fragAdapter != null) {
                // Scrolls the selected page's fragment back to its top; nothing happens if the
                // adapter or the fragment is missing.
                TopicBaseFragment fragment = fragAdapter.getItem(pageIndex);
                if (fragment != null) {
                    fragment.goTop();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This and the lifecycle overrides below keep the superclass call between the tracing begin
     * and end hooks and add no behavior of their own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
