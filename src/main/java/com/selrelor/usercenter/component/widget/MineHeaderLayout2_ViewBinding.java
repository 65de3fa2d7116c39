/*
 * Connects each annotated field of MineHeaderLayout2 to its view inside the inflated header by id,
 * and nulls them all again on unbind. The constructor finds all sixteen views in order; every
 * lookup is required, so a missing id or a view of the wrong type throws with the quoted field
 * description. unbind may run once per binding.
 */
package com.selrelor.usercenter.component.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.selrelor.usercenter.component.R;

public class MineHeaderLayout2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private MineHeaderLayout2 target;

    public MineHeaderLayout2_ViewBinding(MineHeaderLayout2 target) {
        // The layout itself is used as the search root, so the ids must be found among its
        // inflated children.
        this(target, target);
    }

    public MineHeaderLayout2_ViewBinding(MineHeaderLayout2 target, View source) {
        this.target = target;

        // photoContainer and sexAgeContainer are declared as plain View, so they are looked up
        // without a type check.
        target.photoContainer = Utils.findRequiredView(source, R.id.uc_photo_container, "field 'photoContainer'");
        target.mTopPortraitImageView = Utils.findRequiredViewAsType(source, R.id.mine_top_portrait_civ, "field 'mTopPortraitImageView'", CircleImageView.class);
        target.mTopUnLoginedLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_unLogined_ll, "field 'mTopUnLoginedLayout'", ViewGroup.class);
        target.mRegisterLoginTextView = Utils.findRequiredViewAsType(source, R.id.mine_top_register_login_tv, "field 'mRegisterLoginTextView'", TextView.class);
        target.mTopLoginedLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_logined_ll, "field 'mTopLoginedLayout'", ViewGroup.class);
        target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.more_top_nick_name_tv, "field 'mNickNameTextView'", TextView.class);
        target.mTopItemLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_item_ll, "field 'mTopItemLayout'", LinearLayout.class);
        target.mIvMemberEntry = Utils.findRequiredViewAsType(source, R.id.iv_member_entry, "field 'mIvMemberEntry'", CompactImageView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'sex'", ImageView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
        target.constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'constellation'", TextView.class);
        target.province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'province'", TextView.class);
        target.badge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'badge'", CompactImageView.class);
        target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_badge_title, "field 'badgeTitle'", TextView.class);
        target.sexAgeContainer = Utils.findRequiredView(source, R.id.sex_age_container, "field 'sexAgeContainer'");
        target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineHeaderLayout2 target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the layout's methods that touch these fields, such as loadData, would fail
        // with a null reference, so none may run after unbind.
        target.photoContainer = null;
        target.mTopPortraitImageView = null;
        target.mTopUnLoginedLayout = null;
        target.mRegisterLoginTextView = null;
        target.mTopLoginedLayout = null;
        target.mNickNameTextView = null;
        target.mTopItemLayout = null;
        target.mIvMemberEntry = null;
        target.sex = null;
        target.age = null;
        target.constellation = null;
        target.province = null;
        target.badge = null;
        target.badgeTitle = null;
        target.sexAgeContainer = null;
        target.iv_bottom = null;
    }
}
