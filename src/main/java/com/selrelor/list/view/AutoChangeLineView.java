package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

import java.util.List;

/**
 * Search words as chips that wrap onto new lines; a tap on a chip hands its word to the callback.
 */
public class AutoChangeLineView extends FlowLayout {

    public AutoChangeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(List<String> words, final CallBack callBack) {
        removeAllViews();
        if (words == null) {
            return;
        }
        for (final String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            TextView chip = new TextView(getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(26.67f));
            params.setMargins(0, UIUtils.dip2px(13.33f), UIUtils.dip2px(13.33f), 0);
            chip.setLayoutParams(params);
            chip.setTextSize(13);
            chip.setTextColor(Color.parseColor("#333333"));
            chip.setGravity(Gravity.CENTER);
            chip.setBackgroundResource(R.drawable.ls_rectangle_gray_border);
            chip.setMaxLines(1);
            chip.setEllipsize(TextUtils.TruncateAt.END);
            int padding = UIUtils.dip2px(5f);
            chip.setPadding(padding, 0, padding, 0);
            chip.setText(word);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.callBack(word);
                    }
                }
            });
            addView(chip);
        }
    }

    public interface CallBack {
        void callBack(String keyword);
    }
}
