/*
 * Binds the view fields of a MineActivity to views found by resource id under a given source, and
 * clears them again. bind looks up each id with findRequiredView, which in ButterKnife fails when
 * the view is absent. castView then converts the view to the field's declared type, and the quoted
 * string names the field for the error message. unbind sets the same fields back to null, so it
 * belongs after bind, once the views are no longer needed.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each field is assigned before the next id is
        // searched.
        View view;
        // mButtonView is a plain View field, so the found view is stored without a cast, as is
        // done again for mSettingPoint below.
        view = finder.findRequiredView(source, R.id.buttom, "field 'mButtonView'");
        target.mButtonView = view;
        view = finder.findRequiredView(source, R.id.myjumei_pull_down_general_view, "field 'mPullDownScrollView'");
        target.mPullDownScrollView = finder.castView(view, R.id.myjumei_pull_down_general_view, "field 'mPullDownScrollView'");
        view = finder.findRequiredView(source, R.id.mine_card_parent_ll, "field 'mCardParentLayout'");
        target.mCardParentLayout = finder.castView(view, R.id.mine_card_parent_ll, "field 'mCardParentLayout'");
        view = finder.findRequiredView(source, R.id.mine_ad_ll, "field 'mAdParentLayout'");
        target.mAdParentLayout = finder.castView(view, R.id.mine_ad_ll, "field 'mAdParentLayout'");
        // This description names both the field and the method 'customerLayout', since the same
        // required view carries the field and the click handler.
        view = finder.findRequiredView(source, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout' and method 'customerLayout'");
        target.mFooterCustomerLayout = finder.castView(view, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout'");
        // The listener is attached to the found view itself, after the field has been set, and it
        // receives both this binder and the target.
        view.setOnClickListener(new CustomerLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.mine_footer_customer_tv, "field 'mFooterCustomerView'");
        target.mFooterCustomerView = finder.castView(view, R.id.mine_footer_customer_tv, "field 'mFooterCustomerView'");
        view = finder.findRequiredView(source, R.id.mine_footer_phone_tv, "field 'mFooterPhoneView'");
        target.mFooterPhoneView = finder.castView(view, R.id.mine_footer_phone_tv, "field 'mFooterPhoneView'");
        view = finder.findRequiredView(source, R.id.mine_footer_uid_tv, "field 'mFooterUidView'");
        target.mFooterUidView = finder.castView(view, R.id.mine_footer_uid_tv, "field 'mFooterUidView'");
        view = finder.findRequiredView(source, R.id.mine_top, "field 'mHeaderLayout'");
        target.mHeaderLayout = finder.castView(view, R.id.mine_top, "field 'mHeaderLayout'");
        view = finder.findRequiredView(source, R.id.pull_down_general_scrollview, "field 'mMainScrollView'");
        target.mMainScrollView = finder.castView(view, R.id.pull_down_general_scrollview, "field 'mMainScrollView'");
        view = finder.findRequiredView(source, R.id.setting_point, "field 'mSettingPoint'");
        target.mSettingPoint = view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.refresh_progress, "field 'mRefreshProgress'");
        target.mRefreshProgress = finder.castView(view, R.id.refresh_progress, "field 'mRefreshProgress'");
        view = finder.findRequiredView(source, R.id.header_back_1, "field 'mHeaderBack1'");
        target.mHeaderBack1 = finder.castView(view, R.id.header_back_1, "field 'mHeaderBack1'");
        view = finder.findRequiredView(source, R.id.header_back_2, "field 'mHeaderBack2'");
        target.mHeaderBack2 = finder.castView(view, R.id.header_back_2, "field 'mHeaderBack2'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here; a field added to bind needs a matching line
        // in this method.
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
        target.mHeaderBack2 = null;
    }
}
