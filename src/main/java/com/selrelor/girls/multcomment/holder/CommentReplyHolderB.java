/*
 * Renders one reply row under a comment and opens the community list page when the row is tapped.
 * onBind colours the reply as a grey "nickname:" prefix followed by darker content text, and shows
 * or hides the extra-replies views. The click listener is attached once in initView and reads the
 * inherited data field at tap time, so it always uses the reply currently bound.
 */
package com.selrelor.girls.multcomment.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.ui.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentReplyHolderB extends BaseViewHolder2<CommentReply> {

    private View ll_reply_more;
    private TextView tv_reply_content;
    private TextView tv_reply_more;

    public CommentReplyHolderB(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_comment_reply_b, parent, false));
    }

    @Override
    protected void initView() {
        ll_reply_more = findView(R.id.ll_reply_more);
        tv_reply_content = (TextView) findView(R.id.tv_reply_content);
        tv_reply_more = (TextView) findView(R.id.tv_reply_more);
        // The listener does nothing when data is null. Otherwise it builds a deep link from the
        // reply's show, source, product and comment ids, and always adds is_show_keyboard=1.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (data != null) {
                    String path = "jumeimall://page/community_list?show_id=" + data.showId
                            + "&show_source=" + data.showSource
                            + "&product_id=" + data.productId
                            + "&comment_id=" + data.commentId
                            + "&is_show_keyboard=1";
                    Router.create(path).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onBind(CommentReply data) {
        // This container's visibility follows only the showTips flag. It is set apart from
        // tv_reply_more, whose visibility depends on whether tips has text.
        ll_reply_more.setVisibility(data.showTips ? View.VISIBLE : View.GONE);
        String nickname = data.fromUser.nickname;
        // The prefix and the content get separate colours. For example, nickname "Ann" and content
        // "hi" produce "Ann:hi", with "Ann:" in #666666 and "hi" in #333333. data.fromUser must be
        // non-null here.
        SpannableStringBuilder spannableStringBuilder = TextSpanUtils.getBuilder(getContext(), nickname + ":")
                .setForegroundColor(Color.parseColor("#666666"))
                .append(data.content)
                .setForegroundColor(Color.parseColor("#333333"))
                .create();
        tv_reply_content.setText(spannableStringBuilder);
        if (!TextUtils.isEmpty(data.tips)) {
            // For example, tips "5" shows "共5条回复 >". A null or empty tips hides the label instead.
            tv_reply_more.setText("共" + data.tips + "条回复 >");
            tv_reply_more.setVisibility(View.VISIBLE);
        } else {
            tv_reply_more.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReset() {
        // Only the texts are cleared. Visibilities are left as they were because every onBind sets
        // them again.
        tv_reply_content.setText("");
        tv_reply_more.setText("");
    }
}
