/*
 * Connects CoutuanCountdown's annotated fields to the views of its inflated layout by id and
 * clears them again on unbind. ButterKnife.bind in CoutuanCountdown finds this class by name and
 * runs the constructor with the inflated view as source.
 */
package com.jm.android.selrelor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CoutuanCountdown_ViewBinding implements Unbinder {
    private CoutuanCountdown target;

    public CoutuanCountdown_ViewBinding(CoutuanCountdown target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.leftLine = Utils.findRequiredView(source, R.id.ct_left_line, "field 'leftLine'");
        target.hourView = Utils.findRequiredViewAsType(source, R.id.ct_hour, "field 'hourView'", TextView.class);
        target.separate1 = Utils.findRequiredViewAsType(source, R.id.ct_separate_1, "field 'separate1'", TextView.class);
        target.minuteView = Utils.findRequiredViewAsType(source, R.id.ct_minute, "field 'minuteView'", TextView.class);
        target.separate2 = Utils.findRequiredViewAsType(source, R.id.ct_separate_2, "field 'separate2'", TextView.class);
        target.msView = Utils.findRequiredViewAsType(source, R.id.ct_ms, "field 'msView'", TextView.class);
        target.rightLine = Utils.findRequiredView(source, R.id.ct_right_line, "field 'rightLine'");
    }

    @Override
    public void unbind() {
        CoutuanCountdown target = this.target;
        // A second unbind throws, since the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLine = null;
        target.hourView = null;
        target.separate1 = null;
        target.minuteView = null;
        target.separate2 = null;
        target.msView = null;
        target.rightLine = null;
    }
}
