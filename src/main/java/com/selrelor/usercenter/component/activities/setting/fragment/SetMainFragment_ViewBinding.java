/*
 * Connects SetMainFragment's annotated view fields and click methods to the inflated layout. The
 * constructor finds each required view by id in source, casts it to the field's type and stores it
 * on the target. It also attaches debouncing click listeners that forward, inside click-tracing
 * calls, to onExitLoginClick and toGameClicked. unbind reverses this: it clears the target
 * reference and every field, detaches both listeners, and throws if it is called a second time.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.uiwidget.SetMenuItemLayout;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SetMainFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
     */
    private SetMainFragment target;

    /**
     * Only views that received a click listener are kept, so unbind can remove those listeners.
     */
    private View exitLoginView;
    private View toGameView;

    public SetMainFragment_ViewBinding(final SetMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error. This one view serves both as the exitLoginBtn
        // field and as the logout click target.
        view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginBtn' and method 'onExitLoginClick'");
        target.exitLoginBtn = Utils.castView(view, R.id.exit_login_btn, "field 'exitLoginBtn'", TextView.class);
        exitLoginView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap starts only one onExitLoginClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onExitLoginClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each lookup both finds the view and checks its type against SetMenuItemLayout, failing
        // with the quoted field name if either step fails.
        target.mUserProfile = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_user_profile, "field 'mUserProfile'", SetMenuItemLayout.class);
        target.mBindAccount = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_bind_account, "field 'mBindAccount'", SetMenuItemLayout.class);
        target.mAddrManage = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_addr_management, "field 'mAddrManage'", SetMenuItemLayout.class);
        target.mCertManage = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_id_cert_management, "field 'mCertManage'", SetMenuItemLayout.class);
        target.mShoppingFavor = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_shopping_favor, "field 'mShoppingFavor'", SetMenuItemLayout.class);
        target.mExpressBlackList = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_blacklist, "field 'mExpressBlackList'", SetMenuItemLayout.class);
        target.mCurrentSite = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_current_site, "field 'mCurrentSite'", SetMenuItemLayout.class);
        target.mNewMsgSetting = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_new_msg, "field 'mNewMsgSetting'", SetMenuItemLayout.class);
        target.mCareBaby = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_care_baby, "field 'mCareBaby'", SetMenuItemLayout.class);
        target.mModifyPassword = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_modify_password, "field 'mModifyPassword'", SetMenuItemLayout.class);
        target.mClearCache = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_clear_cache, "field 'mClearCache'", SetMenuItemLayout.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_about_us, "field 'mAboutUs'", SetMenuItemLayout.class);
        target.mDeveloperOptions = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_developers, "field 'mDeveloperOptions'", SetMenuItemLayout.class);
        // to_game is bound only for its click method and has no field, so this view is kept only
        // in toGameView, for unbinding.
        view = Utils.findRequiredView(source, R.id.to_game, "method 'toGameClicked'");
        toGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.toGameClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        SetMainFragment target = this.target;
        // Once target has been cleared, a second unbind fails with IllegalStateException instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exitLoginBtn = null;
        target.mUserProfile = null;
        target.mBindAccount = null;
        target.mAddrManage = null;
        target.mCertManage = null;
        target.mShoppingFavor = null;
        target.mExpressBlackList = null;
        target.mCurrentSite = null;
        target.mNewMsgSetting = null;
        target.mCareBaby = null;
        target.mModifyPassword = null;
        target.mClearCache = null;
        target.mAboutUs = null;
        target.mDeveloperOptions = null;

        // Removing the listeners means the views no longer hold references back to the fragment
        // through target.
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        toGameView.setOnClickListener(null);
        toGameView = null;
    }
}
