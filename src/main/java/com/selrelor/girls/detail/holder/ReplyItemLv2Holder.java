/*
 * Binds one second-level reply row: avatar, time, content, author name with an optional reply
 * target, and either a reply or a delete action depending on ownership. Reply taps go to
 * ReplyItemListener, delete taps go to Lv2DeleteListener with this row's adapter position, and
 * name or avatar taps open profile schemes through PageRouter. lv1Position is set by the adapter
 * on every bind so reply events name the parent row.
 */
package com.selrelor.girls.detail.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.PageRouter;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.detail.data.ReplyLv2;
import com.selrelor.girls.utils.QUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyItemLv2Holder extends GirlsBaseHolder<ReplyLv2> implements View.OnClickListener {
    private int lv1Position;
    private ReplyItemListener itemClickListener;
    private TextView tv_user_name;
    private TextView tv_reply_name;
    private Lv2DeleteListener lv2DeleteListener;

    public void setReplyItemListener(ReplyItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLv2DeleteListener(Lv2DeleteListener lv2DeleteListener) {
        this.lv2DeleteListener = lv2DeleteListener;
    }

    public ReplyItemLv2Holder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_reply_item_lv2, parent, false));
    }

    private ReplyItemLv2Holder(View itemView) {
        super(itemView);
        bindClickListener(R.id.tv_reply_name, this);
        bindClickListener(R.id.tv_user_name, this);
        bindClickListener(R.id.iv_user_head, this);
        bindClickListener(R.id.tv_reply, this);
        tv_user_name = findView(R.id.tv_user_name);
        tv_reply_name = findView(R.id.tv_reply_name);
    }


    @Override
    public void bindData(ReplyLv2 data) {
        super.bindData(data);
        if (data != null) {
            //设置头像
            showImg(R.id.iv_user_head, data.face)
                    .showText(R.id.tv_pub_time, data.reply_time)
                    .showText(R.id.tv_reply_content, data.content);
            // With a target, the author shows as "A>" followed by the target name, e.g. A replying
            // to B shows "A>" then "B", each with its own color, and "#333333" is passed as the
            // second parseColor argument.
            if (!TextUtils.isEmpty(data.reply_name)) {
                tv_user_name.setTextColor(QUtils.parseColor(data.user_name_color, "#333333"));
                tv_user_name.setText(String.format("%s>", data.user_name));
                tv_reply_name.setVisibility(View.VISIBLE);
                tv_reply_name.setTextColor(QUtils.parseColor(data.reply_name_color, "#333333"));
                tv_reply_name.setText(data.reply_name);
            } else {
                tv_user_name.setTextColor(QUtils.parseColor("#333333"));
                tv_user_name.setText(data.user_name);
                tv_reply_name.setVisibility(View.GONE);
            }
            // The delete tap listener is bound here rather than in the constructor, so it is bound
            // only when the current user owns the reply.
            if (TextUtils.equals(data.uid, QUtils.getUserId())) {
                showView(R.id.tv_reply, View.GONE).showView(R.id.tv_delete, View.VISIBLE)
                        .bindClickListener(R.id.tv_delete, this);
            } else {
                showView(R.id.tv_reply, View.VISIBLE).showView(R.id.tv_delete, View.GONE);
            }
        }
    }

    public void setLv1Position(int lv1Position) {
        this.lv1Position = lv1Position;
    }

    public void showLine(boolean needShow) {
        showView(R.id.v_line, needShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_reply) {
            if (itemClickListener != null && data != null) {
                // Sends the parent's id as parent, this reply's own id and author as the target,
                // and the parent row's position.
                itemClickListener.onItemReply(data.parent_id, data.id, data.uid, data.user_name, lv1Position);
            }
        } else if (id == R.id.tv_delete) {
            if (lv2DeleteListener != null) {
                // getAdapterPosition can be -1 for a detached holder; onDelete rejects negative
                // positions.
                lv2DeleteListener.onDelete(getAdapterPosition());
            }
        } else if (id == R.id.tv_user_name || id == R.id.iv_user_head) {
            if (data != null) {
                PageRouter.build(data.user_scheme).open(getContext());
            }
        } else if (id == R.id.tv_reply_name) {
            if (data != null) {
                // The reply-target name opens the target's profile scheme, not the author's.
                PageRouter.build(data.reply_user_scheme).open(getContext());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Implemented by ReplyItemLv1Holder, which maps the position onto its own child list.
     */
    public interface Lv2DeleteListener {
        void onDelete(int replyLv2Position);
    }
}
