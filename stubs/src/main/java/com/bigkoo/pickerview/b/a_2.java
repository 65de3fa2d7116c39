// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds a date/time picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.view.TimePickerView;

public class a_2 {

    private final Context context;
    private final e listener;
    private boolean[] type = {true, true, true, false, false, false};
    private int submitColor;
    private int cancelColor;
    private int textSize;
    private int backgroundColor;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hours, minutes, seconds are picked. */
    public a_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    public a_2 a(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a_2 b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public a_2 d(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public a_2 c(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(context, listener, type, submitColor, cancelColor, backgroundColor);
    }
}
