/*
 * Binds one top-level reply row: avatar, name, times, level icon and content, plus a nested
 * RecyclerView for its second-level replies. Reply, report and top-level delete taps go out
 * through ReplyItemListener. Nested deletes arrive at onDelete and are carried out by a lazily
 * built DeleteReplyPresenter, with this holder as its view. Whether the row offers delete, or
 * reply and report, depends on whether the signed-in user wrote it.
 */
package com.selrelor.girls.comment.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.comment.adapter.ReplyLv2Adapter;
import com.selrelor.girls.comment.data.ReplyLv1;
import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.ui.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ReplyItemLv1Holder extends GirlsBaseHolder<ReplyLv1> implements View.OnClickListener, IDeleteReplyView, ReplyItemLv2Holder.Lv2DeleteListener {

    private ReplyItemListener itemClickListener;
    private RecyclerView rc_reply_lv2_list;
    private ReplyLv2Adapter replyLv2Adapter;
    private View v_line;
    private DeleteReplyPresenter deleteReplyPresenter;
    /**
     * The nested reply picked by onDelete; getLv2ReplyId and getReplyUid read it, so onDelete must
     * run first.
     */
    private ReplyLv2 replyLv2;
    private String comment_id;//口碑ID
    private String product_id;//商品ID
    private String from_page;
    /**
     * Adapter position captured at bind time and passed to the nested adapter and to onItemReply.
     */
    private int position;

    public void setReplyItemListener(ReplyItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * These three setters feed the presenter, which copies the values when first built, so values
     * set after the first nested delete never reach it.
     */
    public void setCommentId(String id) {
        this.comment_id = id;
    }

    public void setProductId(String id) {
        this.product_id = id;
    }

    public void setFromPage(String from_page) {
        this.from_page = from_page;
    }

    public ReplyItemLv1Holder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_reply_item_lv1, parent, false));
    }

    private ReplyItemLv1Holder(View view) {
        super(view);
        bindClickListener(R.id.iv_user_head, this);
        bindClickListener(R.id.tv_user_name, this);
        bindClickListener(R.id.tv_reply, this);
        bindClickListener(R.id.tv_report, this);
        bindClickListener(R.id.tv_del, this);

        this.v_line = findView(R.id.v_line);
        rc_reply_lv2_list = (RecyclerView) findView(R.id.rc_reply_lv2_list);
        rc_reply_lv2_list.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public void bindData(ReplyLv1 data) {
        super.bindData(data);
        if (data != null) {
            position = getAdapterPosition();
            showImg(R.id.iv_user_head, data.face)
                    .showText(R.id.tv_user_name, data.user_name)
                    .showText(R.id.tv_join_time, data.join_time)
                    .showText(R.id.tv_pub_time, data.reply_time)
                    .showImg(R.id.iv_lv_icon, data.level_icon);
            String userId = QUtils.getUserId(itemView.getContext());
            // The reply's author sees only delete; everyone else sees reply, report and the
            // separator between them.
            if (TextUtils.equals(userId, data.uid)) {
                showView(R.id.tv_del, View.VISIBLE);
                showView(R.id.tv_reply, View.GONE)
                        .showView(R.id.tv_report, View.GONE)
                        .showView(R.id.v_reply_line, View.GONE);
            } else {
                showView(R.id.tv_del, View.GONE);
                showView(R.id.tv_reply, View.VISIBLE)
                        .showView(R.id.tv_report, View.VISIBLE)
                        .showView(R.id.v_reply_line, View.VISIBLE);
            }
            // A reply aimed at someone renders as "回复" + name + ":" + content, with the name in
            // #507090, the rest in #333333, and all of it at 13dp.
            if (!TextUtils.isEmpty(data.reply_name)) {
                SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(), "回复")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .append(data.reply_name + ":")
                        .setForegroundColor(Color.parseColor("#507090"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .append(data.content)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .create();
                showText(R.id.tv_reply_content, builder);
            } else {
                showText(R.id.tv_reply_content, data.content);
            }
            if (data.hasLv2) {
                showView(R.id.v_indicator, View.VISIBLE).showView(rc_reply_lv2_list, View.VISIBLE);
                // The nested adapter is built once per holder and reused when the holder is
                // rebound to another reply, getting the new list and position each time.
                if (replyLv2Adapter == null) {
                    replyLv2Adapter = new ReplyLv2Adapter(data.replyLv2s, itemClickListener, this);
                    replyLv2Adapter.setLv1Position(position);
                    rc_reply_lv2_list.setAdapter(replyLv2Adapter);
                } else {
                    replyLv2Adapter.setLv1Position(position);
                    replyLv2Adapter.setData(data.replyLv2s);
                }
            } else {
                // Rows without nested replies hide both the indicator and the list, so a recycled
                // holder doesn't keep showing the previous row's replies.
                showView(R.id.v_indicator, View.GONE).showView(rc_reply_lv2_list, View.GONE);
            }
        }
    }

    public void showLine(boolean isLin) {
        if (isLin) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
    }

    /**
     * The progress hooks are empty, so the presenter's closeProgress calls have no visible effect
     * in this row.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getContext() {
        // The presenter's canGo checks this Context, so a finishing Activity stops both new
        // requests and result handling.
        return itemView.getContext();
    }

    @Override
    public String getLv1ReplyId() {
        return data.id;
    }

    @Override
    public String getLv2ReplyId() {
        return replyLv2.id;
    }

    @Override
    public String getReplyUid() {
        return replyLv2.reply_uid;
    }

    @Override
    public void deleteSuccess(int level, int position) {
        // Only level-2 removals change this row. The index must fall inside the nested list, which
        // is then shortened, and the adapter is told about that one index.
        if (level == 2 && data != null && data.replyLv2s != null && data.replyLv2s.size() > position) {
            data.replyLv2s.remove(position);
            replyLv2Adapter.notifyItemRemoved(position);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_reply) {
            if (itemClickListener != null && data != null) {
                // A top-level reply passes its own id as both the thread id and the target id.
                itemClickListener.onItemReply(data.id, data.id, data.uid, data.user_name, position);
            }
        } else if (id == R.id.tv_report) {
            if (itemClickListener != null && data != null) {
                itemClickListener.onItemReport(data.id, data.uid, data.user_name);
            }
        } else if (id == R.id.tv_del) {
            if (itemClickListener != null && data != null) {
                // Deleting a top-level reply is left to the listener; this holder deletes only
                // nested replies.
                itemClickListener.onItemDelete(data.id);
            }
        } else if (id == R.id.iv_user_head || id == R.id.tv_user_name) {
            if (data != null) {
                // Tapping the avatar or the name opens the author's page through the user_scheme
                // route.
                Router.create(data.user_scheme).start(getContext());
            }
        }
        // Instrumentation exit and click tracking run after every branch, including taps on
        // unmatched views.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDelete(int position) {
        // Positions outside the nested list are ignored, so a stale index sends nothing.
        if (data != null && data.replyLv2s != null && position >= 0 && data.replyLv2s.size() > position) {
            // Must be stored before delLv2Reply, which reads the id back through getLv2ReplyId
            // during that call.
            replyLv2 = data.replyLv2s.get(position);
            if (deleteReplyPresenter == null) {
                deleteReplyPresenter = new DeleteReplyPresenter(comment_id, product_id, from_page, this);
            }
            deleteReplyPresenter.delLv2Reply(position);
            Map<String, String> saParams = new HashMap<>();
            saParams.put("comment_id", replyLv2.id);
            // The event is sent as soon as the request starts, whatever its outcome, with the
            // nested reply's id as comment_id.
            AnalyticsTracker.trackSensorsEvent("delete_comment", saParams, itemView.getContext());
        }
    }
}
