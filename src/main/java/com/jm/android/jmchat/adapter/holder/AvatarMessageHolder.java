/*
 * Adds a circular sender avatar and a VIP badge to the time-stamped holder. bind first runs the
 * parent binding, which sets header. It then attaches the avatar click listener and loads both
 * images from that header, so a subclass override must call super.bind for the avatar to refresh.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.util.GradeUtils;
import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

abstract class AvatarMessageHolder extends TimedMessageHolder {

    CompactImageView avatarView;
    CompactImageView vipLogoView;

    /**
     * Both image views must exist in the item layout, because the findViewById results are used
     * directly.
     */
    AvatarMessageHolder(View itemView, Context context, ChatMessageAdapter adapter) {
        super(itemView, context, adapter);
        avatarView = (CompactImageView) itemView.findViewById(R.id.msger_avatar);
        avatarView.roundAsCircle(true);
        avatarView.setPlaceholderId(R.color.color_c3c3c3);
        vipLogoView = (CompactImageView) itemView.findViewById(R.id.msger_vip_logo);
        vipLogoView.roundAsCircle(true);
    }

    @Override
    public void bind(IM msg) {
        super.bind(msg);
        bindAvatarClick();
        loadAvatars();
    }

    /**
     * A null or empty avatar URL falls back to the same grey colour used as the placeholder, which
     * also replaces an image left from a previously bound message. The VIP badge is set to GONE,
     * taking no space, when GradeUtils returns no URL for the sender's grade.
     */
    void loadAvatars(){
        String senderAvatarUrl = header.senderHeadUrl;
        if (!TextUtils.isEmpty(senderAvatarUrl)) {
            ImageLoader.getInstance().loadImage(context, senderAvatarUrl, avatarView);
        } else {
            avatarView.setImageResource(R.color.color_c3c3c3);
        }
        String vipLogo = GradeUtils.getVipLogoUrl(context,header.senderVipGrade);
        if(!TextUtils.isEmpty(vipLogo)){
            vipLogoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, vipLogo, vipLogoView);
        } else {
            vipLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener is created on every bind and replaces the previous one.
     */
    void bindAvatarClick() {
        avatarView.setOnClickListener(new AvatarClickListener(this));
    }

}
