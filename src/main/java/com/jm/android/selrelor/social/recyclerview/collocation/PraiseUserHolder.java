/*
 * Binds one entry from the list of people who liked a post into item_social_detail_praise: avatar,
 * VIP badge, nickname, a signature line and a follow button. Avatar taps and user-info taps both
 * go through postUserEvent, which posts the user's uid on EventBus. The follow button is made
 * visible for everyone except the signed-in user, whose uid comes from SocialConfigManager.
 * resetViews hides the button, so only bindData can show it.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PraiseUserHolder extends ItemViewHolder2 {
    private ImageView avatar;
    private ImageView vipIcon;
    private TextView nickname;
    private TextView signature;
    private UserInfoBarAttentionButton attentionButton;

    public PraiseUserHolder(ViewGroup viewgroup) {
        super(viewgroup, R.layout.item_social_detail_praise);
    }

    @Override
    public void initViews() {
        avatar = (ImageView) getView(R.id.iv_avatar);
        vipIcon = (ImageView) getView(R.id.iv_vip);
        nickname = (TextView) getView(R.id.tv_nickname);
        signature = (TextView) getView(R.id.tv_signature);
        attentionButton = (UserInfoBarAttentionButton) getView(R.id.btn_attention);
    }

    @Override
    public void resetViews() {
        avatar.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        nickname.setText("");
        signature.setText("");
        attentionButton.setVisibility(View.GONE);
    }

    public void bindData( BaseViewHolder baseviewholder, int i,  List<?> list,  Object obj) {
        MessageThumbsRsp.PraisePeopleEntity praisepeopleentity = (MessageThumbsRsp.PraisePeopleEntity) list.get(i);
        // Returns early when the entry or its user_info is null, before any view, button state or
        // listener is set.
        if (praisepeopleentity == null || praisepeopleentity.user_info == null)
            return;
        com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity usersentity = praisepeopleentity.user_info;
        baseviewholder.setCircleImageUrl(R.id.iv_avatar, usersentity.avatar);
        baseviewholder.setCircleImageUrl(R.id.iv_vip, usersentity.vip_logo);
        baseviewholder.setText(R.id.tv_nickname, usersentity.nickname);
        baseviewholder.setText(R.id.tv_signature, getSignatureText(usersentity));
        // With no signed-in user getCurrentUid returns "", so the button appears unless the row's
        // uid is also "". A null row uid never matches, so the button is shown.
        if (!getCurrentUid().equals(usersentity.uid))
            attentionButton.setVisibility(View.VISIBLE);
        // Status and user are applied even when the button stays hidden.
        attentionButton.applyStatus(praisepeopleentity.is_attention);
        attentionButton.setUser(usersentity.uid, usersentity);
        avatar.setOnClickListener(new PraiseAvatarClickListener(this, usersentity, i));
        setOnClickListener(R.id.rl_user_info, new PraiseRowClickListener(this, usersentity, i));
    }

    /**
     * Picks recommend_desc first, then signature, then the default text. For example, an empty
     * recommend_desc with signature "hi" gives "hi".
     */
    private String getSignatureText( com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity usersentity) {
        String s = null;
        if (usersentity == null)
            s = getDefaultSignature();
        else
        if (!TextUtils.isEmpty(usersentity.recommend_desc))
            s = usersentity.recommend_desc;
        else
        if (!TextUtils.isEmpty(usersentity.signature))
            s = usersentity.signature;
        else
            s = getDefaultSignature();
        return s;
    }

    /**
     * Adds arg1 4003 and the row position as arg2 to the same what 1002 and uid message that the
     * forward listeners send without them. A null user posts nothing.
     */
    final void postUserEvent( com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity usersentity, int i) {
        if (usersentity != null) {
            Message message = Message.obtain();
            message.what = 1002;
            message.obj = usersentity.uid;
            message.arg1 = 4003;
            message.arg2 = i;
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Always returns a non-null string: "" when no social user is stored or its uid is empty.
     */
    private String getCurrentUid() {
        SocialUserRsp socialuserrsp = SocialConfigManager.getInstance().getSocialUser(mContext);
        String s;
        if (socialuserrsp != null)
            s = socialuserrsp.uid;
        else
            s = "";
        if (!TextUtils.isEmpty(s))
            return s;
        else
            return "";
    }

    /**
     * Uses the signature text from the common config document and falls back to a built-in string
     * when that text is empty.
     */
    private String getDefaultSignature() {
        String s = SocialConfigManager.getInstance().getCommonConfig().document.signature;
        if (TextUtils.isEmpty(s))
            s = "\u8fd9\u4e2a\u4eba\u5f88\u61d2,\u4ec0\u4e48\u90fd\u6ca1\u6709\u7559\u4e0b~";
        return s;
    }
}
