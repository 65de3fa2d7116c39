package com.selrelor.usercenter.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The order list's merge-payment bar: a tap on it hands the listed unpaid orders to one payment
 * through the listener the order screens set.
 */
public class CombinationPayLayout extends FrameLayout {

    public interface OnCombinationPayListener {
        void onCombinationPay();
    }

    private OnCombinationPayListener onCombinationPayListener;

    public CombinationPayLayout(Context context) {
        this(context, null);
    }

    public CombinationPayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinationPayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCombinationPayListener != null) {
                    onCombinationPayListener.onCombinationPay();
                }
            }
        });
    }

    public void setOnCombinationPayListener(OnCombinationPayListener listener) {
        this.onCombinationPayListener = listener;
    }
}
