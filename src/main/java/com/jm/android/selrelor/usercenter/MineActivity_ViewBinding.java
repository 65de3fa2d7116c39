/*
 * Looks up each view that MineActivity keeps in a field under a root view, assigns it to that
 * field, and routes a debounced click on the footer customer layout to customerLayout(). The
 * one-argument constructor uses the window's decor view as the root, so it only works once the
 * activity's content view is in place. unbind() undoes the work: it nulls every bound field and
 * detaches the click listener. Binding and unbinding happen once each per instance; a second
 * unbind() throws.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.ShadowView;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.OrderRecommendView;

public class MineActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); setting it to null there is what marks the bindings as cleared and
     * makes a repeat call fail.
     */
    private MineActivity target;
    /**
     * Kept apart from the activity's field because unbind() nulls that field before it removes the
     * click listener from this view.
     */
    private View view2131759065;

    public MineActivity_ViewBinding(MineActivity target) {
        // Searching from the decor view means any id in the activity's window can be found;
        // calling this before the content is set makes the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent under source, and the quoted text names
        // the field in that error; the ...AsType variants also cast and fail if the view has
        // another class.
        target.mButtonView = Utils.findRequiredView(source, R.id.buttom, "field 'mButtonView'");
        target.mPullDownScrollView = Utils.findRequiredViewAsType(source, R.id.myjumei_pull_down_general_view, "field 'mPullDownScrollView'", PullDownScrollView.class);
        target.mCardParentLayout = Utils.findRequiredViewAsType(source, R.id.mine_card_parent_ll, "field 'mCardParentLayout'", LinearLayout.class);
        target.mAdParentLayout = Utils.findRequiredViewAsType(source, R.id.mine_ad_ll, "field 'mAdParentLayout'", LinearLayout.class);
        View view;
        // This one view backs both a field and a click handler, so it is looked up once, cast for
        // the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout' and method 'customerLayout'");
        target.mFooterCustomerLayout = Utils.castView(view, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout'", LinearLayout.class);
        view2131759065 = view;
        // The debouncing listener drops a click that arrives right after another debounced click,
        // so a quick double tap does not run customerLayout() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerLayout();
            }
        });
        target.mFooterCustomerView = Utils.findRequiredViewAsType(source, R.id.mine_footer_customer_tv, "field 'mFooterCustomerView'", TextView.class);
        target.mFooterPhoneView = Utils.findRequiredViewAsType(source, R.id.mine_footer_phone_tv, "field 'mFooterPhoneView'", TextView.class);
        target.mFooterUidView = Utils.findRequiredViewAsType(source, R.id.mine_footer_uid_tv, "field 'mFooterUidView'", TextView.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.mine_top, "field 'mHeaderLayout'", MineHeaderLayout2.class);
        target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.pull_down_general_scrollview, "field 'mMainScrollView'", ObservableScrollView.class);
        target.mSettingPoint = Utils.findRequiredView(source, R.id.setting_point, "field 'mSettingPoint'");
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MineTitleLayout.class);
        target.mRefreshProgress = Utils.findRequiredViewAsType(source, R.id.refresh_progress, "field 'mRefreshProgress'", ProgressBar.class);
        target.mHeaderBack1 = Utils.findRequiredViewAsType(source, R.id.header_back_1, "field 'mHeaderBack1'", CompactImageView.class);
        target.mHeaderBackHui = Utils.findRequiredViewAsType(source, R.id.header_back_hui, "field 'mHeaderBackHui'", CompactImageView.class);
        target.mHeaderBack2 = Utils.findRequiredViewAsType(source, R.id.header_back_2, "field 'mHeaderBack2'", CompactImageView.class);
        target.mShadowView = Utils.findRequiredViewAsType(source, R.id.mine_shadow, "field 'mShadowView'", ShadowView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mine_loading_pb, "field 'mLoadingView'", ProgressBar.class);
        target.mMineRecommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_mine_recommend, "field 'mMineRecommendLayout'", LinearLayout.class);
        target.mineRecommendView = Utils.findRequiredViewAsType(source, R.id.mine_recommend_view, "field 'mineRecommendView'", OrderRecommendView.class);
    }

    @Override
    public void unbind() {
        MineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind() reaches the check above and throws
        // rather than repeating the work.
        this.target = null;

        // After this the activity's view fields are null, so any code touching them after unbind()
        // gets a NullPointerException.
        target.mButtonView = null;
        target.mPullDownScrollView = null;
        target.mCardParentLayout = null;
        target.mAdParentLayout = null;
        target.mFooterCustomerLayout = null;
        target.mFooterCustomerView = null;
        target.mFooterPhoneView = null;
        target.mFooterUidView = null;
        target.mHeaderLayout = null;
        target.mMainScrollView = null;
        target.mSettingPoint = null;
        target.mTitleBar = null;
        target.mRefreshProgress = null;
        target.mHeaderBack1 = null;
        target.mHeaderBackHui = null;
        target.mHeaderBack2 = null;
        target.mShadowView = null;
        target.mLoadingView = null;
        target.mMineRecommendLayout = null;
        target.mineRecommendView = null;

        // The anonymous listener holds the activity through the captured target, so it is removed
        // here so that the view no longer keeps it.
        view2131759065.setOnClickListener(null);
        view2131759065 = null;
    }
}
