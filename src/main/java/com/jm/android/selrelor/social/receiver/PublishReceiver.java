/*
 * Reacts to publish broadcasts by showing or hiding the status view. On failure it offers a dialog
 * with two listener classes that read back this receiver's package-level dialog, context and
 * statusView fields. The context and statusView fields are read without null checks, so whoever
 * registers the receiver must set them before any broadcast arrives.
 */
package com.jm.android.selrelor.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialBlogContent;
import com.jm.android.selrelor.social.bean.SocialBlogPicture;
import com.jm.android.selrelor.social.blog2.BlogDbHelper;
import com.jm.android.jumeisdk.CookieProvider;
import com.jm.android.jumeisdk.Logger;

import java.util.List;

public class PublishReceiver extends BroadcastReceiver {

    /**
     * This is kept apart from the onReceive parameter and is used for the dialog, the database and
     * the network checks in the listeners.
     */
    Context context;
    /**
     * A new dialog replaces this on every failure, and both listeners dismiss it through this
     * field.
     */
    SelreLorDialog dialog;
    View statusView;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.getInstance().log("PublishReceiver", action);
        if ("socail_publish_blog_fail".equals(action)) {
            statusView.setVisibility(View.GONE);
            // A failure broadcast without a blogContent extra only hides the status view, and no
            // dialog appears.
            if(intent.getSerializableExtra("blogContent")!=null){
                showRetryDialog((SocialBlogContent) intent.getSerializableExtra("blogContent"));
            }
        } else if ("socail_publish_blog_success".equals(action)) {
            Toast.makeText(context.getApplicationContext(), "发布成功", Toast.LENGTH_LONG).show();
            statusView.setVisibility(View.GONE);
        } else if ("socail_start_publish_blog".equals(action)) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    private void showRetryDialog(SocialBlogContent content) {
        this.dialog = new SelreLorDialog(
                context, "小美提示您",
                "上传失败了，重试一下吧~~",
                "重试",
                new RetryClickListener(this,content),
                "取消",
                new CancelClickListener(this,content)
        );
        // The dialog can only be closed through one of its two buttons, so a listener always runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Called when the retry dialog is cancelled: stores the content and its pictures for the current user.
    final void retryPublish(SocialBlogContent content) {
        String uid = CookieProvider.getUid(context);
        // With a null or empty uid nothing is stored.
        if (!TextUtils.isEmpty(uid)) {
            BlogDbHelper blogDbHelper = BlogDbHelper.getInstance(context);
            // The user's stored rows are deleted before adding, so only the most recent failed
            // content and its pictures remain.
            blogDbHelper.deleteContentsByUid(uid);
            blogDbHelper.deletePicturesByUid(uid);
            blogDbHelper.addContent(content);
            List<SocialBlogPicture> imgList = content.getList();
            // A null picture list stores only the content.
            if (imgList != null) {
                for(SocialBlogPicture socialBlogDetailPicture : imgList){
                    blogDbHelper.addPicture(socialBlogDetailPicture);
                }
            }
        }
    }

}
