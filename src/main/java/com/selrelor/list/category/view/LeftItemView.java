/*
 * A selectable row for the left category column: a mark view and a text label that switch colours
 * and mark visibility together. setChoice applies the chosen or normal look and reports every call
 * to an optional ChoiceListener. Clicks go through setChoice, either toggling or, when choiceType
 * is true, only selecting.
 */
package com.selrelor.list.category.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeftItemView extends LinearLayout implements Choicer {
    private View itemMark;
    private TextView itemText;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Fixed 33dp row height put on the view's own layout params in init; a parent may replace
     * these params.
     */
    private int height = UIUtils.dip2px(33);
    private int index;
    private int textSize = UIUtils.dip2px(9);
    private String title;
    private int textNormalColor = Color.parseColor("#999999");
    private int textChoiceColor = Color.parseColor("#fe4070");
    private int backNormalColor = Color.parseColor("#f6f6f6");
    private int backChoiceColor = Color.parseColor("#ffffff");
    /**
     * Starts true, but init calls setChoice(false) at once, so each new item starts unselected.
     */
    private boolean isChoice = true;
    private boolean choiceType = false;
    private ChoiceListener choiceListener;

    public LeftItemView(Context context) {
        super(context);
        init(context);
    }

    public LeftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * title is assigned before init so that init can put it in the label.
     */
    public LeftItemView(Context context, String title) {
        super(context);
        this.title = title;
        init(context);
    }

    public LeftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ls_item_category_left, this, true);
        itemMark = findViewById(R.id.mark);
        itemText = (TextView) findViewById(R.id.text);
        if (!TextUtils.isEmpty(title)) {
            itemText.setText(title);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        params.height = height;
        this.setLayoutParams(params);
        // No listener is set yet during init, so this first unselect notifies no one.
        setChoice(false);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With choiceType true, a click on a chosen item does nothing and an unchosen one
                // becomes chosen; otherwise each click flips the state.
                if (choiceType) {
                    if (!isChoice) {
                        isChoice = true;
                        setChoice(isChoice);
                    }
                } else {
                    isChoice = !isChoice;
                    setChoice(isChoice);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void setChoice(boolean choice) {
        isChoice = choice;
        if (choice) {
            itemMark.setVisibility(VISIBLE);
            itemText.setTextColor(textChoiceColor);
            setBackgroundColor(backChoiceColor);
        } else {
            itemMark.setVisibility(INVISIBLE);
            itemText.setTextColor(textNormalColor);
            setBackgroundColor(backNormalColor);
        }

        // The listener gets both true and false, including from direct setChoice calls rather than
        // clicks.
        if (choiceListener != null) {
            choiceListener.choice(isChoice);
        }

    }

    public void setTitle(String title) {
        this.title = title;
        // itemText is null only before init finishes; after that the label updates at once.
        if (itemText != null) {
            itemText.setText(title);
        }
    }

    /**
     * true 为单点，只能选中
     */
    public void setChoiceType(boolean choiceType) {
        this.choiceType = choiceType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Package-private, so only views in this package, such as LeftView, can register.
     */
    interface ChoiceListener {
        void choice(boolean isChoice);
    }
}
