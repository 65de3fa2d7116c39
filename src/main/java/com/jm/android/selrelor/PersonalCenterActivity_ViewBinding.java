/*
 * Connects a PersonalCenterActivity to the views of its layout and later releases them. The
 * constructor looks up each view id under the given source view and stores the result in the
 * matching field of the activity, so those fields are usable once it returns. unbind then sets
 * every one of those fields back to null and drops the held activity. The two must run in that
 * order, and unbind may run only once per binding, because the cleared target is what marks it as
 * done.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;

/**
 * Implements the Unbinder contract, so an owner can keep this object and release the views through
 * unbind without knowing the field list.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is non-null from construction until unbind, and its
     * null value is the sign that the bindings are cleared.
     */
    private PersonalCenterActivity target;

    /**
     * Each lookup searches the view tree under source. If an id is missing, the library call
     * throws and the quoted field text appears in the error, so a layout that drops one of these
     * ids makes binding fail at once rather than leave a null field.
     */
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
        this.target = target;

        // The typed lookups cast the found view to the given class. A layout that declares, for
        // example, personal_center_backbtn as something other than a TextView fails here instead
        // of at first use.
        target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
        target.mMemberCenterHeaderPhotoIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_photo_ico, "field 'mMemberCenterHeaderPhotoIco'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
        target.mPersonalCenterLevelLayout = Utils.findRequiredViewAsType(source, R.id.personal_center_level_layout, "field 'mPersonalCenterLevelLayout'", RelativeLayout.class);
        target.mPersonalCenterBuyLikeLayout = Utils.findRequiredViewAsType(source, R.id.personal_center_buy_like_layout, "field 'mPersonalCenterBuyLikeLayout'", RelativeLayout.class);
        target.mPersonalCenterLevelValue = Utils.findRequiredViewAsType(source, R.id.personal_center_level_value, "field 'mPersonalCenterLevelValue'", TextView.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_backbtn, "field 'mBackBtn'", TextView.class);
        target.mHeaderIco = Utils.findRequiredViewAsType(source, R.id.personal_center_header_ico, "field 'mHeaderIco'", CompactImageView.class);
        target.mGradeProgressBar = Utils.findRequiredViewAsType(source, R.id.personal_center_member_grade_progress, "field 'mGradeProgressBar'", ProgressBar.class);
        target.mGradeNow = Utils.findRequiredViewAsType(source, R.id.personal_center_member_grade_now, "field 'mGradeNow'", TextView.class);
        target.mGradeNext = Utils.findRequiredViewAsType(source, R.id.personal_center_member_grade_next, "field 'mGradeNext'", TextView.class);
        target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.personal_center_current_level, "field 'mCurrentLevel'", TextView.class);
        target.mShopedInfo = Utils.findRequiredViewAsType(source, R.id.personal_center_shopped_tip, "field 'mShopedInfo'", TextView.class);
        target.mUpgradeInfo = Utils.findRequiredViewAsType(source, R.id.personal_center_upgrage_tip, "field 'mUpgradeInfo'", TextView.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.personal_center_upgrade_rules_tip, "field 'mTips'", TextView.class);
        // From here on, rows and containers are fetched with the untyped lookup and stored as
        // plain View, since no class argument is passed. Giving one of these fields a narrower
        // type would need the typed lookup used above.
        target.mRules = Utils.findRequiredView(source, R.id.personal_center_rules, "field 'mRules'");
        target.mNicknameLayout = Utils.findRequiredView(source, R.id.personal_center_nickname_layout, "field 'mNicknameLayout'");
        target.mBindPhoneLayout = Utils.findRequiredView(source, R.id.personal_center_bind_phone_layout, "field 'mBindPhoneLayout'");
        target.mResetPassLayout = Utils.findRequiredView(source, R.id.personal_center_reset_pass_layout, "field 'mResetPassLayout'");
        target.mMyjumeiRecord = Utils.findRequiredView(source, R.id.myjumei_record, "field 'mMyjumeiRecord'");
        target.mAddressSetting = Utils.findRequiredView(source, R.id.address_settings, "field 'mAddressSetting'");
        target.mGenderLayout = Utils.findRequiredView(source, R.id.personal_center_gender_layout, "field 'mGenderLayout'");
        target.mSignLayout = Utils.findRequiredView(source, R.id.personal_center_sign_layout, "field 'mSignLayout'");
        target.mMoreLayout = Utils.findRequiredView(source, R.id.personal_center_more_layout, "field 'mMoreLayout'");
        target.mBirthLayout = Utils.findRequiredView(source, R.id.personal_center_birth_layout, "field 'mBirthLayout'");
        target.mNicknameValue = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname_value, "field 'mNicknameValue'", TextView.class);
        target.mBindPhoneValue = Utils.findRequiredViewAsType(source, R.id.personal_center_bind_phone_value, "field 'mBindPhoneValue'", TextView.class);
        target.mGenderValue = Utils.findRequiredViewAsType(source, R.id.personal_center_gender_value, "field 'mGenderValue'", TextView.class);
        target.mSignValue = Utils.findRequiredViewAsType(source, R.id.personal_center_sign_value, "field 'mSignValue'", TextView.class);
        target.mMoreValue = Utils.findRequiredViewAsType(source, R.id.personal_center_more_value, "field 'mMoreValue'", TextView.class);
        target.mBirthValue = Utils.findRequiredViewAsType(source, R.id.personal_center_birth_value, "field 'mBirthValue'", TextView.class);
        // The four red-point markers are ImageViews. The lookup order has no effect on the result,
        // as each field is assigned independently.
        target.bindMobileRedPoint = Utils.findRequiredViewAsType(source, R.id.bind_mobile_red_point, "field 'bindMobileRedPoint'", ImageView.class);
        target.userInfoResPoint = Utils.findRequiredViewAsType(source, R.id.userinfo_red_point, "field 'userInfoResPoint'", ImageView.class);
        target.mSignRedPoint = Utils.findRequiredViewAsType(source, R.id.personal_center_sign_red_point, "field 'mSignRedPoint'", ImageView.class);
        target.mMoreRedPoint = Utils.findRequiredViewAsType(source, R.id.personal_center_more_red_point, "field 'mMoreRedPoint'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity at hand for the clearing below after this.target is
        // set to null.
        PersonalCenterActivity target = this.target;
        // A second call finds the target already null and throws, so owners must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here. A new binding added above needs a
        // matching line in this list, or its view stays referenced after unbind.
        target.mMemberCenterHeaderIco = null;
        target.mMemberCenterHeaderPhotoIco = null;
        target.mTvName = null;
        target.mTvCurrentLevel = null;
        target.mPersonalCenterLevelLayout = null;
        target.mPersonalCenterBuyLikeLayout = null;
        target.mPersonalCenterLevelValue = null;
        target.mBackBtn = null;
        target.mHeaderIco = null;
        target.mGradeProgressBar = null;
        target.mGradeNow = null;
        target.mGradeNext = null;
        target.mCurrentLevel = null;
        target.mShopedInfo = null;
        target.mUpgradeInfo = null;
        target.mTips = null;
        target.mRules = null;
        target.mNicknameLayout = null;
        target.mBindPhoneLayout = null;
        target.mResetPassLayout = null;
        target.mMyjumeiRecord = null;
        target.mAddressSetting = null;
        target.mGenderLayout = null;
        target.mSignLayout = null;
        target.mMoreLayout = null;
        target.mBirthLayout = null;
        target.mNicknameValue = null;
        target.mBindPhoneValue = null;
        target.mGenderValue = null;
        target.mSignValue = null;
        target.mMoreValue = null;
        target.mBirthValue = null;
        target.bindMobileRedPoint = null;
        target.userInfoResPoint = null;
        target.mSignRedPoint = null;
        target.mMoreRedPoint = null;
    }
}
