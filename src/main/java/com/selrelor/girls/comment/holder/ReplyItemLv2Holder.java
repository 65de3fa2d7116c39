/*
 * Binds one second-level reply to a list row and handles taps on that row. bindData shows the
 * avatar, time and content, writes the author name, and adds the name of the user being replied to
 * when there is one. It then shows a delete control if the current user wrote the reply, or a
 * reply control otherwise. onClick sends a reply tap, with the ids and lv1Position, to the
 * ReplyItemListener, and a delete tap, with the adapter position, to the Lv2DeleteListener. Name
 * and avatar taps open a profile through Router. The owner sets the listeners and lv1Position
 * through the setters; while a listener is null, its taps do nothing.
 */
package com.selrelor.girls.comment.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.utils.QUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ReplyItemLv2Holder extends GirlsBaseHolder<ReplyLv2> implements View.OnClickListener {

    private TextView tv_user_name;
    private TextView tv_reply_name;

    private ReplyItemListener itemClickListener;

    private Lv2DeleteListener lv2DeleteListener;

    /**
     * Position of the parent first-level reply, passed on unchanged in onItemReply. It stays 0
     * until setLv1Position is called.
     */
    private int lv1Position;

    public interface Lv2DeleteListener{
        void onDelete(int position);
    }

    public void setReplyItemListener(ReplyItemListener listener) {
        this.itemClickListener = listener;
    }

    public void setLv2DeleteListener(Lv2DeleteListener lv2DeleteListener) {
        this.lv2DeleteListener = lv2DeleteListener;
    }

    public ReplyItemLv2Holder(ViewGroup parent) {
        // The parent only supplies context and layout params; with attachToRoot false, the list
        // adds the inflated view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_reply_item_lv2, parent, false));
    }

    private ReplyItemLv2Holder(View itemView) {
        super(itemView);

        // Only four controls get a listener here; tv_delete is bound in bindData, and only when
        // the current user wrote the reply.
        bindClickListener(R.id.tv_reply_name, this);
        bindClickListener(R.id.tv_user_name, this);
        bindClickListener(R.id.iv_user_head, this);
        bindClickListener(R.id.tv_reply, this);

        tv_user_name = findView(R.id.tv_user_name);
        tv_reply_name = findView(R.id.tv_reply_name);
    }

    /**
     * 若为当前用户发表的回复, 显示删除按钮
     */
    @Override
    public void bindData(ReplyLv2 data) {
        super.bindData(data);
        if (data != null) {

            showImg(R.id.iv_user_head, data.face)
                    .showText(R.id.tv_pub_time, data.reply_time)
                    .showText(R.id.tv_reply_content, data.content);
            // With a reply target, the row reads as "author>" then target, for example "A>" and
            // "B". Each name takes its server colour, falling back to #333333 when parseColor gets
            // a null or bad value.
            if (!TextUtils.isEmpty(data.reply_name)){
                tv_user_name.setTextColor(QUtils.parseColor(data.user_name_color,"#333333"));
                tv_user_name.setText(String.format("%s>", data.user_name));
                tv_reply_name.setVisibility(View.VISIBLE);
                tv_reply_name.setTextColor(QUtils.parseColor(data.reply_name_color,"#333333"));
                tv_reply_name.setText(data.reply_name);
            }else{
                // Both branches set colour, text and visibility, so a reused row keeps nothing
                // from an earlier bind.
                tv_user_name.setTextColor(Color.parseColor("#333333"));
                tv_user_name.setText(data.user_name);
                tv_reply_name.setVisibility(View.GONE);
            }

            //显示删除按钮
            if(TextUtils.equals(data.uid,QUtils.getUserId())){
                showView(R.id.tv_reply, View.GONE)
                        .showView(R.id.tv_delete, View.VISIBLE)
                        .bindClickListener(R.id.tv_delete,this);
            }else{
                showView(R.id.tv_reply, View.VISIBLE)
                        .showView(R.id.tv_delete, View.GONE);
            }
        }
    }

    public void setLv1Position(int position) {
        this.lv1Position = position;
    }

    public void showLine(boolean isShow) {
        showView(R.id.v_line, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter call here pairs with the exit and tracking calls at the end, which run after
        // every branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_reply) {//二级回复

            if (itemClickListener != null && data != null) {
                // Passes the parent id, this reply's id, author uid and name, and lv1Position, so
                // the listener can address a new reply to this author.
                itemClickListener.onItemReply(data.parent_id, data.id, data.uid, data.user_name, lv1Position);
            }

        } else if (id == R.id.tv_delete) {//删除
            if (lv2DeleteListener != null) {
                // Sends this row's position in its own adapter, not lv1Position.
                lv2DeleteListener.onDelete(getAdapterPosition());
            }
        } else if (id == R.id.tv_user_name || id == R.id.iv_user_head) {//用户名 和 用户头像
            if (data != null) {
                // The name and the avatar both open the reply author's scheme; the reply-target
                // name below opens reply_user_scheme instead.
                Router.create(data.user_scheme).start(getContext());
            }
        } else if (id == R.id.tv_reply_name) {//被回复的用户名

            if (data != null) {
                Router.create(data.reply_user_scheme).start(getContext());
            }
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
