/*
 * Base for chat rows that carry an avatar. It picks the local user's avatar URL once, at
 * construction. On each bind it shows either that URL or the customer-service avatar, depending on
 * whether the message's userId equals its senderId. It also lets subclasses swap the plain URL
 * spans in a TextView for CSURLSpan, and attach a long-press listener that opens a copy dialog.
 * Binding runs the time holder's work first, so the time label is set before the avatar.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.dialog.CSLongPressDialog;
import com.jm.android.selrelor.social.customerservice.utils.CSURLSpan;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.squareup.picasso.Picasso;

/**
 * AvatarMsg
 */
public class CSChatAvatarHolder extends CSChatTimeHolder {

    public ImageView mUserAvatar;   //消息头像
    public String mUserAvatarUrl;   //消息头像url
    public String mMyAvatarUrl;     //用户头像url

    protected CSLongPressDialog mLongPressDialog;   //长按操作dialog

    public CSChatAvatarHolder(View itemView, Context context) {
        super(itemView, context);
        mUserAvatar = (ImageView) itemView.findViewById(R.id.user_avatar);

        // Prefers the small avatar, then the normal one, then the large one. The large URL is
        // taken even when empty, and then the default image is loaded at bind.
        if (!TextUtils.isEmpty(mUserInfo.avatar_small)) {
            this.mMyAvatarUrl = mUserInfo.avatar_small;
        } else if (!TextUtils.isEmpty(mUserInfo.avatar)) {
            this.mMyAvatarUrl = mUserInfo.avatar;
        } else {
            this.mMyAvatarUrl = mUserInfo.avatar_large;
        }
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        // Same sender test as the adapter factory: equal ids, or both null, mean the local user
        // sent the message.
        if (TextUtils.equals(mCSMsg.userId, mCSMsg.senderId)) {
            this.mUserAvatarUrl = mMyAvatarUrl;
        } else {
            this.mUserAvatarUrl = mCSMsg.customerServiceAvatarUrl;
        }

        // An empty URL loads the bundled default avatar, without the circle crop.
        if (TextUtils.isEmpty(mUserAvatarUrl)){
            Picasso.with(mContext).load(R.drawable.default_avatar).into(mUserAvatar);
        }else {
            //头像设置为圆形
            Picasso.with(mContext).load(mUserAvatarUrl).transform(new CircleTransform()).into(mUserAvatar);
        }
    }

    /**
     * 将链接文本的默认URLSpan替换为自定义的CSURLSpan
     *
     * @param msgContent 文本消息可产生链接的TextView
     */
    protected void initMsgContentStyle(TextView msgContent) {
        if (msgContent != null) {
            CharSequence msgText = msgContent.getText();

            // Text that is not Spannable is left unchanged.
            if (msgText instanceof Spannable) {
                int end = msgText.length();
                Spannable sp = (Spannable) msgText;
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(msgText);
                // clearSpans drops every span on the copy, not only URL spans, so only the rebuilt
                // CSURLSpans remain afterwards.
                ssb.clearSpans();

                for (URLSpan urlSpan : urlSpans) {
                    CSURLSpan sangURLSpan = new CSURLSpan(urlSpan.getURL(), mContext);
                    // Start and end are read from the original Spannable; they still match the
                    // copy because the text itself is the same.
                    ssb.setSpan(sangURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                msgContent.setText(ssb);
            }
        }
    }

    /**
     * 长按监听
     */
    public class CSLongPressListener implements View.OnLongClickListener {

        private String mMsgContent;

        public CSLongPressListener(String msgContent) {
            mMsgContent = msgContent;
        }

        @Override
        public boolean onLongClick(View view) {
            // A new dialog is built on each long press and bound to the activity at the top of the
            // stack, not to the holder's context.
            mLongPressDialog = new CSLongPressDialog(
                    ActivityStackManager.getInstance().getTopActivity());
            mLongPressDialog.showCopy(mMsgContent);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }
}
