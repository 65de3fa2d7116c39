/*
 * Lists the blogs of one label in a paging ListView backed by SpecialLabelController. initPages
 * creates the controller, binds the views and then asks the controller to load the label. On
 * failure it shows a toast and closes. On success it wires the listeners, requests the first page
 * and shows a progress dialog. The public methods setTitle, setListData, setEmptyView, updatePrase
 * and updateBlogAttention apply loaded results. They read the controller's pageNo, pageSize,
 * loading and blogList fields to decide whether to append, replace or show the empty view, and
 * which footer to attach. Scrolling pauses and resumes Picasso requests under the adapter's tag,
 * and reaching the end after a full page requests the next page.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SpecialLabelController;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

@NBSInstrumented
public class SocialSpecialLabelsActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;
    public TextView mTvTitle;
    private SpecialLabelController mController;
    public ListView mListView;
    public TextView mTvBack;
    private TextView mTvNoMessage;
    public LinearLayout mEmptyView;
    /**
     * Footer shown while a further page may exist. setFooterView keeps exactly one of the two
     * footers attached.
     */
    private View mLoadMoreFootView;
    /**
     * Footer shown once the last page came back short, or when the list is empty.
     */
    private View mNoMoreFootView;
    public static final String KEY_LABEL = "label";
    /**
     * Stays null until the first setListData call, which is why the scroll listener and
     * setEmptyView check for null.
     */
    public SocialBlogAdapter mSpecialAdapter;

    @Override
    public void initPages() {
        mController = new SpecialLabelController(this);
        initView();
        // When loadLabel returns false, the activity finishes without attaching listeners or
        // starting any load.
        if (!mController.loadLabel()) {
            ToastUtils.makeToast(this, "页面参数错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            setListener();
            // The first request passes an empty string, while later requests pass blogList.max
            // from the previous result.
            mController.loadBlogs("");
            // The dialog is dismissed again in setListData or setEmptyView.
            showProgressDialog();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_special_labels;
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar_content);
        mListView = (ListView) findViewById(R.id.lv_special_blogs);
        mEmptyView = (LinearLayout) findViewById(R.id.linear_special_empty);
        // 加载更多
        mLoadMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_item, null);
        mNoMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_view, null);
        mTvNoMessage = (TextView) mNoMoreFootView.findViewById(R.id.tv_tip);
        mTvNoMessage.setText("");
    }

    private void setListener() {
        mTvBack.setOnClickListener(mController);
        /**
         * 设置滚动事件，滚动时暂停图片加载，停止滚动时恢复加载；滑到底部时加载更多
         */
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Before the first data arrives there is no adapter and therefore no tag to pause
                // or resume.
                if (mSpecialAdapter != null) {
                    Object tag = mSpecialAdapter.getPicassoTag();
                    // Only the idle state resumes loading. Touch scrolling and flinging both pause
                    // it, so images do not load while the list moves.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (tag != null) {
                            Picasso.with(SocialSpecialLabelsActivity.this).resumeTag(tag);
                        }
                    } else {
                        if (tag != null) {
                            Picasso.with(SocialSpecialLabelsActivity.this).pauseTag(tag);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row. Footers count in totalItemCount,
                // so with 20 blogs plus a footer, showing rows 15 to 20 gives 15 + 6 = 21, which
                // matches. The loading check blocks repeat triggers while a request is in flight.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)
                        && !mController.loading) {
                    // A page exactly pageSize long means more may follow. A shorter one means the
                    // end was reached, so no request is made.
                    if (mController.pageNo == mController.pageSize && mController.blogList != null) {
                        // 加载更多
                        mController.loading = true;
                        mController.loadBlogs(mController.blogList.max);
                    }
                }
            }
        });
    }

    public void setTitle(String title) {
        // A null title is ignored and leaves the title view as it was.
        if (title != null) {
            mTvTitle.setText("" + title);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setListData() {
        // pageNo holds the size of the latest page, not a page index. With pageSize 20, a page of
        // 20 shows the load-more footer, and a page of 7 shows the no-more footer and stops
        // paging.
        mController.pageNo = mController.blogList.shows.size();
        cancelProgressDialog();
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // The first result creates the adapter and its listeners. Later results are appended while
        // loading is set, and otherwise replace the list.
        if (mSpecialAdapter == null) {
            mSpecialAdapter = new SocialBlogAdapter(this, mController.blogList.shows);
            // 点赞事件
            mSpecialAdapter.setPraiseListener(new SocialBlogAdapter.PraiseListener() {

                @Override
                public void praise(int position, ImageView ivPraise, TextView tvPraise) {
                    // The row's views are passed along so the outcome can be applied to that same
                    // row by updatePrase.
                    mController.togglePraise(position, ivPraise, tvPraise);
                }

                @Override
                public void praiseDel(int position, ImageView ivPraise, TextView tvPraise) {
                    mController.cancelPraise(position, ivPraise, tvPraise);
                }
            });

            // 关注事件
            mSpecialAdapter.setAttentionListener(new SocialBlogAdapter.AttentionListener() {
                @Override
                public void onAddAttention(int position, TextView tvAttention) {
                    // Passes the row's TextView so the result can later be applied through
                    // updateBlogAttention.
                    mController.toggleAttention(position, tvAttention);
                }

                @Override
                public void onDelAttention(int position, TextView tvAttention) {
                    mController.cancelAttention(position, tvAttention);
                }
            });
            mListView.setAdapter(mSpecialAdapter);
        } else {
            if (mController.loading) {
                mSpecialAdapter.addBlogs(mController.blogList.shows);
            } else {
                mSpecialAdapter.setBlogs(mController.blogList.shows);
            }
        }
        setFooterView();
    }

    public void setEmptyView() {
        cancelProgressDialog();
        // Resetting pageNo makes setFooterView pick the no-more footer whenever pageSize is
        // nonzero, and it also stops the scroll listener from paging.
        mController.pageNo = 0;
        setFooterView();
        // If earlier pages already loaded, they stay visible and only the footer changes.
        if (mSpecialAdapter == null || mSpecialAdapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    public void setFooterView() {
        // Both footers are removed before one is added, so repeated calls never stack footers.
        // Removing a footer that is not attached simply returns false.
        mListView.removeFooterView(mNoMoreFootView);
        mListView.removeFooterView(mLoadMoreFootView);

        if (mController.pageNo == mController.pageSize) {
            mListView.addFooterView(mLoadMoreFootView);
        } else {
            mListView.addFooterView(mNoMoreFootView);
        }
    }

    public void updatePrase(int position, int copper, int type, ImageView ivPraise, TextView tvPraise) {
        // The tag holds the row position the view was last bound to. It is compared below so that
        // a recycled view showing another row is left untouched.
        int praiseTag = (int) tvPraise.getTag();
        if (tvPraise.getTag() != null) {
            SocialOwnerBlog item = (SocialOwnerBlog) mSpecialAdapter.getItem(position);
            if (item != null) {
                // -1 marks an unparsable praise_count, and in that case the stored count is left
                // unchanged.
                int praise = -1;
                try {
                    praise = Integer.parseInt(item.praise_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.is_praise = "" + type;
                // Type 1 adds a praise and any other type removes one. For example, "12" becomes
                // "13" with type 1, "1" becomes "0" otherwise, and "0" stays "0".
                if (type == 1) {
                    if (praise >= 0) {
                        praise += 1;
                    }
                    // The toast appears only when the praise earned copper, using the copper text
                    // from the common config.
                    if (copper > 0) {
                        PraiseToast.showPraiseToast(this,
                                SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + copper);
                    }
                } else {
                    if (praise >= 1) {
                        praise -= 1;
                    }
                }
                if (praise >= 0) {
                    item.praise_count = "" + praise;
                }

                String str = item.praise_count;

                // The model is updated regardless of this check, but the views are redrawn only if
                // they still belong to this position.
                if (ivPraise != null && praiseTag == position) {
                    // A count of zero or no count shows no number next to the icon.
                    if (!TextUtils.isEmpty(str) && !str.equals("0")) {
                        tvPraise.setText(str);
                    } else {
                        tvPraise.setText("");
                    }

                    if (type == 1) {
                        ivPraise.setImageResource(R.drawable.social_list_liked_icon_new);
                        tvPraise.setTextColor(getResources().getColor(R.color.social_red2));
                    } else {
                        ivPraise.setImageResource(R.drawable.social_list_like_icon_new);
                        tvPraise.setTextColor(getResources().getColor(R.color.jumeihui3));
                    }
                }
            }
        }
    }

    public void updateBlogAttention(int position, String type, TextView tvAttention) {
        // The tag must still equal the position. Otherwise the view was reused for another row and
        // nothing changes.
        int praiseTag = (int) tvAttention.getTag();
        if (position == praiseTag) {
            SocialOwnerBlog ownerBlog = (SocialOwnerBlog) mSpecialAdapter.getItem(position);
            if (ownerBlog != null) {
                // 设置是否关注
                ownerBlog.is_attention = type;
                AttentionButton attentionButton = (AttentionButton) tvAttention;
                attentionButton.applyStatus(type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so initPages work falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket super.onRestart.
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
        // Reports the start before the base class runs.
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
