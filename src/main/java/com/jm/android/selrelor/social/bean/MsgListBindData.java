/*
 * Drives one paged message list (praise, new fans or comments, picked by mType) inside a
 * MessageActivity tab. A caller runs initPulldownView, initListView and initControl in that order,
 * then calls requestListData. Each request builds a fresh parser in mDataParser and, when the
 * network call ends, posts 7, 8 or 9 to mMsgHandler. On success the handler hands off to the
 * set*ListData method for the type, which stores the server's max token, swaps the list footer,
 * and fills, appends to or replaces the adapter. Scrolling to the bottom requests the next page
 * with mMax while full pages keep arriving, and an empty first page or a failed request is
 * reported to the parent handler.
 */
package com.jm.android.selrelor.social.bean;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.adapter.MsgCommentAdapter;
import com.jm.android.selrelor.social.adapter.MsgFansAdapter;
import com.jm.android.selrelor.social.adapter.MsgPraiseAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.List;

public class MsgListBindData {
    /**
     * 列表类型
     */
    public MessageActivity.Tab mType = MessageActivity.Tab.praise_message;

    /**
     * 每次请求多少条数据
     */
    public int mLabelBlogSize = 10;

    /**
     * 每次刷新列表的时候赋值为本次返回的条数
     */
    public int mCurrentLoadSize = 0;

    /**
     * 分页标记，请求下一页时传给服务器
     */
    public String mMax = null;

    /**
     * 是否加载更多
     */
    public boolean mIsLoadMore = false;

    /**
     * 是否加载中
     */
    public boolean mIsLoading = false;

    /**
     * 最上层的启动者
     */
    public SelreLorBaseActivity mContext;

    /**
     * 下拉刷新控件
     */
    public PullDownView mPullDownView;

    /**
     * 下拉刷新列表中的listview
     */
    public ScroolListView mListView;

    /**
     * 上层的 handler，列表为空时通知
     */
    public Handler mHandler;

    /**
     * 解析数据的 handler
     */
    public FastJsonCommonHandler mDataParser;

    /**
     * 公共 adapter
     */
    public BaseAdapter mListAdapter;

    /**
     * Receives the outcome codes posted by the request listener: 7 after a successful parse, 8 for
     * a failed result, 9 for a network error. Every code first hides the progress dialog and ends
     * the refresh state, whatever the outcome; 8 and 9 then tell the parent that the list is
     * empty.
     */
    private LeakSafeHandler mMsgHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 请求结束后统一处理
            mContext.cancelProgressDialog();
            mPullDownView.notifyRefreshComplete();
            switch (msg.what) {
                // 数据解析成功
                case 7:
                    setListAdapter();
                    break;
                //非法数据
                case 8:
                    setEmptyData(true);
                    break;
                // 网络错误
                case 9:
                    setEmptyData(true);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public MsgListBindData() {
    }

    public MsgListBindData(SelreLorBaseActivity context, MessageActivity.Tab type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Maps mType to the layout id of its PullDownView; a type outside the three cases falls back
     * to the praise list id.
     */
    public int getListId() {
        int listId = R.id.praise_list;

        switch (mType) {
            case praise_message:
                listId = R.id.praise_list;
                break;
            case newfan_message:
                listId = R.id.fans_list;
                break;
            case comment_message:
                listId = R.id.comment_list;
                break;
        }
        return listId;
    }

    /**
     * Looks the PullDownView up in the activity, so the activity's layout must already be set.
     * Pull-down refresh is turned off and the view's own footer is hidden, because the list
     * footers come from initControl. The handler is kept for empty-list notices.
     */
    public void initPulldownView(Handler handler) {
        mPullDownView = (PullDownView) this.mContext.findViewById(getListId());
        mPullDownView.init();
        mPullDownView.setPullDownEnabled(false);
        mPullDownView.setFooterView(R.layout.social_footer_item);
        mPullDownView.showFooterView(false);
        mHandler = handler;
    }

    /**
     * Must follow initPulldownView, since the list is found inside mPullDownView.
     */
    public void initListView() {
        mListView = (ScroolListView) mPullDownView.findViewById(R.id.pull_down_listview);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * 滚动到底部且上次加载满一页、当前未在加载时加载下一页
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loads the next page only when the last row is visible, the list is not empty,
                // the previous response filled a whole page and no request is running. With a page
                // size of 10, a response of 10 rows keeps paging on; a response of 7 sets
                // mCurrentLoadSize to 7 and stops further loads.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0 &&
                        mCurrentLoadSize == mLabelBlogSize && !mIsLoading) {
                    // Marks the request as a load-more, so the response is appended to the adapter
                    // instead of replacing its rows.
                    mIsLoadMore = true;
                    // 当列表滑动到底的时候向服务器请求列表数据
                    requestListData(mMax);
                }
            }

            @Override
            public void updateAdapters() {

            }
        });

    }

    /**
     * Builds the two list footers: a load-more footer, and a no-more footer padded 10, 80, 10, 10
     * dp with its divider line hidden. Must run before the first response is handled, because the
     * set*ListData methods add these views and write the tip into mTvNoMessage.
     */
    public void initControl() {
        mPraiseLoadMoreFootView = LayoutInflater.from(mContext)
                .inflate(R.layout.social_footer_item, null, false);
        mPraiseNoMoreFootView = LayoutInflater.from(mContext)
                .inflate(R.layout.social_footer_view, null, false);
        mPraiseNoMoreFootView.setPadding(DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(80.0f), DensityUtils.dpToPx(10.0f),
                DensityUtils.dpToPx(10.0f));
        mPraiseNoMoreFootView.findViewById(R.id.view_line).setVisibility(View.GONE);
        mTvNoMessage = (TextView) mPraiseNoMoreFootView.findViewById(R.id.tv_tip);
    }

    /**
     * 判断 handler 不为空且页面未结束
     */
    public boolean isHandlerValid(Handler handler) {
        // Needs mContext, so it only works after the two-argument constructor or an assignment to
        // mContext.
        return null != handler && !mContext.isFinishing();
    }

    /**
     * 根据列表类型刷新列表数据
     */
    public void setListAdapter() {
        // Reached from mMsgHandler on success. The branch must match the parser type chosen in
        // requestListData, because each branch casts mDataParser.getData() to its own response
        // class.
        switch (mType) {
            case praise_message:
                setPraiseListData();
                break;
            case newfan_message:
                setFansListData();
                break;
            case comment_message:
                setCommentListData();
                break;
        }

    }

    // ========================= About: control variable ============================
    /**
     * 加载更多的 footer
     */
    public View mPraiseLoadMoreFootView;

    public View mPraiseNoMoreFootView;

    public TextView mTvNoMessage;

    /**
     * 记录当前 数据是否为空
     */
    public boolean mIsEmpty = false;

    /**
     * 设置 赞 列表
     */
    private void setPraiseListData() {
        // Returns without changing mIsLoading when there is no parser or list.
        if (mDataParser == null || mListView == null) {
            return;
        }
        // The parsed response comes from the parser created by the latest requestListData. A null
        // response clears both flags and leaves the list and footers unchanged.
        MsgPraiseRsp praiseRsp = (MsgPraiseRsp) mDataParser.getData();
        if (praiseRsp == null) {
            mIsLoadMore = false;
            mIsLoading = false;
            return;
        }

        List<MsgPraiseRsp.PraiseEntity> praises = praiseRsp.praise;
        String oldMax = null;
        oldMax = mMax;//记录下之前的max,oldMax==null说明是第一次加载
        //服务器最新的max
        mMax = praiseRsp.max;

        // A missing array is treated as an empty page, so the size and footer logic below still
        // run.
        if (null == praises)
            praises = new ArrayList<MsgPraiseRsp.PraiseEntity>();

        // Only the first page decides whether the list is empty; a later empty page only ends
        // paging.
        if (oldMax == null) {
            setEmptyData(praises.isEmpty());
        }

        // The scroll listener reads this value and keeps paging only while it equals
        // mLabelBlogSize.
        mCurrentLoadSize = praises.size();

        // On a short page, a first page of 0 rows shows the no-data tip and a page of 4 rows shows
        // the no-more tip; a full page of 10 rows shows the load-more footer instead.
        if (mCurrentLoadSize < mLabelBlogSize) {
            String noMoreTip = "没有更多了";
            if (oldMax == null && praises.size() == 0) {
                noMoreTip = "查无数据,看看其他页面吧~";
            }
            // Both footers are removed before one is added, so the list never carries both footers
            // or the same footer twice; removing a footer that is not attached does nothing.
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mTvNoMessage.setText(noMoreTip);
            mListView.addFooterView(mPraiseNoMoreFootView);
        } else {
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.addFooterView(mPraiseLoadMoreFootView);
        }

        // The first response creates the adapter for this type and later responses reuse it, so
        // mType must not change once the adapter exists, because the casts below depend on it.
        if (mListAdapter == null) {
            mListAdapter = new MsgPraiseAdapter(mContext, praises);
            mListView.setAdapter(mListAdapter);
        } else {
            if (mIsLoadMore) {
                ((MsgPraiseAdapter) mListAdapter).addPraises(praises);
            } else {
                ((MsgPraiseAdapter) mListAdapter).setPraises(praises);
                // A replacing load scrolls back to the top row.
                mListView.setSelection(0);
            }
        }
        // Both flags are cleared only after the list is updated, which lets the scroll listener
        // start the next page.
        mIsLoadMore = false;
        mIsLoading = false;
    }

    /**
     * Records emptiness and, only when the list is empty, posts mType.ordinal() as the message
     * code so the parent can tell which tab is empty; a non-empty result sends nothing.
     */
    private void setEmptyData(boolean isEmptyData) {
        mIsEmpty = isEmptyData;
        if (null != mHandler && mIsEmpty) {
            mHandler.sendEmptyMessage(mType.ordinal());
        }
    }

    /**
     * Same flow as setPraiseListData, using the fans response and MsgFansAdapter.
     */
    private void setFansListData() {
        if (mDataParser == null || mListView == null) {
            return;
        }
        MsgFanRsp fanRsp = (MsgFanRsp) mDataParser.getData();
        if (fanRsp == null) {
            mIsLoadMore = false;
            mIsLoading = false;
            return;
        }

        List<MsgFanRsp.FansEntity> fans = fanRsp.fans;
        String oldMax = null;
        oldMax = mMax;//记录下之前的max,oldMax==null说明是第一次加载
        //服务器最新的max
        mMax = fanRsp.max;

        if (null == fans)
            fans = new ArrayList<MsgFanRsp.FansEntity>();

        if (oldMax == null) {
            setEmptyData(fans.isEmpty());
        }

        mCurrentLoadSize = fans.size();

        if (mCurrentLoadSize < mLabelBlogSize) {
            String noMoreTip = "没有更多了";
            if (oldMax == null && fans.size() == 0) {
                noMoreTip = "查无数据,看看其他页面吧~";
            }
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mTvNoMessage.setText(noMoreTip);
            mListView.addFooterView(mPraiseNoMoreFootView);
        } else {
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.addFooterView(mPraiseLoadMoreFootView);
        }

        if (mListAdapter == null) {
            mListAdapter = new MsgFansAdapter(mContext, fans);
            mListView.setAdapter(mListAdapter);
        } else {
            if (mIsLoadMore) {
                ((MsgFansAdapter) mListAdapter).addFans(fans);
            } else {
                ((MsgFansAdapter) mListAdapter).setFans(fans);
                mListView.setSelection(0);
            }
        }
        mIsLoadMore = false;
        mIsLoading = false;
    }

    /**
     * Same flow as setPraiseListData, using the comment response and MsgCommentAdapter.
     */
    private void setCommentListData() {
        if (mDataParser == null || mListView == null) {
            return;
        }
        MsgCommentRsp commentRsp = (MsgCommentRsp) mDataParser.getData();
        if (commentRsp == null) {
            mIsLoadMore = false;
            mIsLoading = false;
            return;
        }

        List<MsgCommentRsp.CommentEntity> comments = commentRsp.comment;
        String oldMax = null;
        oldMax = mMax;//记录下之前的max,oldMax==null说明是第一次加载
        //服务器最新的max
        mMax = commentRsp.max;

        if (null == comments)
            comments = new ArrayList<MsgCommentRsp.CommentEntity>();

        if (oldMax == null) {
            setEmptyData(comments.isEmpty());
        }

        mCurrentLoadSize = comments.size();

        if (mCurrentLoadSize < mLabelBlogSize) {
            String noMoreTip = "没有更多了";
            if (oldMax == null && comments.size() == 0) {
                noMoreTip = "查无数据,看看其他页面吧~";
            }
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mTvNoMessage.setText(noMoreTip);
            mListView.addFooterView(mPraiseNoMoreFootView);
        } else {
            mListView.removeFooterView(mPraiseNoMoreFootView);
            mListView.removeFooterView(mPraiseLoadMoreFootView);
            mListView.addFooterView(mPraiseLoadMoreFootView);
        }

        if (mListAdapter == null) {
            mListAdapter = new MsgCommentAdapter(mContext, comments);
            mListView.setAdapter(mListAdapter);
        } else {
            if (mIsLoadMore) {
                ((MsgCommentAdapter) mListAdapter).addComments(comments);
            } else {
                ((MsgCommentAdapter) mListAdapter).setComments(comments);
                mListView.setSelection(0);
            }
        }
        mIsLoadMore = false;
        mIsLoading = false;
    }

    /**
     * 根据 list 的类型向服务器请求相关的数据
     */
    public void requestListData(String max) {

        // onError and onFailed clear mIsLoading here. On success it stays set until the
        // set*ListData method finishes, so no second page starts while the response is being
        // applied.
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                mMsgHandler.sendEmptyMessage(9);
                mIsLoading = false;
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                mMsgHandler.sendEmptyMessage(8);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                mMsgHandler.sendEmptyMessage(7);
            }
        };

        // Set before sending, so the scroll listener cannot start a parallel request.
        mIsLoading = true;
        switch (mType) {
            case praise_message:
                // Each request makes a new parser and replaces mDataParser, and the success path
                // reads the response from whichever parser was created last. The request takes the
                // paging token and mLabelBlogSize as the page size.
                mDataParser = new FastJsonCommonHandler<MsgPraiseRsp>(
                        MsgPraiseRsp.class);
                SocialRequests2.loadMessagePraises(max, mLabelBlogSize, mDataParser,
                        listener);
                break;
            case newfan_message:
                mDataParser = new FastJsonCommonHandler<MsgFanRsp>(
                        MsgFanRsp.class);
                SocialRequests2.loadMessageFans(max, mLabelBlogSize, mDataParser, listener);
                break;
            case comment_message:
                mDataParser = new FastJsonCommonHandler<MsgCommentRsp>(
                        MsgCommentRsp.class);
                SocialRequests2.loadMessageComments(max, mLabelBlogSize, mDataParser,
                        listener);
                break;
        }
    }


}
