/*
 * Looks up six views by id and stores them in fields of SocialIndexActivityV2. unbind later clears
 * those fields. A view that is missing or of the wrong type makes the constructor fail at bind
 * time, and unbind may be called only once per binding.
 */
package com.jm.android.selrelor.social.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.views.SocialViewPageTitleLayout;

public class SocialIndexActivityV2_ViewBinding implements Unbinder {
    private SocialIndexActivityV2 target;

    public SocialIndexActivityV2_ViewBinding(SocialIndexActivityV2 target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public SocialIndexActivityV2_ViewBinding(SocialIndexActivityV2 target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has a different class.
        // The quoted field name only goes into that failure message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.social_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottomView'", ViewGroup.class);
        target.mSocialViewPageTitleLayout = Utils.findRequiredViewAsType(source, R.id.social_page_title, "field 'mSocialViewPageTitleLayout'", SocialViewPageTitleLayout.class);
        target.mSocialAllEmptyLayout = Utils.findRequiredViewAsType(source, R.id.social_all_empty_layout, "field 'mSocialAllEmptyLayout'", LinearLayout.class);
        target.mSocialAllReloadBtn = Utils.findRequiredViewAsType(source, R.id.social_all_reload_btn, "field 'mSocialAllReloadBtn'", Button.class);
        target.guideCreateAvImageView = Utils.findRequiredViewAsType(source, R.id.social_guide_create_av, "field 'guideCreateAvImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SocialIndexActivityV2 target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the binding's and the activity's references to the bound views.
        this.target = null;
        target.mViewPager = null;
        target.mBottomView = null;
        target.mSocialViewPageTitleLayout = null;
        target.mSocialAllEmptyLayout = null;
        target.mSocialAllReloadBtn = null;
        target.guideCreateAvImageView = null;
    }
}
