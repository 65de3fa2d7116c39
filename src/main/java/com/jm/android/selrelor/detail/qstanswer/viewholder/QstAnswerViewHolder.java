/*
 * Binds a QuestionItem to one row of a question list and reports exposure and click statistics for
 * it. bindData fills in the texts, wires the click targets and fills statParams. onAttached
 * schedules the exposure report and onDetached cancels it. All three click targets send the
 * question id to the same StringCallback and then report a click using the current statParams.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.QAnswerListActivity;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.HashMap;

public class QstAnswerViewHolder extends BaseViewHolder2 {

    public TextView questionText;
    public TextView answerText;
    public TextView lookAnswerText;
    public TextView timeText;
    public View askIcon;
    public View timeAskLayout;
    /**
     * The context passed in at construction; the statistics calls use itemView.getContext()
     * instead.
     */
    private Context context;

    public QstAnswerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void bindViews(View view) {
        questionText = (TextView) view.findViewById(R.id.tv_quest_text);
        answerText = (TextView) view.findViewById(R.id.tv_answer_text);
        lookAnswerText = (TextView) view.findViewById(R.id.tv_lookfor_answer);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        askIcon = view.findViewById(R.id.iv_toask);
        timeAskLayout = view.findViewById(R.id.ll_time_ask);
    }

    /**
     * One map per holder, reused and overwritten on every bind. Both the delayed exposure event
     * and reportClick read it when they fire, so they describe the item bound last.
     */
    private HashMap<String, String> statParams = new HashMap<>();
    // Reports the exposure once the item has stayed attached for the delay set in onAttached
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            Statistics.trackEvent("view_material", statParams, itemView.getContext());
        }
    };

    /**
     * Data that is not a QuestionItem is ignored, and the views keep whatever the previous bind
     * set.
     */
    public void bindData(QAItemData data, final StringCallback itemClickListener) {
        if (data instanceof QuestionItem) {
            final QuestionItem itemData = (QuestionItem) data;
            if (!TextUtils.isEmpty(itemData.questText)) {
                questionText.setText(itemData.questText);
            } else {
                questionText.setText("");
            }

            if (!TextUtils.isEmpty(itemData.answerText)) {
                answerText.setText(itemData.answerText);
            } else {
                // An empty answer shows a fixed placeholder text instead of a blank line.
                answerText.setText("暂无回答");
            }

            // For items the user may answer, the time is replaced by a highlighted invitation and
            // the time row becomes clickable. Otherwise the row shows the question time and is
            // disabled.
            if (itemData.answerAuth) {
                timeText.setText("我买过，我来答");
                timeText.setTextColor(Color.parseColor("#fe4070"));
                askIcon.setVisibility(View.VISIBLE);
                timeAskLayout.setEnabled(true);
                timeAskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onText(itemData.questionId);
                            reportClick();
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(itemData.qstTime)) {
                    timeText.setText(itemData.qstTime);
                    timeText.setTextColor(Color.parseColor("#999999"));
                } else {
                    timeText.setText("");
                }
                askIcon.setVisibility(View.GONE);
                // Disabling the row stops a click listener left from an earlier bind from firing
                // on a recycled holder.
                timeAskLayout.setEnabled(false);
            }

            // A count above one includes the number; for example, 3 gives "查看全部3个回答". Exactly one
            // shows the text without a number.
            if (itemData.replyCount > 0) {
                if (itemData.replyCount > 1) {
                    lookAnswerText.setText("查看全部" + itemData.replyCount + "个回答");
                } else {
                    lookAnswerText.setText("查看全部回答");
                }
                lookAnswerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onText(itemData.questionId);
                            reportClick();
                        }
                    }
                });
            } else {
                // With no replies, the listener is cleared and the view made unclickable, so a
                // recycled holder does not keep the earlier handler.
                lookAnswerText.setText("");
                lookAnswerText.setOnClickListener(null);
                lookAnswerText.setClickable(false);
            }

            // The whole row always opens the question, whatever the answer or reply state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onText(itemData.questionId);
                        reportClick();
                    }
                }
            });

            // These entries are written again on every bind, so each event carries the id and
            // position of the current item.
            statParams.put("card_type", "answer_list");
            statParams.put("material_name", "我的问答");
            statParams.put("material_page", "answer_list");
            statParams.put("material_position", "answer");
            statParams.put("material_id", itemData.questionId);
            // The position is taken at bind time and stored as a string.
            statParams.put("material_order", getAdapterPosition() + "");
            // The link is only added when the row lives in QAnswerListActivity. Elsewhere, any
            // link from an earlier bind stays in the reused map.
            if (itemView.getContext() instanceof QAnswerListActivity) {
                QAnswerListActivity activity = (QAnswerListActivity) itemView.getContext();
                statParams.put("material_link", activity.presenter.buildQuestionUrl(itemData.questionId));
            }
        }

    }

    private void reportClick() {
        Statistics.trackEvent("click_material", statParams, itemView.getContext());
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The exposure event fires only if the row stays attached for 2000 ms.
        itemView.postDelayed(exposureRunnable, 2000);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Cancelling here means rows scrolled away within 2000 ms never report an exposure.
        itemView.removeCallbacks(exposureRunnable);
    }
}
