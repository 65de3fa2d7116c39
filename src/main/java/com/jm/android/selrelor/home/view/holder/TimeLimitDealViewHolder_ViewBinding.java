/*
 * ButterKnife binding for TimeLimitDealViewHolder. The constructor looks up each of the six views
 * by id under the given root and assigns it to the matching holder field; unbind clears those
 * fields and the stored holder. findRequiredViewAsType throws when a view is missing or has
 * another type, so the layout must contain all six ids with these classes.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.TimeLimitCountdown;
import com.selrelor.ui.widget.JMHorizontalView;

public class TimeLimitDealViewHolder_ViewBinding implements Unbinder {

    private TimeLimitDealViewHolder holder;

    public TimeLimitDealViewHolder_ViewBinding(TimeLimitDealViewHolder target, View source) {
        holder = target;
        target.startTime = Utils.findRequiredViewAsType(source, R.id.time_limit_start_time, "field 'startTime'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.time_limit_more, "field 'more'", TextView.class);
        target.countdown = Utils.findRequiredViewAsType(source, R.id.time_limit_countdown, "field 'countdown'", TimeLimitCountdown.class);
        target.recyclerivew = Utils.findRequiredViewAsType(source, R.id.time_limit_recyclerivew, "field 'recyclerivew'", JMHorizontalView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.time_limit_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeLimitDealViewHolder target = holder;
        // holder is cleared before the fields, so unbind works once and every later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.startTime = null;
        target.more = null;
        target.countdown = null;
        target.recyclerivew = null;
        target.contentView = null;
        target.title = null;
    }
}
