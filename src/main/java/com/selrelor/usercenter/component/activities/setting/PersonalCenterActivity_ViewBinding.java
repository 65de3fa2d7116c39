/*
 * Looks up each required child view of the personal-center screen by resource id and stores it in
 * the matching field of the activity, then clears those fields again in unbind. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * root it is given. Each lookup goes through ButterKnife's Utils, which throws if the id is absent
 * or, for typed lookups, if the view has another class, so construction fails at the first missing
 * view. A binding can be unbound only once, because unbind drops the stored target and throws when
 * called again.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind sets this to null, and that null marks the binding
   * as cleared.
   */
  private PersonalCenterActivity target;

  /**
   * Searches from the whole window's decor view, so the activity's content view must already be
   * set when this runs, or the required lookups fail.
   */
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class; the quoted field name is put in the
    // error message when the id is absent or the type does not match.
    target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
    target.mMemberCenterHeaderPhotoIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_photo_ico, "field 'mMemberCenterHeaderPhotoIco'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_backbtn, "field 'mBackBtn'", TextView.class);
    // These row layouts are bound as plain View with no type check, while their value labels
    // further down are checked as TextView.
    target.mRules = Utils.findRequiredView(source, R.id.personal_center_rules, "field 'mRules'");
    target.mNicknameLayout = Utils.findRequiredView(source, R.id.personal_center_nickname_layout, "field 'mNicknameLayout'");
    target.mBindPhoneLayout = Utils.findRequiredView(source, R.id.personal_center_bind_phone_layout, "field 'mBindPhoneLayout'");
    target.mGenderLayout = Utils.findRequiredView(source, R.id.personal_center_gender_layout, "field 'mGenderLayout'");
    target.mSignLayout = Utils.findRequiredView(source, R.id.personal_center_sign_layout, "field 'mSignLayout'");
    target.mBirthLayout = Utils.findRequiredView(source, R.id.personal_center_birth_layout, "field 'mBirthLayout'");
    target.mRegionLayout = Utils.findRequiredView(source, R.id.personal_center_region_layout, "field 'mRegionLayout'");
    target.mWechatLayout = Utils.findRequiredView(source, R.id.personal_center_wechat_layout, "field 'mWechatLayout'");
    target.mWeiboLayout = Utils.findRequiredView(source, R.id.personal_center_weibo_layout, "field 'mWeiboLayout'");
    target.mNicknameValue = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname_value, "field 'mNicknameValue'", TextView.class);
    target.mBindPhoneValue = Utils.findRequiredViewAsType(source, R.id.personal_center_bind_phone_value, "field 'mBindPhoneValue'", TextView.class);
    target.mGenderValue = Utils.findRequiredViewAsType(source, R.id.personal_center_gender_value, "field 'mGenderValue'", TextView.class);
    target.mSignValue = Utils.findRequiredViewAsType(source, R.id.personal_center_sign_value, "field 'mSignValue'", TextView.class);
    target.mBirthValue = Utils.findRequiredViewAsType(source, R.id.personal_center_birth_value, "field 'mBirthValue'", TextView.class);
    target.mRegionValue = Utils.findRequiredViewAsType(source, R.id.personal_center_region_value, "field 'mRegionValue'", TextView.class);
    target.mWechatValue = Utils.findRequiredViewAsType(source, R.id.personal_center_wechat_value, "field 'mWechatValue'", TextView.class);
    target.mWeiboValue = Utils.findRequiredViewAsType(source, R.id.personal_center_weibo_value, "field 'mWeiboValue'", TextView.class);
    // Red-dot indicator images; the field userInfoResPoint is bound to the userinfo_red_point id.
    target.bindMobileRedPoint = Utils.findRequiredViewAsType(source, R.id.bind_mobile_red_point, "field 'bindMobileRedPoint'", ImageView.class);
    target.userInfoResPoint = Utils.findRequiredViewAsType(source, R.id.userinfo_red_point, "field 'userInfoResPoint'", ImageView.class);
    target.mSignRedPoint = Utils.findRequiredViewAsType(source, R.id.personal_center_sign_red_point, "field 'mSignRedPoint'", ImageView.class);
    target.mBirthRedPoint = Utils.findRequiredViewAsType(source, R.id.personal_center_birth_red_point, "field 'mBirthRedPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind fails fast here instead of running again over fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so this binding no longer holds the activity after unbind.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer refers to the views
    // of the layout it was bound to.
    target.mMemberCenterHeaderIco = null;
    target.mMemberCenterHeaderPhotoIco = null;
    target.mTvName = null;
    target.mTvCurrentLevel = null;
    target.mBackBtn = null;
    target.mRules = null;
    target.mNicknameLayout = null;
    target.mBindPhoneLayout = null;
    target.mGenderLayout = null;
    target.mSignLayout = null;
    target.mBirthLayout = null;
    target.mRegionLayout = null;
    target.mWechatLayout = null;
    target.mWeiboLayout = null;
    target.mNicknameValue = null;
    target.mBindPhoneValue = null;
    target.mGenderValue = null;
    target.mSignValue = null;
    target.mBirthValue = null;
    target.mRegionValue = null;
    target.mWechatValue = null;
    target.mWeiboValue = null;
    target.bindMobileRedPoint = null;
    target.userInfoResPoint = null;
    target.mSignRedPoint = null;
    target.mBirthRedPoint = null;
  }
}
