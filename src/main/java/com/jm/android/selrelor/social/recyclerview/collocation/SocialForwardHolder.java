/*
 * Binds one forward entry into the comment row layout: avatar, VIP badge, nickname, forward text,
 * and create_time shown as given. Avatar and nickname taps post an EventBus Message with what 1002
 * and the forwarder's uid. A tap elsewhere on the row opens SocialDetailActivity for the forwarded
 * post, passing its id as the "show_id" extra.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialForward;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SocialForwardHolder extends CommonViewHolder {

    private ImageView avatar;
    private ImageView vip;
    private TextView  nickname;
    private TextView  content;
    private TextView  date;

    public SocialForwardHolder(final ViewGroup parent) {
        super(parent, R.layout.item_social_detail_comment);
    }

    @Override
    public void initViews() {
        avatar = getView(R.id.iv_avatar);
        vip = getView(R.id.iv_vip);
        nickname = getView(R.id.tv_nickname);
        content = getView(R.id.tv_content);
        date = getView(R.id.tv_date);
    }

    /**
     * Only the views this holder binds are reset; the layout's other views are not touched here.
     */
    @Override
    public void hideAll() {
        avatar.setVisibility(View.GONE);
        vip.setVisibility(View.GONE);
        nickname.setText("");
        content.setText("");
        date.setText("");
    }

    @Override
    public void bindData(final BaseViewHolder2 viewHolder, final int position, final List<?> dataList, Object extra) {
        final SocialForward forward = (SocialForward) dataList.get(position);
        // A null forward or user returns before any listener is set, so the row keeps whatever its
        // previous bind installed.
        if (forward == null || forward.user_info == null) {
            return;
        }
        final SocialDetailTempUserInfo userInfo = forward.user_info;
        viewHolder.setCircleImageUrl(R.id.iv_avatar, userInfo.avatar);
        viewHolder.setCircleImageUrl(R.id.iv_vip, userInfo.vip_logo);
        viewHolder.setText(R.id.tv_nickname, userInfo.nickname);
        viewHolder.setText(R.id.tv_content, forward.forward_text);
        // create_time is shown unformatted, unlike SocialCommentHolder, which formats add_date.
        viewHolder.setText(R.id.tv_date, forward.create_time);
        viewHolder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same event a comment avatar tap posts, so subscribers can treat both
                // alike.
                Message newMessage = Message.obtain();
                newMessage.what = 1002;
                newMessage.obj = userInfo.uid;
                EventBus.getDefault().post(newMessage);
            }
        });
        viewHolder.setOnClickListener(R.id.tv_nickname, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message newMessage = Message.obtain();
                newMessage.what = 1002;
                newMessage.obj = userInfo.uid;
                EventBus.getDefault().post(newMessage);
            }
        });
        // The detail listener goes on the whole item view. The avatar and nickname still send
        // their own event, because a child view with a click listener takes the tap first.
        View itemView = getItemView();
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDetail(forward.show_id);
                }
            });

        }
    }

    private void openDetail(final String showId) {
        // An empty show_id opens nothing.
        if (TextUtils.isEmpty(showId)) {
            return;
        }
        Intent intent = new Intent(mContext, SocialDetailActivity.class);
        intent.putExtra("show_id", showId);
        mContext.startActivity(intent);
    }

}
