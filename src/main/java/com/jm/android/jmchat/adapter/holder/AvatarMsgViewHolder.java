/*
 * Binds the sender's avatar and VIP badge for chat rows that show who sent them, and wires a tap
 * on the avatar. bindMessage runs the parent binding first, which fills imHeader and calls
 * bindContent and bindTime. It then attaches the click handler and loads both images from that
 * header, so avatar binding always sees the newly bound message.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;

abstract class AvatarMsgViewHolder extends BaseChatViewHolder {

    CompactImageView avatarView;
    CompactImageView vipLogoView;

    AvatarMsgViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView, context, adapter);
        avatarView = (CompactImageView) itemView.findViewById(R.id.msger_avatar);
        // The circular crop and grey placeholder are set once here; loadAvatars reuses the same
        // colour when the sender has no head URL.
        avatarView.roundAsCircle(true);
        avatarView.setPlaceholderId(R.color.color_c3c3c3);

        vipLogoView = (CompactImageView) itemView.findViewById(R.id.msger_vip_logo);
        vipLogoView.roundAsCircle(true);
    }

    @Override
    public void bindMessage(IM newMsg) {
        super.bindMessage(newMsg);
        bindAvatarClick();
        loadAvatars();
    }

    void loadAvatars() {
        String userHeaderUrl = imHeader.senderHeadUrl;
        if (!TextUtils.isEmpty(userHeaderUrl)) {
            ImageLoader2.getInstance().displayImage(context, userHeaderUrl, avatarView);
        } else {
            avatarView.setImageResource(R.color.color_c3c3c3);
        }

        // The badge view is set to GONE, so it takes no space, when no logo URL comes back for the
        // sender's grade; otherwise it is made visible before loading.
        String vip_log = UserLevelUtils.getVipLogo(this.context, imHeader.senderVipGrade);
        if (!TextUtils.isEmpty(vip_log)) {
            vipLogoView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(context, vip_log, vipLogoView);
        } else {
            vipLogoView.setVisibility(View.GONE);
        }
    }

    void bindAvatarClick() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While JavRoom reports its activity as displayed, the tap only broadcasts a close
                // request. Otherwise the adapter handler gets code 9014 before the profile page
                // opens with the sender id and a source tag.
                if (JavRoom.isActivityDisplay()) {
                    // Ask the chat view to close and show the floating window for this user
                    Intent intent = new Intent("com.jmchat.close.chatview");
                    intent.putExtra("display_floating", true);
                    intent.putExtra("user_id", imHeader.senderId);
                    context.sendBroadcast(intent);
                } else {
                    chatAdapter.imHandler.sendEmptyMessage(9014);
                    Intent intent = new Intent(context, OwnerActivity.class);
                    intent.putExtra("uid", imHeader.senderId);
                    intent.putExtra("key_from_where", "c_page_chat_room");
                    context.startActivity(intent);
                }

            }
        });
    }
}
