/*
 * Shows a post's comment section: count header and footer, the viewer's avatar and VIP badge
 * beside a reply hint, and a nested comment list driven by CommentAdapter. onBind builds a fresh
 * adapter on each bind and passes its refresh calls on to the listener given through
 * setRefreshListener. addPostComment puts a new comment at the top of the inherited data's list
 * and raises the string count in both labels. Taps are sent on to the comment list deep link, the
 * hosting activity's reply prompt, or the viewer's profile page.
 */
package com.selrelor.girls.multcomment.holder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.selrelor.girls.listeners.RefreshListener;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.MultiPostView;
import com.selrelor.girls.multcomment.StarPostView;
import com.selrelor.girls.multcomment.adapter.CommentAdapter;
import com.selrelor.girls.multcomment.data.CommentContent;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * One holder instance is the click listener for every clickable view wired in initView. onClick
 * tells the views apart by reference.
 */
@NBSInstrumented
public class PostCommentHolder extends BaseViewHolder2<CommentContent> implements View.OnClickListener {

    public final String TAG = "PostCommentHolder";

    private View ll_comment_count;
    private TextView tv_comment_count_up;
    private TextView tv_comment_count_down;
    private RecyclerView rv_comments;
    private ImageView iv_me_icon;
    private ImageView iv_user_face_vip;
    private TextView et_me_input;
    private ImageView arrow_iv;

    /**
     * Replaced on every onBind. It stays null until the first bind, a case addPostComment handles
     * by creating one.
     */
    private CommentAdapter adapter;

    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public PostCommentHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_comment, parent, false));
        // Only when the parent supplies staggered-grid layout params is the section stretched
        // across all columns. Under other layout managers it is left as inflated.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    protected void initView() {
        ll_comment_count = findView(R.id.ll_comment_count);
        tv_comment_count_up = (TextView) findView(R.id.tv_comment_count_up);
        tv_comment_count_down = (TextView) findView(R.id.tv_comment_count_down);
        rv_comments = (RecyclerView) findView(R.id.rv_comments);
        // The field named for "me" is wired to the iv_user_face view.
        iv_me_icon = (ImageView) findView(R.id.iv_user_face);
        iv_user_face_vip = (ImageView) findView(R.id.iv_user_face_vip);
        et_me_input = (TextView) findView(R.id.et_me_input);
        arrow_iv = (ImageView) findView(R.id.arrow_iv);
        rv_comments.setLayoutManager(new JMLinearLayoutManager(getContext()));

        ll_comment_count.setOnClickListener(this);
        tv_comment_count_up.setOnClickListener(this);
        tv_comment_count_down.setOnClickListener(this);
        et_me_input.setOnClickListener(this);
        // arrow_iv and the VIP badge get no listener here.
        iv_me_icon.setOnClickListener(this);
    }

    @Override
    protected void onBind(CommentContent data) {
        et_me_input.setHint(data.comment_hint);
        // data.me must be non-null at this point. The avatar click path, by contrast, checks it
        // first.
        Glide.with(getContext()).load(data.me.avatar).apply(RequestOptions.circleCropTransform()).into(iv_me_icon);
        Glide.with(getContext()).load(data.me.vip_logo).apply(RequestOptions.circleCropTransform()).into(iv_user_face_vip);
        // The count labels and arrow are hidden only when comment_count is exactly "0". A null or
        // empty count takes the else branch, so the labels stay visible.
        if (!TextUtils.isEmpty(data.comment_count) && data.comment_count != null && data.comment_count.equals("0")) {
            tv_comment_count_up.setVisibility(View.GONE);
            tv_comment_count_down.setVisibility(View.GONE);
            arrow_iv.setVisibility(View.GONE);

        } else {
            tv_comment_count_up.setVisibility(View.VISIBLE);
            tv_comment_count_down.setVisibility(View.VISIBLE);
            arrow_iv.setVisibility(View.VISIBLE);
            // For example, comment_count "12" gives "共12条评论" in the header and "查看12条评论" in the
            // footer.
            tv_comment_count_up.setText(String.format("共%s条评论", data.comment_count));
            tv_comment_count_down.setText(String.format("查看%s条评论", data.comment_count));
        }

        adapter = new CommentAdapter(0);
        adapter.setComments(data.comments);
        rv_comments.setAdapter(adapter);
        // The wrapper reads the refreshListener field when refresh fires, so a listener set after
        // binding still receives the calls.
        adapter.setRefreshListener(new RefreshListener() {
            @Override
            public void refresh() {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });
        adapter.setFooterStatus(3);
    }

    @Override
    protected void onReset() {

    }

    /**
     * Does nothing unless both item and the inherited data are non-null. The item takes the post's
     * showPraiseInReply flag, then goes to index 0 so the newest comment shows first. A missing
     * list is created holding just this item.
     */
    public void addPostComment(CommentItem item) {
        if (item != null && data != null) {
            item.showPraise = data.showPraiseInReply;
            if (data.comments == null) {
                data.comments = new ArrayList<>();
                data.comments.add(item);
            } else {
                data.comments.add(0, item);
            }
            // Covers a call made before any onBind has created the adapter.
            if (adapter == null) {
                adapter = new CommentAdapter(0);
                rv_comments.setAdapter(adapter);
            }
            adapter.setComments(data.comments);

            // For example, "12" becomes "13". The labels' visibility is not changed here, so
            // labels hidden for a "0" count stay hidden until the next bind.
            int countInt = StringUtils.toInt(data.comment_count);
            countInt = countInt + 1;
            data.comment_count = String.valueOf(countInt);
            tv_comment_count_up.setText(String.format("共%s条评论", data.comment_count));
            tv_comment_count_down.setText(String.format("查看%s条评论", data.comment_count));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == tv_comment_count_up || v == ll_comment_count) {
            LogManager.getInstance().logInfo("PostCommentHolder#SSL", "评论头标题被点击");
            goCommentList();
        } else if (v == et_me_input) {
            LogManager.getInstance().logInfo("PostCommentHolder#SSL", "我发表评论被点击");
            // The reply prompt opens only when the context is a MultiPostActivity. In any other
            // host a tap on the input does nothing beyond logging.
            if (getContext() instanceof MultiPostActivity) {
                MultiPostActivity act = (MultiPostActivity) getContext();
                act.clickReply("0");
            }
        } else if (v == tv_comment_count_down) {
            LogManager.getInstance().logInfo("PostCommentHolder#SSL", "评论脚标题被点击");
            goCommentList();
        } else if (v == iv_me_icon) {
            // Opens the viewer's own profile page, passing uid as a Bundle extra, but only when
            // data and data.me are both present.
            if (data != null && data.me != null) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", data.me.uid);
                Router.create("jumeimall://page/social_owner")
                        .withExtras(bundle)
                        .start(getContext());
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Goes no further when there is no data, or when the count is empty or "0". The log shows "-1"
     * in place of the count when data is null.
     */
    private void goCommentList() {
        if (data == null || TextUtils.isEmpty(data.comment_count) || TextUtils.equals("0", data.comment_count)) {
            LogManager.getInstance().logInfo("PostCommentHolder#SSL", "goCommentList: 跳转评论列表失败 comment_count" + (data == null ? "-1" : data.comment_count));
            return;
        }
        String showId = data.showId;
        // When the post carries no showId, the id is taken from the context if it is a
        // StarPostView.
        if (TextUtils.isEmpty(showId) && getContext() instanceof StarPostView) {
            StarPostView view = (StarPostView) getContext();
            showId = view.getShowId();
        }
        String path = "jumeimall://page/community_list?show_id=" + showId
                + "&show_source=" + data.showSource
                + "&product_id=" + data.productId;
        // When the hosting context is a MultiPostView with non-empty push params, push_comment_id
        // is added to the link.
        if (itemView.getContext() instanceof MultiPostView) {
            MultiPostView mpv = (MultiPostView) itemView.getContext();
            String id = mpv.getPushParams();
            if (!TextUtils.isEmpty(id)) {
                path = path + "&push_comment_id=" + id;
            }
        }
        Router.create(path).start(getContext());
    }
}
