package com.selrelor.list.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback on a search result: the questions the result came with, each to tick, and a submit
 * button. What is ticked goes out as a click_material event with the keyword, the result count
 * and the first product ids of the result.
 */
public class OpinionDialog extends Dialog {
    private final SearchListHandler.OpinionHandler opinionHandler;
    private final List<CheckBoxText> options = new ArrayList<>();

    public OpinionDialog(Context context, SearchListHandler.OpinionHandler opinionHandler) {
        super(context);
        this.opinionHandler = opinionHandler;
    }

    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = UIUtils.dip2px(15);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText("意见反馈");
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        if (opinionHandler.questions != null) {
            for (String question : opinionHandler.questions) {
                CheckBoxText option = new CheckBoxText(getContext());
                option.setTitle(question);
                options.add(option);
                root.addView(option);
            }
        }

        TextView submit = new TextView(getContext());
        submit.setText("提交");
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(Color.WHITE);
        submit.setBackgroundColor(Color.parseColor("#fe4070"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(40));
        params.topMargin = padding;
        root.addView(submit, params);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setContentView(root);
    }

    /**
     * With nothing ticked the dialog stays open and asks for a choice.
     */
    private void submit() {
        List<String> chosen = new ArrayList<>();
        for (CheckBoxText option : options) {
            if (option.isChecked()) {
                chosen.add(option.getCheckBox().getText().toString());
            }
        }
        if (chosen.isEmpty()) {
            Toast.makeText(getContext(), "请选择反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(SASearchConstant.MATERIAL_NAME, TextUtils.join(",", chosen));
        params.put(SASearchConstant.KEY_MATERIAL_ID, opinionHandler.keyWord);
        params.put("item_count", String.valueOf(opinionHandler.itemCount));
        params.put("product_ids", opinionHandler.productIds);
        AnalyticsTracker.trackSensorsEvent(SASearchConstant.CLICK__MATERIAL, params, getContext());
        Toast.makeText(getContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
