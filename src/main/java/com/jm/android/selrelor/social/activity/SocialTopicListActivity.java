/*
 * Shows a paged feed of social posts for one of two list types, chosen by an intent extra, and
 * lets the user follow a post's author, like or unlike a post, and open its detail screen. Each
 * network call (loadTopicListData, addFollow, cancelFollow, addPraise, praiseDel) reports back by
 * posting a message code to mFoundHandler, which updates the adapter and clears the loading and
 * praise flags. The fields mShows and topicId hold the row last tapped in onClickListener, so the
 * handler knows which row to update when the response arrives. Paging uses the cursor mMax from
 * the latest response, and the next page is requested only after a full page of pageSize items.
 * Changes made on the detail screen come back through onActivityResult and are merged into the
 * adapter.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.api.SocialFollowRequest;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.config.SocialAppHolder;
import com.jm.android.selrelor.social.bean.ChannelAttentionRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.util.SocialToastUtil;
import com.jm.android.jumeisdk.UiMessageHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.analytics.agent.ActivityTraceHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SocialTopicListActivity extends SelreLorBaseActivity {

    public static final String EXTRA_KEY_TYPE = "type";
    private static final String TAG = SocialTopicListActivity.class.getSimpleName();
    SocialBlogAdapter mAdapter;
    ChannelAttentionRecommendRsp mSocialIndexTabContentHandler;
    /**
     * Set to false when a like or unlike request starts and back to true in the two praise success
     * cases of mFoundHandler; while false, further praise taps start no request.
     */
    boolean isFinishPraise = true;
    /**
     * Starts true so scrolling cannot request a second page before the first response arrives; the
     * SUCCESS_SHOW, FAILED_SHOW and ERROR_SHOW cases set it back to false.
     */
    boolean isLoading = true;
    boolean isLoadMore = false;
    /**
     * Paging cursor taken from the last response's max field; null asks for the first page.
     */
    String mMax = null;
    /**
     * Sent as the request's page size and compared with the number of shows returned to decide
     * whether another page may exist.
     */
    int pageSize = 10;
    List<ChannelAttentionRecommendRsp.SocialBlog> mShowsList;
    /**
     * The post whose follow, comment or praise view was tapped last; a later tap replaces it.
     */
    ChannelAttentionRecommendRsp.SocialBlog mShows;
    /**
     * Row key passed to updateItemState: the author's uid after a follow tap, the post id after a
     * praise tap.
     */
    String topicId;
    PullDownView mPullDownView;
    private TopicListType mTopicListType = TopicListType.NEWSHOW;
    private View mBackView;
    private TextView mTitleTextView;
    private ListView mSocialFoundListView;
    private LinearLayout mLoadMoreFooterView;
    private LinearLayout mNoMoreDataFooterView;
    /**
     * Every message first ends the pull-to-refresh animation and closes the progress dialog; codes
     * with no case below, such as FAILED_ADDFOLLOW, get only those two steps.
     */
    UiMessageHandler mFoundHandler = new UiMessageHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mPullDownView.notifyRefreshComplete();
            cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS_SHOW:
                    isLoading = false;
                    showTopicList();
                    break;
                case FAILED_SHOW:
                    isLoading = false;
                    break;
                case ERROR_SHOW:
                    isLoading = false;
                    break;
                case SUCCESS_ADDFOLLOW:
                    if (mAdapter != null) {
                        mAdapter.updateItemState(topicId, "addfollow");
                    }
                    break;
                case SUCCESS_ADDPRAISE:
                    if (mAdapter != null) {
                        // praise_count is kept as a string, so it is parsed, changed and written
                        // back, e.g. "12" becomes "13"; a value that is not a number throws and
                        // stays unchanged.
                        if (null != mShows && !TextUtils.isEmpty(mShows.praise_count)) {
                            try {
                                mShows.praise_count = String.valueOf(Integer.parseInt(mShows.praise_count) + 1);
                            } catch (Exception e) {
                                // a count that is not a number is left as it is
                            }
                        }

                        mAdapter.updateItemState(topicId, "addpraise");
                        //丘豆不为0则显示
                        if (msg.arg1 > 0)
                            SocialToastUtil.showCopperToast(SocialTopicListActivity.this, SocialAppHolder.getInstance().getSocialConfig().mDocConfig.mCopperTxt, msg.arg1 + "");
                        isFinishPraise = true;

                    }
                    break;
                case SUCCESS_DELPRAISE:
                    if (mAdapter != null) {
                        if (null != mShows && !TextUtils.isEmpty(mShows.praise_count)) {
                            try {
                                // Same string arithmetic as for a like, e.g. "13" becomes "12".
                                mShows.praise_count = String.valueOf(Integer.parseInt(mShows.praise_count) - 1);
                            } catch (Exception e) {
                                // a count that is not a number is left as it is
                            }
                        }
                        mAdapter.updateItemState(topicId, "delpraise");
                        isFinishPraise = true;
                    }
                    break;
                case SUCCESS_DELFOLLOW:
                    if (mAdapter != null) {
                        mAdapter.updateItemState(topicId, "delfollow");
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void initPages() {
        // The list type arrives as an enum ordinal; a missing extra defaults to NEWSHOW, and an
        // unknown number also maps to NEWSHOW in TopicListType.value.
        mTopicListType = TopicListType.value(getIntent().getIntExtra(EXTRA_KEY_TYPE, TopicListType.NEWSHOW.ordinal()));
        mBackView = findViewById(R.id.social_topic_list_back);
        mBackView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.social_topic_list_title);
        // Each list type records its own page event before the title is set.
        if (mTopicListType == TopicListType.NEWSHOW) {
            EventTracker.trackPageEvent(this, "cm_page_discovery_first");
            mTitleTextView.setText("");
        } else if (mTopicListType == TopicListType.TODAYHOT) {
            EventTracker.trackPageEvent(this, "cm_page_discovery_today");
            mTitleTextView.setText("");
        }
        mPullDownView = (PullDownView) findViewById(R.id.social_found_listview);
        mPullDownView.init();
        mPullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {// 设置监听器

            @Override
            public void onRefresh() {
                // A pull-to-refresh clears the cursor so the first page is fetched again, this
                // time bypassing the cache.
                isLoading = true;
                isLoadMore = false;
                mMax = null;
                loadTopicListData(null, false);
            }
        });
        mSocialFoundListView = mPullDownView.getListView();
        View headerView = new View(this);
        // Once the header is added, list positions count it as well, which is why the item click
        // looks up rows by id rather than by position.
        mSocialFoundListView.addHeaderView(headerView, null, true);
        // The adapter starts empty; showTopicList appends each page that arrives.
        mAdapter = new SocialBlogAdapter(this, new ArrayList<ChannelAttentionRecommendRsp.SocialBlog>());
        mAdapter.setItemType(1);
        if (getIntent() != null) {
            mAdapter.setFromWhere("c_page_item_list");
            mAdapter.setMainType(getIntent().getStringExtra("main_type"));
        }
        mSocialFoundListView.setAdapter(mAdapter);
        initFooterView();
        // The first page load may be served from the cache; later loads are not.
        loadTopicListData(null, true);
    }

    private void initFooterView() {
        // Both footers are inflated once here and swapped in and out by showTopicList after each
        // page.
        mLoadMoreFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.social_footer_item, null);
        mNoMoreDataFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.social_footer_view, null);
        TextView tiptext = (TextView) mNoMoreDataFooterView.findViewById(R.id.tv_tip);
        tiptext.setText("");
    }

    /**
     * Runs on the SUCCESS_SHOW message: saves the next cursor, appends the new shows to the
     * adapter, picks a footer and sets up the scroll and item-click listeners again.
     */
    final void showTopicList() {
        // Holds only the latest page, so its size tells whether that page was full.
        mShowsList = new ArrayList<ChannelAttentionRecommendRsp.SocialBlog>();
        if (mSocialIndexTabContentHandler != null) {
            mMax = mSocialIndexTabContentHandler.max;
        }
        if (null != mSocialIndexTabContentHandler && null != mSocialIndexTabContentHandler.shows && mSocialIndexTabContentHandler.shows.size() > 0) {
            mAdapter.appendShows(mSocialIndexTabContentHandler.shows);
            mShowsList.addAll(mSocialIndexTabContentHandler.shows);
        }

        // A full page suggests more data, e.g. 10 of 10 shows the load-more footer; 7 or 0 shows
        // the no-more-data footer.
        if (mShowsList.size() == pageSize) {
            mPullDownView.mRemoveFootView();
            mPullDownView.setFooterView(mLoadMoreFooterView);
        } else {
            mPullDownView.mRemoveFootView();
            mPullDownView.setFooterView(mNoMoreDataFooterView);
        }
        // The listener is replaced after every page, so it always reads the current mShowsList and
        // mMax.
        mSocialFoundListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when the last row is visible, the latest page was full and
                // no load is running, e.g. first visible 5 plus 8 visible equals a total of 13;
                // isLoading is set first so further scroll events do not repeat the request.
                if ((null != mShowsList) && (mShowsList.size() >= pageSize) && ((firstVisibleItem + visibleItemCount) == totalItemCount) && !isLoading && mShowsList.size() >= pageSize) {
                    isLoadMore = true;
                    isLoading = true;
                    loadTopicListData(mMax, false);
                }

            }
        });

        mPullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enter and exit calls wrap the click for the trace engine; exit is called on both
                // the early return and the normal path.
                NBSEventTraceEngine.onItemClickEnter(view,position,this);
                Intent intent = new Intent(SocialTopicListActivity.this, SocialDetailActivity.class);
                // The row id is cast to an int and used as the adapter index; a null item opens
                // nothing.
                ChannelAttentionRecommendRsp.SocialBlog info = (ChannelAttentionRecommendRsp.SocialBlog) mAdapter.getItem((int) id);
                if (info == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                intent.putExtra("show_id", info.id);
                intent.putExtra("key_from_where", "c_page_item_list");
                intent.putExtra("main_type", getIntent().getStringExtra("main_type"));
                // The request code lets onActivityResult recognise this screen's result and apply
                // its changes.
                startActivityForResult(intent, CODE_REQUEST_DETAIL);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    final void loadTopicListData(String max, Boolean useCache) {
        // A fresh empty response replaces the previous one before each request; only a successful
        // parse overwrites it with real data.
        mSocialIndexTabContentHandler = new ChannelAttentionRecommendRsp();
        // NEWSHOW requests the "first" path and TODAYHOT requests "today_hot"; any other value
        // keeps the "first" default.
        String path = "first";
        if (mTopicListType == TopicListType.NEWSHOW)
            path = "first";
        else if (mTopicListType == TopicListType.TODAYHOT)
            path = "today_hot";

        SocialApi.loadTopicList(SocialTopicListActivity.this, path, max, pageSize, useCache, new FastJsonCommonHandler(ChannelAttentionRecommendRsp.class), new RspRequestListener() {
            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                mFoundHandler.sendWhat(FAILED_SHOW);
            }

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                BaseJsonData item = res.getRequestParams().getDefaultJsonData();
                // The parsed body is read from the request's default JSON data; if it is not the
                // expected type, no message is sent and the handler does not run for this
                // response.
                if (item instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler handler = (FastJsonCommonHandler) item;
                    Object handlerData = handler.getData();
                    if (handlerData instanceof ChannelAttentionRecommendRsp) {
                        mSocialIndexTabContentHandler = (ChannelAttentionRecommendRsp) handlerData;
                        mFoundHandler.sendWhat(SUCCESS_SHOW);
                    }
                }

            }

            @Override
            public void onError(JMNewError error) {
                // Errors post ERROR_SHOW, which only stops loading; the list and footer stay as
                // they are.
                mFoundHandler.sendWhat(ERROR_SHOW);
                super.onError(error);
            }
        });
    }

    /**
     * 关注他人调用API
     *
     * @param topicId
     */
    public void addFollow(String topicId) {
        // Only success changes the row (SUCCESS_ADDFOLLOW); the failure and error codes reach the
        // handler but just end the refresh and dialog.
        SocialFollowRequest.follow(this, topicId, FollowResponse.class, new RspRequestListener() {

            @Override
            public void onFailed(RequestResult res) {
                mFoundHandler.sendWhat(FAILED_ADDFOLLOW);
                super.onFailed(res);
            }

            @Override
            public void onSuccess(RequestResult res) {
                mFoundHandler.sendWhat(SUCCESS_ADDFOLLOW);
                super.onSuccess(res);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mFoundHandler.sendWhat(ERROR_ADDFOLLOW);
            }
        });
    }

    /**
     * 取消关注调用API
     *
     * @param tag
     */
    public void cancelFollow(String tag) {
        // Success posts SUCCESS_DELFOLLOW; failures reuse the follow failure codes, which the
        // handler treats the same as other unmatched codes.
        SocialFollowRequest.unfollow(this, tag, FollowResponse.class, new RspRequestListener() {

            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                mFoundHandler.sendWhat(FAILED_ADDFOLLOW);
            }

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                mFoundHandler.sendWhat(SUCCESS_DELFOLLOW);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mFoundHandler.sendWhat(ERROR_ADDFOLLOW);
            }
        });
    }

    /**
     * 统一的点击事件
     */
    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.user_attention_status:
                // The tapped view's tag carries the row's SocialBlog; is_attention equal to "0"
                // means the author is not followed yet, so follow, and any other value, including
                // empty, unfollows.
                mShows = (ChannelAttentionRecommendRsp.SocialBlog) view.getTag();
                topicId = mShows.user_info.uid;
                if (!TextUtils.isEmpty(mShows.is_attention) && mShows.is_attention.equals("0"))
                    addFollow(mShows.user_info.uid);
                else
                    cancelFollow(mShows.user_info.uid);
                break;
            case R.id.social_topic_list_back:
                finish();
                break;
            case R.id.social_commentlayout:
                mShows = (ChannelAttentionRecommendRsp.SocialBlog) view.getTag();
                Intent intent = new Intent(this, SocialDetailActivity.class);
                intent.putExtra("show_id", mShows.id);
                // Opens the same detail screen as an item click, with an extra is_comment flag,
                // and uses the same request code so the result is merged back.
                intent.putExtra("is_comment", "0");
                intent.putExtra("key_from_where", "c_page_item_list");
                intent.putExtra("main_type", getIntent().getStringExtra("main_type"));
                startActivityForResult(intent, CODE_REQUEST_DETAIL);
                break;

            case R.id.social_praiselayout:
                mShows = (ChannelAttentionRecommendRsp.SocialBlog) view.getTag();
                topicId = mShows.id;

                // The gate lets only one like or unlike request run at a time; taps made meanwhile
                // start no request.
                if (isFinishPraise) {
                    // is_praise equal to "0" means not yet liked, so like; any other value,
                    // including empty, unlikes.
                    if (!TextUtils.isEmpty(mShows.is_praise) && mShows.is_praise.equals("0"))
                        addPraise(mShows.id);
                    else
                        praiseDel(mShows.id);
                    isFinishPraise = false;
                }


                break;

            default:
                break;
        }

    }

    /**
     * 点赞调用api
     *
     * @param topicId
     */
    public void addPraise(String topicId) {
        // On success the response is parsed as SocialPraiseHandler, and its copper value travels
        // to the handler in arg1.
        SocialApi.addPraise(SocialTopicListActivity.this, topicId, new FastJsonCommonHandler(SocialPraiseHandler.class), new RspRequestListener() {

            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                mFoundHandler.sendWhat(FAILED_ADDFOLLOW);
            }

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                BaseJsonData item = res.getRequestParams().getDefaultJsonData();
                if (item instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler handler = (FastJsonCommonHandler) item;
                    Object handlerData = handler.getData();
                    if (handlerData instanceof SocialPraiseHandler) {
                        SocialPraiseHandler temp = (SocialPraiseHandler) handlerData;
                        // Built by hand instead of using sendWhat, because arg1 must carry the
                        // copper value.
                        Message msg = new Message();
                        msg.what = SUCCESS_ADDPRAISE;
                        msg.arg1 = temp.copper;
                        mFoundHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mFoundHandler.sendWhat(ERROR_ADDFOLLOW);
            }
        });
    }

    /**
     * 取消点赞调用API
     *
     * @param tag
     */
    public void praiseDel(String tag) {

        // Success posts SUCCESS_DELPRAISE, which lowers the count and reopens the praise gate.
        SocialApi.deletePraise(this, tag, FollowResponse.class, new RspRequestListener() {
            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                mFoundHandler.sendWhat(FAILED_ADDPRAISE);
            }

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                mFoundHandler.sendWhat(SUCCESS_DELPRAISE);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mFoundHandler.sendWhat(ERROR_ADDPRAISE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data, for example after the back key, nothing is updated.
        if (null != data) {
            final boolean zan = data.getBooleanExtra("is_praise", false);
            final boolean guanzu = data.getBooleanExtra("is_attention", false);
            final String pinlunNum = data.getStringExtra("comment_count");
            final String tieziId = data.getStringExtra("tiezi_id");
            final String praiseCount = data.getStringExtra("praise_count");
            // If the detail screen sent no is_del flag, it defaults to true.
            final boolean zanDel = data.getBooleanExtra("is_del", true);
            if (requestCode == CODE_REQUEST_DETAIL) {
                if (resultCode == RESULT_OK) {
                    if (null != mAdapter) {
                        // Applies the returned praise, follow and comment state to the row whose
                        // id matches tiezi_id.
                        mAdapter.updateFromDetail("0", tieziId, pinlunNum, zan, guanzu, praiseCount, zanDel, null);
                    }
                }
            }
        }

    }


    @Override
    public int setLayoutId() {
        return R.layout.social_activity_topic_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTraceHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTraceHelper.onPause(this);
    }

    public static enum TopicListType {
        NEWSHOW, TODAYHOT;

        /**
         * Maps an ordinal back to a constant; any number other than the two known ordinals, e.g. 5
         * or -1, gives NEWSHOW.
         */
        public static TopicListType value(int index) {
            if(index == NEWSHOW.ordinal()) {
                return NEWSHOW;
            } else if(index == TODAYHOT.ordinal()) {
                return TODAYHOT;
            }
            return NEWSHOW;
        }
    }

    /**
     * Request code for the detail screen; onActivityResult ignores results sent with other codes.
     */
    private static final int CODE_REQUEST_DETAIL = 1000;


    /**
     * Message codes for mFoundHandler; they must stay distinct because the handler switches on
     * them.
     */
    private static final int SUCCESS_SHOW = 7;
    private static final int FAILED_SHOW = 8;
    private static final int ERROR_SHOW = 9;
    private static final int SUCCESS_ADDFOLLOW = 13;
    private static final int FAILED_ADDFOLLOW = 14;
    private static final int ERROR_ADDFOLLOW = 15;
    private static final int SUCCESS_DELFOLLOW = 16;
    private static final int SUCCESS_ADDPRAISE = 17;
    private static final int FAILED_ADDPRAISE = 18;
    private static final int ERROR_ADDPRAISE = 19;
    private static final int SUCCESS_DELPRAISE = 20;


}
