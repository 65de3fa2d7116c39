/*
 * Fills the four view fields of a CoutuanRemindProductView from a source view and clears them
 * again. Each lookup requires the id to exist with the matching type. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CoutuanRemindProductView_ViewBinding implements Unbinder {
    private CoutuanRemindProductView target;

    public CoutuanRemindProductView_ViewBinding(CoutuanRemindProductView target, View source) {
        this.target = target;


        target.img = Utils.findRequiredViewAsType(source, R.id.coutuan_remind_img, "field 'img'", CompactImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.coutuan_remind_title, "field 'title'", TextView.class);
        target.peopleCount = Utils.findRequiredViewAsType(source, R.id.coutuan_remind_people_count, "field 'peopleCount'", TextView.class);
        target.countdown = Utils.findRequiredViewAsType(source, R.id.coutuan_remind_countdown, "field 'countdown'", TextView.class);
    }

    @Override
    public void unbind() {
        CoutuanRemindProductView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check.
        this.target = null;


        target.img = null;
        target.title = null;
        target.peopleCount = null;
        target.countdown = null;
    }
}
