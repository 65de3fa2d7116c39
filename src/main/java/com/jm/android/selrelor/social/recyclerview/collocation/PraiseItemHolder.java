/*
 * Shows one person who liked a post: a circular avatar and VIP badge, a nickname, a one-line
 * description and a follow button. initViews caches the views, hideAll blanks them, and bindData
 * fills them from the MessageThumbsRsp.PraisePeopleEntity at the given position in the data list.
 * The description falls back from the recommendation text to the user's signature and then to a
 * configured default. Tapping the avatar or the user-info row posts an Android Message on the
 * default EventBus carrying the user's uid and list position, so a subscriber there handles the
 * tap.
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
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 点赞头像
 */

public class PraiseItemHolder extends CommonViewHolder {

    private ImageView avatarImage;
    private ImageView vipIcon;
    private TextView nicknameView;
    private TextView signatureView;
    private UserInfoBarAttentionButton attentionButton;

    public PraiseItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_detail_praise);
    }

    @Override
    public void initViews() {
        avatarImage = getView(R.id.iv_avatar);
        vipIcon = getView(R.id.iv_vip);
        nicknameView = getView(R.id.tv_nickname);
        signatureView = getView(R.id.tv_signature);
        attentionButton = getView(R.id.btn_attention);
    }

    @Override
    public void hideAll() {

        avatarImage.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        nicknameView.setText("");
        signatureView.setText("");
        attentionButton.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, final int position, List<?> datas, Object extra) {

        // The cast assumes every element of datas is a PraisePeopleEntity; an entry that is null
        // or has no user_info leaves the row untouched.
        MessageThumbsRsp.PraisePeopleEntity praisePeopleEntity = (MessageThumbsRsp.PraisePeopleEntity) datas.get(position);
        if(praisePeopleEntity != null && praisePeopleEntity.user_info != null){
            final SearchUserRsp.UsersEntity userInfo = praisePeopleEntity.user_info;
            holder.setCircleImageUrl(R.id.iv_avatar, userInfo.avatar);
            holder.setCircleImageUrl(R.id.iv_vip, userInfo.vip_logo);
            holder.setText(R.id.tv_nickname, userInfo.nickname);
            holder.setText(R.id.tv_signature, getDescription(userInfo));
            // getCurrentUid never returns null, so equals is safe to call even when nobody is
            // logged in; a row for the current user keeps whatever visibility the button already
            // had.
            if(!getCurrentUid().equals(userInfo.uid)) {
                attentionButton.setVisibility(View.VISIBLE);
            }
            // The follow state and user are applied whether or not the button was made visible
            // above.
            attentionButton.applyStatus(praisePeopleEntity.is_attention);
            attentionButton.setUser(userInfo.uid, userInfo);
            // Both listeners capture this bind's userInfo and position, and the next bindData on a
            // recycled holder replaces them.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postUserClick(userInfo,position);
                }
            });
            setOnClickListener(R.id.rl_user_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postUserClick(userInfo,position);
                }
            });
        }
    }

    /**
     * Returns the first non-empty of recommend_desc and signature; for a null entity, or when both
     * are empty, it uses the configured default signature.
     */
    private String getDescription(SearchUserRsp.UsersEntity entity) {
        if (entity == null) {
            return getDefaultSignature();
        }else if (!TextUtils.isEmpty(entity.recommend_desc)) {
            return entity.recommend_desc;
        } else if (!TextUtils.isEmpty(entity.signature)) {
            return entity.signature;
        } else {
            return getDefaultSignature();
        }
    }


    private void postUserClick(SearchUserRsp.UsersEntity usersEntity,
                               int position) {

        if (usersEntity != null) {
            // Message.obtain takes a pooled Message; what and arg1 are fixed codes, obj carries
            // the uid string and arg2 the adapter position, so an EventBus subscriber for Message
            // can tell which user was tapped.
            Message msg = Message.obtain();
            msg.what = 1002;
            msg.obj = usersEntity.uid;
            msg.arg1 = 4003;
            msg.arg2 = position;
            EventBus.getDefault().post(msg);
        }

    }


    /**
     * Reads the logged-in user from SocialEntryManager on every call, and turns both a missing
     * user and a null or empty uid into an empty string.
     */
    private String getCurrentUid() {

        String uid = "";
        SocialUserRsp userInfo = SocialEntryManager.getInstance().getUserInfo(mContext);
        if (userInfo != null){
            uid = userInfo.uid;
        }

        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }
    /**
     * Uses the signature text from the common config's document section, and falls back to a
     * built-in Chinese placeholder when that text is null or empty.
     */
    private String getDefaultSignature() {
        String defaultSign = SocialEntryManager.getInstance().getCommonConfig().document.signature;
        if (TextUtils.isEmpty(defaultSign)) {
            defaultSign = "这个人很懒,什么都没有留下~";
        }
        return defaultSign;
    }
}
