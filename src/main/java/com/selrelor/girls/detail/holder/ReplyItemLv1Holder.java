/*
 * Binds one first-level reply row: author, times, content with an optional reply-target prefix,
 * and a nested RecyclerView of its second-level replies driven by one reused ReplyLv2Adapter.
 * Reply, report and delete taps on this row go to ReplyItemListener. Delete taps on nested rows
 * come back here through Lv2DeleteListener, and the holder sends them through a lazily created
 * DeleteReplyPresenter, acting as its IDeleteReplyView. The presenter reads the chosen child back
 * through getLv2ReplyId and getReplyUid, and deleteSuccess removes it from the model and the
 * nested list. setCommentId, setProductId and setFromPage must be called before the first delete,
 * because the presenter captures them once.
 */
package com.selrelor.girls.detail.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.detail.adapter.ReplyLv2Adapter;
import com.selrelor.girls.detail.data.ReplyLv1;
import com.selrelor.girls.detail.data.ReplyLv2;
import com.selrelor.girls.detail.presenter.DeleteReplyPresenter;
import com.selrelor.girls.detail.presenter.IDeleteReplyView;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.ui.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ReplyItemLv1Holder extends GirlsBaseHolder<ReplyLv1> implements View.OnClickListener,
        ReplyItemLv2Holder.Lv2DeleteListener, IDeleteReplyView {
    private View v_line;
    private ReplyLv2Adapter replyLv2Adapter;
    private RecyclerView rc_reply_lv2_list;
    /**
     * Adapter position captured at bind time; passed to reply callbacks and to the nested holders
     * as their lv1Position.
     */
    private int position;
    /**
     * The child picked by the most recent onDelete, read back by the presenter callbacks; null
     * before the first delete.
     */
    private ReplyLv2 replyLv2;
    private String comment_id;
    private String product_id;
    private String from_page;

    public void setReplyItemListener(ReplyItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public void setFromPage(String from_page) {
        this.from_page = from_page;
    }

    /**
     * When null, reply, report and delete taps on this row do nothing.
     */
    private ReplyItemListener itemClickListener;
    private DeleteReplyPresenter deleteReplyPresenter;

    public ReplyItemLv1Holder(ViewGroup parent) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_reply_item_lv1, parent, false));
    }

    private ReplyItemLv1Holder(View itemView) {
        super(itemView);
        bindClickListener(R.id.iv_user_head, this);
        bindClickListener(R.id.tv_user_name, this);
        bindClickListener(R.id.tv_reply, this);
        bindClickListener(R.id.tv_report, this);
        bindClickListener(R.id.tv_del, this);
        v_line = findView(R.id.v_line);
        rc_reply_lv2_list = findView(R.id.rc_reply_lv2_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        rc_reply_lv2_list.setLayoutManager(layoutManager);
    }


    @Override
    public void bindData(ReplyLv1 data) {
        super.bindData(data);
        if (data != null) {
            position = getAdapterPosition();
            //设置头像
            showImg(R.id.iv_user_head, data.face)
                    .showText(R.id.tv_user_name, data.user_name)
                    .showText(R.id.tv_join_time, data.join_time)
                    .showText(R.id.tv_pub_time, data.reply_time)
                    .showImg(R.id.iv_lv_icon, data.level_icon);
            // If the current user wrote the reply, only delete is shown; otherwise reply and
            // report (with their separator) are shown instead.
            if (TextUtils.equals(QUtils.getUserId(itemView.getContext()), data.uid)) {
                showView(R.id.tv_del, View.VISIBLE);
                showView(R.id.tv_reply, View.GONE).showView(R.id.tv_report, View.GONE)
                        .showView(R.id.v_reply_line, View.GONE);
            } else {
                showView(R.id.tv_del, View.GONE);
                showView(R.id.tv_reply, View.VISIBLE).showView(R.id.tv_report, View.VISIBLE)
                        .showView(R.id.v_reply_line, View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.reply_name)) {
                // Builds "回复" in dark gray, the target name plus ":" in blue, then the content in
                // dark gray, all at 13dp, e.g. target "A" and content "hi" show as 回复A:hi.
                SpannableStringBuilder replySpanBuilder = TextSpanUtils.getBuilder(itemView.getContext(), "回复")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ViewUtils.dp2px(13.0F))
                        .append(data.reply_name + ":")
                        .setForegroundColor(Color.parseColor("#507090"))
                        .setTextSize(ViewUtils.dp2px(13.0F))
                        .append(data.content)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ViewUtils.dp2px(13.0F))
                        .create();
                showText(R.id.tv_reply_content, replySpanBuilder);
            } else {
                showText(R.id.tv_reply_content, data.content);
            }
            if (data.hasLv2) {
                showView(R.id.v_indicator, View.VISIBLE).showView(rc_reply_lv2_list, View.VISIBLE);
                // The nested adapter is built once per holder and reused across rebinds;
                // itemClickListener is captured at that moment, so it must be set before the first
                // bind that has children.
                if (replyLv2Adapter == null) {
                    replyLv2Adapter = new ReplyLv2Adapter(data.replyLv2s, itemClickListener, this);
                    replyLv2Adapter.setLv1Position(position);
                    rc_reply_lv2_list.setAdapter(replyLv2Adapter);
                } else {
                    replyLv2Adapter.setLv1Position(position);
                    replyLv2Adapter.setData(data.replyLv2s);
                }
            } else {
                // Without children the indicator and nested list are hidden, while the adapter
                // keeps its old data.
                showView(R.id.v_indicator, View.GONE).showView(rc_reply_lv2_list, View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_reply) {
            if (itemClickListener != null && data != null) {
                // A first-level reply passes its own id as both the parent id and the reply id.
                itemClickListener.onItemReply(data.id, data.id, data.uid, data.user_name, position);
            }
        } else if (id == R.id.tv_report) {
            if (itemClickListener != null && data != null) {
                itemClickListener.onItemReport(data.id, data.uid, data.user_name);
            }
        } else if (id == R.id.tv_del) {
            if (itemClickListener != null && data != null) {
                itemClickListener.onItemDelete(data.id);
            }
        } else if (id == R.id.iv_user_head || id == R.id.tv_user_name) {
            if (data != null) {
                // Avatar and name both open the author's profile scheme.
                PageRouter.build(data.user_scheme).open(getContext());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public String getLv1ReplyId() {
        // Assumes data was bound; the presenter calls this only after onDelete, which checks data.
        return data.id;
    }

    @Override
    public String getLv2ReplyId() {
        // Returns the child picked by the last onDelete.
        return replyLv2.id;
    }

    @Override
    public String getReplyUid() {
        return replyLv2.reply_uid;
    }

    public void showLine(boolean needShow) {
        if (needShow) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSuccess(int deleteType, int replyLv2Position) {
        // Only deleteType 2 (second-level) is handled; the size check guards against the list
        // having shrunk since the request was sent.
        if (deleteType == 2) {
            //二级回复删除
            if (data != null && data.replyLv2s != null && data.replyLv2s.size() > replyLv2Position) {
                data.replyLv2s.remove(replyLv2Position);
                replyLv2Adapter.notifyItemRemoved(replyLv2Position);
            }
        }
    }

    @Override
    public void onDelete(int replyLv2Position) {
        // Rejects negative positions, such as -1 from a detached nested holder, and any index past
        // the end of the child list.
        if (data != null && data.replyLv2s != null && replyLv2Position >= 0 && data.replyLv2s.size() > replyLv2Position) {
            replyLv2 = data.replyLv2s.get(replyLv2Position);
            if (deleteReplyPresenter == null) {
                deleteReplyPresenter = new DeleteReplyPresenter(comment_id, product_id, from_page, this);
            }
            // The position is handed to the presenter and comes back in deleteSuccess.
            deleteReplyPresenter.delLv2Reply(replyLv2Position);
            Map<String, String> stringMap = new HashMap<>();
            // The analytics event records the child's id under "comment_id" and is sent when the
            // request starts, not when it succeeds.
            stringMap.put("comment_id", replyLv2.id);
            AnalyticsTracker.trackSensorsEvent("delete_comment", stringMap, itemView.getContext());
        }
    }

}
