// Stand-in for Android-PickerView (com.bigkoo.pickerview): told of the date the user picked.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {
    void a(Date date, View view);
}
