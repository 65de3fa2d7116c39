/*
 * Connects CoutuanMemberAvatars' annotated fields to its inflated layout by id and clears them on
 * unbind. ButterKnife.bind(this, v) in initView finds this class by name and passes the inflated
 * root as source, so every id must exist under that root.
 */
package com.jm.android.selrelor.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CoutuanMemberAvatars_ViewBinding implements Unbinder {
    private CoutuanMemberAvatars target;

    public CoutuanMemberAvatars_ViewBinding(CoutuanMemberAvatars target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing or the
        // view has another type, so the layout must keep the avatar views as CompactImageView, the
        // label as TextView and both rows as LinearLayout.
        target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", CompactImageView.class);
        target.groupBuyJoinedRole = Utils.findRequiredViewAsType(source, R.id.group_buy_joined_role, "field 'groupBuyJoinedRole'", TextView.class);
        target.memberAvatar1 = Utils.findRequiredViewAsType(source, R.id.member_avatar1, "field 'memberAvatar1'", CompactImageView.class);
        target.memberAvatar2 = Utils.findRequiredViewAsType(source, R.id.member_avatar2, "field 'memberAvatar2'", CompactImageView.class);
        target.memberAvatar3 = Utils.findRequiredViewAsType(source, R.id.member_avatar3, "field 'memberAvatar3'", CompactImageView.class);
        target.coutuanMemberFirst = Utils.findRequiredViewAsType(source, R.id.coutuan_member_first, "field 'coutuanMemberFirst'", LinearLayout.class);
        target.memberAvatar20 = Utils.findRequiredViewAsType(source, R.id.member_avatar20, "field 'memberAvatar20'", CompactImageView.class);
        target.memberAvatar21 = Utils.findRequiredViewAsType(source, R.id.member_avatar21, "field 'memberAvatar21'", CompactImageView.class);
        target.memberAvatar22 = Utils.findRequiredViewAsType(source, R.id.member_avatar22, "field 'memberAvatar22'", CompactImageView.class);
        target.memberAvatar23 = Utils.findRequiredViewAsType(source, R.id.member_avatar23, "field 'memberAvatar23'", CompactImageView.class);
        target.coutuanMemberSecond = Utils.findRequiredViewAsType(source, R.id.coutuan_member_second, "field 'coutuanMemberSecond'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before clearing each bound view, so a
        // second unbind sees null and throws. After unbind, updateStatus would reach null views.
        CoutuanMemberAvatars target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberAvatar = null;
        target.groupBuyJoinedRole = null;
        target.memberAvatar1 = null;
        target.memberAvatar2 = null;
        target.memberAvatar3 = null;
        target.coutuanMemberFirst = null;
        target.memberAvatar20 = null;
        target.memberAvatar21 = null;
        target.memberAvatar22 = null;
        target.memberAvatar23 = null;
        target.coutuanMemberSecond = null;
    }
}
