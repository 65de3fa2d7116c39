/*
 * Binds one SocialForward entry into the item_social_detail_comment layout: avatar, VIP badge,
 * nickname, forward text and creation time. Taps on the avatar or nickname post the author's uid
 * on EventBus through separate listeners. A tap on the whole row opens SocialDetailActivity for
 * the forward's show_id via openDetail. resetViews hides both images and clears the texts.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.content.Intent;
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

public class ForwardHolder extends ItemViewHolder2 {

    private ImageView avatar;
    private ImageView vipIcon;
    private TextView nickname;
    private TextView content;
    private TextView date;

    public ForwardHolder(ViewGroup viewgroup) {
        super(viewgroup, R.layout.item_social_detail_comment);
    }

    @Override
    public void initViews() {
        avatar = (ImageView) getView(R.id.iv_avatar);
        vipIcon = (ImageView) getView(R.id.iv_vip);
        nickname = (TextView) getView( R.id.tv_nickname);
        content = (TextView) getView( R.id.tv_content);
        date = (TextView) getView( R.id.tv_date);
    }

    @Override
    public void resetViews() {
        avatar.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        nickname.setText("");
        content.setText("");
        date.setText("");
    }

    public void bindData( BaseViewHolder baseviewholder, int i,  List<?> list,  Object obj) {
        SocialForward socialforward = (SocialForward) list.get(i);
        // A missing entry or missing user_info returns before any view or listener is set.
        if (socialforward == null || socialforward.user_info == null)
            return;
        SocialDetailTempUserInfo socialdetailtempuserinfo = socialforward.user_info;
        // Values are written through the BaseViewHolder passed in, not through the fields filled
        // in initViews.
        baseviewholder.setCircleImageUrl(R.id.iv_avatar, socialdetailtempuserinfo.avatar);
        baseviewholder.setCircleImageUrl(R.id.iv_vip, socialdetailtempuserinfo.vip_logo);
        baseviewholder.setText(R.id.tv_nickname, socialdetailtempuserinfo.nickname);
        baseviewholder.setText(R.id.tv_content, socialforward.forward_text);
        baseviewholder.setText(R.id.tv_date, socialforward.create_time);
        baseviewholder.setOnClickListener(R.id.iv_avatar, new ForwardAvatarClickListener(this, socialdetailtempuserinfo));
        baseviewholder.setOnClickListener(R.id.tv_nickname, new ForwardNicknameClickListener(this, socialdetailtempuserinfo));
        // The row listener is only attached when getItemView returns a view.
        View itemview = getItemView();
        if (itemview != null)
            itemview.setOnClickListener(new ForwardItemClickListener(this, socialforward));
    }

    /**
     * Does nothing for a null or empty id, so tapping a forward without a show_id opens nothing.
     * Otherwise it starts SocialDetailActivity from mContext with the id under the "show_id"
     * extra.
     */
    final void openDetail( String s) {
        if (!TextUtils.isEmpty(s)) {
            Intent intent = new Intent(mContext, SocialDetailActivity.class);
            intent.putExtra("show_id", s);
            mContext.startActivity(intent);
        }
    }


}
