/*
 * ButterKnife binding for TimeLimitShopViewHolder. The constructor finds eight views by id under
 * the given root and assigns each to the holder field of the same name; the
 * time_limit_recyclerivew id is expected to be a TimeLimitViewPager. findRequiredViewAsType throws
 * when a view is missing or has another type, and unbind clears every bound field so the holder
 * stops referencing its views.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.TimeLimitViewPager;
import com.jm.android.selrelor.widget.TimeLimitCountdown;

public class TimeLimitShopViewHolder_ViewBinding implements Unbinder {

    private TimeLimitShopViewHolder holder;

    public TimeLimitShopViewHolder_ViewBinding(TimeLimitShopViewHolder target, View source) {
        holder = target;
        target.startTime = Utils.findRequiredViewAsType(source, R.id.time_limit_start_time, "field 'startTime'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.time_limit_more, "field 'more'", TextView.class);
        target.countdown = Utils.findRequiredViewAsType(source, R.id.time_limit_countdown, "field 'countdown'", TimeLimitCountdown.class);
        target.jmViewPager = Utils.findRequiredViewAsType(source, R.id.time_limit_recyclerivew, "field 'jmViewPager'", TimeLimitViewPager.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.llPagerDots = Utils.findRequiredViewAsType(source, R.id.ll_pager_dots, "field 'llPagerDots'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.time_limit_title, "field 'title'", TextView.class);
        target.llPagerDotsTop = Utils.findRequiredViewAsType(source, R.id.ll_pager_dots_top, "field 'llPagerDotsTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TimeLimitShopViewHolder target = holder;
        // holder is cleared before the fields, so only the first unbind succeeds and each later
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.startTime = null;
        target.more = null;
        target.countdown = null;
        target.jmViewPager = null;
        target.contentView = null;
        target.llPagerDots = null;
        target.title = null;
        target.llPagerDotsTop = null;
    }
}
