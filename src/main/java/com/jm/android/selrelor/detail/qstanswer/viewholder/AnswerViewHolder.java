/*
 * Binds one answer row of a question-and-answer list. The base constructor calls bindViews to look
 * up the child views. bindAnswer then fills them from an AnswerItem, wires the praise area and the
 * whole row to an AnswerCallback, and fills statParams for analytics. onAttached schedules
 * exposureRunnable two seconds later and onDetached cancels it, so a view_material event is sent
 * only if the row stays attached that long, using the parameters of the most recent bind.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.callback.AnswerCallback;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class AnswerViewHolder extends BaseViewHolder2 {
    public CompactImageView avatarView;
    public TextView userNameView;
    public TextView askTimeView;
    public TextView answerTextView;
    public TextView userTagView;
    public TextView praiseCountView;
    public ImageView praiseIcon;
    public View praiseLayout;
    /**
     * Shared by bindAnswer, which writes all six keys on each AnswerItem bind, and
     * exposureRunnable, which reads the map when it fires; because holders are recycled, the map
     * carries the last bound item's values.
     */
    private HashMap<String, String> statParams = new HashMap<>();
    // reports the exposure once the item stayed attached for the delay
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            // The context is read when the delayed post runs, not when it was scheduled.
            Statistics.trackEvent("view_material", statParams, itemView.getContext());
        }
    };

    public AnswerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs from the BaseViewHolder2 constructor, before this class's field initializers; the view
     * fields therefore must not get initializers, or those would run afterwards and overwrite what
     * is assigned here.
     */
    @Override
    protected void bindViews(View view) {
        avatarView = (CompactImageView) view.findViewById(R.id.iv_user_head);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        askTimeView = (TextView) view.findViewById(R.id.tv_ask_time);
        answerTextView = (TextView) view.findViewById(R.id.tv_answer_text);
        userTagView = (TextView) view.findViewById(R.id.tv_user_tag);
        praiseCountView = (TextView) view.findViewById(R.id.tv_zan_num);
        praiseIcon = (ImageView) view.findViewById(R.id.zan_icon);
        praiseLayout = view.findViewById(R.id.ll_zan);
    }

    /**
     * Does nothing unless qaItemData is an AnswerItem; instanceof is false for null, so a null
     * item is ignored too. Every view is reset on each bind, with empty text or no image for empty
     * fields, so a recycled row never keeps the previous item's content.
     */
    public void bindAnswer(final QAItemData qaItemData, final AnswerCallback replyListener) {
        if (qaItemData instanceof AnswerItem) {
            final AnswerItem itemData = (AnswerItem) qaItemData;
            if (!TextUtils.isEmpty(itemData.uicon)) {
                ImageLoader2.getInstance().displayImage(itemData.uicon, avatarView);
            } else {
                avatarView.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(itemData.uname)) {
                userNameView.setText(itemData.uname);
            } else {
                userNameView.setText("");
            }
            if (!TextUtils.isEmpty(itemData.content)) {
                answerTextView.setText(itemData.content);
            } else {
                answerTextView.setText("");
            }
            // The tag is shown only for a non-empty userType; type "3" selects the buy-tag
            // background and the highlight text color, and any other type selects the default
            // background with white text.
            if (!TextUtils.isEmpty(itemData.userType)) {
                userTagView.setText(itemData.userType);
                userTagView.setVisibility(View.VISIBLE);
                if ("3".equals(itemData.type)) {
                    userTagView.setBackgroundResource(R.drawable.shape_reply_tag_buy);
                    userTagView.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    userTagView.setBackgroundResource(R.drawable.shape_reply_tag_bg);
                    userTagView.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                userTagView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemData.dateLine)) {
                askTimeView.setText(itemData.dateLine);
            } else {
                askTimeView.setText("");
            }
            // A count of zero or less shows the fixed label in gray with the unliked icon. A
            // positive count shows the number, with icon and color chosen by praiseStatus; for
            // example, praiseNum 5 with praiseStatus true shows "5" with the short_comment_zan
            // icon in the highlight color.
            if (itemData.praiseNum <= 0) {
                praiseCountView.setText("点赞");
                praiseCountView.setTextColor(Color.parseColor("#999999"));
                praiseIcon.setBackgroundResource(R.drawable.icon_like_detail_comment);
            } else {
                praiseCountView.setText("" + itemData.praiseNum);
                if (itemData.praiseStatus) {
                    praiseIcon.setBackgroundResource(R.drawable.short_comment_zan);
                    praiseCountView.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.icon_like_detail_comment);
                    praiseCountView.setTextColor(Color.parseColor("#999999"));
                }
            }
            // The listener is replaced on each bind and captures itemData, so it reports the
            // answerId and praiseStatus as they were at bind time; a null callback makes the click
            // a no-op apart from tracking.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for the performance agent, and
                    // trackViewOnClick then records the click for the analytics SDK.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (replyListener != null) {
                        replyListener.onPraiseChanged(itemData.answerId, itemData.praiseStatus);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (replyListener != null) {
                        replyListener.onAnswerChanged(itemData);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            statParams.put("card_type", "answer_detail");
            statParams.put("material_name", "我的问答");
            statParams.put("material_page", "answer_detail");
            statParams.put("material_position", itemData.questionId);
            statParams.put("material_id", itemData.answerId);
            // getAdapterPosition is read at bind time and stored as text, so the value does not
            // follow the item if the list shifts later.
            statParams.put("material_order", "" + getAdapterPosition());
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Each attach posts the runnable again with a 2000 ms delay; a row that leaves the screen
        // before then is cancelled in onDetached and reports nothing.
        itemView.postDelayed(exposureRunnable, 2000);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Removes every pending post of exposureRunnable from the view's queue.
        itemView.removeCallbacks(exposureRunnable);
    }
}
