/*
 * Binds a Question into a row with the question, its first answer or a placeholder, an answer/time
 * line and a "view all" link. Each bind builds three listeners, for the ask area, the link and the
 * whole row, and all of them pass question.questionId to the same StringCallback. Every view is
 * set or cleared on each bind so that recycled rows show nothing stale.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.detail.qstanswer.model.ListItem;
import com.jm.android.selrelor.detail.qstanswer.model.Question;

public class QuestionViewHolder extends BaseQstViewHolder {

    public TextView questText;
    public TextView answerText;
    public TextView lookAllText;
    public TextView timeText;
    public View askTimeLayout;
    public View toAskIcon;

    private Context context;

    public QuestionViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initViews(View itemView) {
        questText = (TextView) itemView.findViewById(R.id.tv_quest_text);
        answerText = (TextView) itemView.findViewById(R.id.tv_answer_text);
        lookAllText = (TextView) itemView.findViewById(R.id.tv_lookfor_answer);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        toAskIcon = itemView.findViewById(R.id.iv_toask);
        askTimeLayout = itemView.findViewById(R.id.ll_time_ask);
    }

    public void bindData(ListItem item, StringCallback listener) {
        if (item instanceof Question) {
            Question question = (Question) item;
            if (!TextUtils.isEmpty(question.content)) {
                questText.setText(question.content);
            } else {
                questText.setText("");
            }

            // An empty answer shows 暂无回答 instead of a blank.
            if (!TextUtils.isEmpty(question.answer)) {
                answerText.setText(question.answer);
            } else {
                answerText.setText("暂无回答");
            }
            // When answerAuth is set, the time line becomes a pink prompt, the area is enabled and
            // AskClickListener is attached. Otherwise the line shows dateline in grey, or stays
            // blank, and the area is disabled, which blocks taps without removing the listener.
            if (question.answerAuth) {
                timeText.setText("我买过，我来答");
                timeText.setTextColor(Color.parseColor("#fe4070"));
                toAskIcon.setVisibility(View.VISIBLE);
                askTimeLayout.setEnabled(true);
                askTimeLayout.setOnClickListener(new AskClickListener(this, listener, question));
            } else {
                if (!TextUtils.isEmpty(question.dateline)) {
                    timeText.setText(question.dateline);
                    timeText.setTextColor(Color.parseColor("#999999"));
                } else {
                    timeText.setText("");
                }
                toAskIcon.setVisibility(View.GONE);
                askTimeLayout.setEnabled(false);
            }

            // For example, 4 answers gives 查看全部4个回答, and 1 answer gives 查看全部回答 without a number.
            if (question.answerCount > 0) {
                if (question.answerCount > 1) {
                    lookAllText.setText("查看全部" + question.answerCount + "个回答");
                } else {
                    lookAllText.setText("查看全部回答");
                }
                lookAllText.setOnClickListener(new LookAllClickListener(this, listener, question));
            } else {
                lookAllText.setText("");
                // setOnClickListener marks the view clickable even for a null listener, so
                // setClickable(false) must come after it.
                lookAllText.setOnClickListener(null);
                lookAllText.setClickable(false);
            }


            itemView.setOnClickListener(new ItemClickListener(this, listener, question));
        }
    }
}
