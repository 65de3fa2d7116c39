/*
 * Renders a product's question-and-answer summary as a vertical block from a QstAnswerListHandler.
 * bindData chooses one of two inner holders by whether the question list has entries, fills it
 * through bindHolder, and appends a grey 8 dp divider followed by the holder's view. When there
 * are questions, the first one, its answer and a formatted total count are shown, and a tap calls
 * the ViewCallback's onShow. When there are none, a prompt is shown, and a tap either opens login
 * or calls onHide. Each holder inflates its own layout and looks up its views when it is
 * constructed.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.callback.ViewCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QstAnswerDetailView extends LinearLayout {

    Activity activity;
    private ViewHolder holder;

    ViewCallback detailClickListener;

    public QstAnswerDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QstAnswerDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        setOrientation(VERTICAL);
    }

    public QstAnswerDetailView(Context context) {
        this(context, null);
    }

    /**
     * A null argument leaves the view unchanged. Children are cleared only after an earlier bind,
     * so views from the XML layout, if any, survive the first bind.
     */
    public void bindData(QstAnswerListHandler data) {
        if (data != null) {
            if (holder != null) {
                removeAllViews();
            }
            // A null or empty list chooses the no-answer layout; otherwise the has-answer layout
            // is used.
            if (data.qaItemDataList != null && data.qaItemDataList.size() > 0) {
                holder = new HasAnswerViewHolder(activity);
            } else {
                holder = new NoAnswerViewHolder(activity);
            }

            // The divider is added before the holder view, so it sits above the content.
            bindHolder(data);
            addDivider();
            addView(holder.getView());
        }
    }

    private void addDivider() {
        View divider = new View(activity);
        divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(8.0F));
        addView(divider, params);
    }

    /**
     * Both branches check their input again. A has-answer holder whose first question is null gets
     * no texts and no click handler.
     */
    private void bindHolder(QstAnswerListHandler data) {
        if (holder != null && data != null) {
            if (holder instanceof HasAnswerViewHolder) {
                if (data.qaItemDataList != null && data.qaItemDataList.size() > 0) {
                    HasAnswerViewHolder hasHolder = (HasAnswerViewHolder) holder;
                    // 选第一条
                    QuestionItem question = data.qaItemDataList.get(0);
                    if (question != null) {
                        // A total of zero or less clears both count texts rather than showing an
                        // empty pair of brackets.
                        if (data.totalCount > 0) {
                            String totalCount = formatTotalCount(data.totalCount);
                            hasHolder.questLabel.setText("问大家" + "(" + totalCount + ")");
                            hasHolder.lookAllText.setText("查看全部" + totalCount + "条问答");
                        } else {
                            hasHolder.questLabel.setText("");
                            hasHolder.lookAllText.setText("");
                        }

                        if (!TextUtils.isEmpty(question.questText)) {
                            hasHolder.questText.setText(question.questText);
                        } else {
                            hasHolder.questText.setText("");
                        }

                        if (!TextUtils.isEmpty(question.answerText)) {
                            hasHolder.answerText.setText(question.answerText);
                        } else {
                            // An empty answer shows the placeholder 暂无回答 instead of a blank line.
                            hasHolder.answerText.setText("暂无回答");
                        }

                        hasHolder.view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (detailClickListener != null) {
                                    detailClickListener.onShow();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            } else if (holder instanceof NoAnswerViewHolder) {
                NoAnswerViewHolder noHolder = (NoAnswerViewHolder) holder;
                noHolder.lookAllText.setText("宝贝好不好，问问买过的人");
                noHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Users who are not logged in are routed to the login page with request
                        // code 1002; only logged-in users reach onHide.
                        if (!UserUtil.isLogin(activity)) {
                            Router.create("jumeimall://page/login").withRequestCode(1002).start(activity);
                        } else if (detailClickListener != null) {
                            detailClickListener.onHide();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Counts from 1 to 9999 come back as plain digits. Counts of 10000 and above are divided by
     * 10000, rendered with the str_totalcount_format pattern and followed by 万; for example, 25000
     * passes 2.5 to the pattern. Zero or a negative count gives an empty string.
     */
    public String formatTotalCount(int totalCount) {
        String result = "";
        if (totalCount > 0 && totalCount < 10000) {
            result = "" + totalCount;
        } else if (totalCount >= 10000) {
            float count = (float) totalCount / 10000;
            String format = activity.getString(R.string.str_totalcount_format);
            result = String.format(format, count) + "万";
        }
        return result;
    }

    public void setDetailClickListener(ViewCallback detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    /**
     * The constructor inflates with a null parent, so the layout root's layout_ attributes are
     * dropped and addView applies this LinearLayout's default params. It then calls findViews.
     */
    public abstract class ViewHolder {
        private LayoutInflater inflater;

        protected View view;

        public ViewHolder(Context context) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(getLayoutId(), null);
            // findViews runs from the super constructor, before subclass field initializers.
            // Subclass view fields must stay without initializers, or those initializers would
            // overwrite the views just found.
            findViews();
        }

        public View getView() {
            return view;
        }

        protected abstract int getLayoutId();

        protected abstract void findViews();
    }

    public class NoAnswerViewHolder extends ViewHolder {
        public TextView lookAllText;

        public NoAnswerViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.no_question_answer_view;
        }

        @Override
        protected void findViews() {
            lookAllText = (TextView) view.findViewById(R.id.tv_lookall_text);
        }
    }

    public class HasAnswerViewHolder extends ViewHolder {
        public TextView questLabel;
        public TextView questText;
        public TextView answerText;
        public TextView lookAllText;

        public View lookAllLayout;

        public HasAnswerViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.has_question_answer_view;
        }

        @Override
        protected void findViews() {
            questLabel = (TextView) view.findViewById(R.id.tv_quest_label);
            questText = (TextView) view.findViewById(R.id.tv_quest_text);
            answerText = (TextView) view.findViewById(R.id.tv_answer_text);
            lookAllText = (TextView) view.findViewById(R.id.tv_lookall_text);
            lookAllLayout = view.findViewById(R.id.ll_lookall);
        }
    }

}
