package com.selrelor.uiwidget.labelmark;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.uiwidget.lang.ViewSize;

/**
 * A label pinned on a picture: a dot and the label's name, placed at the label's share of its
 * parent's size. Taps on the dot or the name go to the bound listener.
 */
public class LabelMarkView extends LinearLayout {
    private final View icon;
    private final TextView name;
    private LabelActionListener labelActionListener;

    public LabelMarkView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(Color.WHITE);
        icon = new View(context);
        icon.setBackgroundDrawable(dotDrawable);
        addView(icon, new LayoutParams(dot, dot));
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setPadding(dot / 2, 0, dot / 2, 0);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelActionListener != null) {
                    labelActionListener.onClickIcon();
                }
            }
        });
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelActionListener != null) {
                    labelActionListener.onClickName();
                }
            }
        });
    }

    public void bindLabelActionListener(LabelActionListener labelActionListener) {
        this.labelActionListener = labelActionListener;
    }

    /** Shows the label's name and moves the view to the label's place in its parent. */
    public void setData(Label label) {
        name.setText(label.labelName);
        if (label.viewSize != null && label.parentSize != null) {
            setX(label.parentSize.x + label.viewSize.xPercent * label.parentSize.width);
            setY(label.parentSize.y + label.viewSize.yPercent * label.parentSize.height);
        }
        setVisibility(VISIBLE);
    }

    public interface LabelActionListener {
        void onClickIcon();

        void onClickName();
    }

    public static class Label {
        public String productId;
        public String labelId;
        public String labelName;
        public String scheme;
        public String detailScheme;
        public ViewSize viewSize;
        public ViewSize parentSize;
    }
}
