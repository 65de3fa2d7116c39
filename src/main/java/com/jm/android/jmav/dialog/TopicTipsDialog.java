/*
 * Shows topic names in a full-width dialog anchored to the bottom of the screen, passing the
 * preselected name along to TipsGroupView. After the tips are set, the scroll area is measured and
 * capped at a third of the display height. show and dismiss are skipped while the owning activity
 * is finishing.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.views.TipsGroupView;
import com.jm.android.selrelor.R;

import java.util.ArrayList;
import java.util.List;

public class TopicTipsDialog extends AvBaseDialog {
    private static final String tag = TopicTipsDialog.class.getSimpleName();

    private TipsGroupView tipsGroup;
    private RelativeLayout progressLayout;
    private Context context;
    private List<UgcInfoRsp.SimpleTopicInfo> topics;
    private String selectedTopic;
    private ScrollView scrollView;

    public TopicTipsDialog(Context context, List<UgcInfoRsp.SimpleTopicInfo> datas, String selectedTopicName) {
        super(context, R.style.reward_dialog);
        this.context = context;
        this.topics = datas;
        this.selectedTopic = selectedTopicName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the constructor's context, which also supplies the window service and the
        // finishing check.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_topic_tips, null);
        setContentView(layout);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        progressLayout = (RelativeLayout) this.findViewById(R.id.reward_pb);
        // Assigned only here, so setItemClickListener has to be called after onCreate; earlier it
        // would dereference a null field.
        tipsGroup = (TipsGroupView) this.findViewById(R.id.tipsgroupgiew_topics);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        loadTopics();
    }

    private void loadTopics() {
        List<String> list = new ArrayList<String>();

        // A null topic list yields an empty list of names; otherwise names keep the list's order.
        if (topics != null) {
            for (UgcInfoRsp.SimpleTopicInfo topic : topics) {
                list.add(topic.topicName);
            }
        }
        tipsGroup.setTips(list, selectedTopic);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int windowHeight = wm.getDefaultDisplay().getHeight();
        // Measured after setTips so the height reflects the tips just added.
        int scrollHeight = measureHeight(scrollView);
        // 列表高度最多占屏幕的三分之一
        if(windowHeight >0) {
            // For a 1920 px display the cap is 640; a natural height of 900 shrinks to 640, while
            // 500 keeps its layout height.
            if (scrollHeight > windowHeight / 3) {
                lp.height = windowHeight/3;
                scrollView.setLayoutParams(lp);
            }
        }

    }

    public void setItemClickListener(TipsGroupView.OnTipsItemClickListener listener) {
        tipsGroup.setOnItemClickListener(listener);
    }

    @Override
    public void show() {
        if (context != null) {
            // Non-activity contexts always pass; an activity must not be finishing.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss(){
        if (context != null) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                super.dismiss();
            }
        }
    }

    private int measureHeight(View v) {

        // Unspecified specs let the view report its full content height with no parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int height = v.getMeasuredHeight();
        int width = v.getMeasuredWidth();
        return height;

    }

}
