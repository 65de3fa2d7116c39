/*
 * Lets the user repost a social post with an optional comment. The static goTo methods turn a feed
 * post, an owner blog or a detail response into a ForwardBlogBean and start this activity with it
 * as a Serializable extra. initPages finds the views and builds the dialogs, then initData reads
 * the bean back to show the original author, text and image and to prefill the edit box with the
 * repost chain. forwardBlog sends the text and ids through SocialRequests2, shows a retry dialog
 * on failure, and finishes with result 5001 on success. Back presses go through back(), which asks
 * for confirmation unless mDialogView is visible.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.ForwardBlogBean;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

@NBSInstrumented
public class ForwardBlogActivity extends SelreLorBaseActivity {

    /**
     * Extra key under which every goTo path stores the bean and under which initData reads it
     * back.
     */
    public static final String FORWARD_KEY = "forward_key";

    private View mBack;
    private View mPublishBtn;


    private EditText mEdittetx;
    private CheckBox mViewComment;
    private ImageView mImage;
    private TextView mTvName;
    private TextView mTvContent;
    /**
     * Set only by initData from the launching intent; forwardBlog reads its ids without a null
     * check, so the activity expects to be started through one of the goTo methods.
     */
    private ForwardBlogBean forwardBlogBean;

    /**
     * Retry dialog for a failed forward: its first action calls forwardBlog again, its second
     * closes the activity.
     */
    SelreLorDialog mConfirmWindow;
    private SelreLorDialog mBackWindow;

    @Override
    public void initPages() {
        mBack = findViewById(R.id.social_publish_back);
        mPublishBtn = findViewById(R.id.social_publish_submit);
        mEdittetx = (EditText) findViewById(R.id.edit);
        mViewComment = (CheckBox) findViewById(R.id.text_comment);
        mImage = (ImageView) findViewById(R.id.image);
        mTvName = findTextView(R.id.text_nickname);
        mTvContent = findTextView(R.id.text_content);

        mBack.setOnClickListener(this);
        mPublishBtn.setOnClickListener(this);
        // A clickable view consumes touches, so taps on mDialogView do not fall through to the
        // views beneath it.
        mDialogView.setClickable(true);
        mConfirmWindow = new SelreLorDialog(this, "", "上传失败了，重试一下吧~~", "", new SelreLorDialog.OnClickListener() {
            public void onClick() {
                forwardBlog();
            }
        }, "", new SelreLorDialog.OnClickListener() {
            public void onClick() {
                finish();
            }
        });
        mBackWindow = new SelreLorDialog(this, "", "确认放弃编辑么？", "", new SelreLorDialog.OnClickListener() {
            public void onClick() {
                finish();
            }
        }, "", null);
        // The retry dialog cannot be dismissed by back or an outside tap, so the user must either
        // retry or leave.
        mConfirmWindow.setCancelable(false);
        mConfirmWindow.setCanceledOnTouchOutside(false);

        // Runs last because it writes into the views found above.
        initData();
    }

    private void initData() {
        forwardBlogBean = (ForwardBlogBean) getIntent().getSerializableExtra(FORWARD_KEY);
        if (forwardBlogBean != null) {
            mTvName.setText("@" + forwardBlogBean.mOriginalUserName);
            if (!TextUtils.isEmpty(forwardBlogBean.mOriginalShowContent)) {
                // Runs of two or more spaces are removed entirely, then each CR or LF becomes one
                // space; for example "a  b\r\nc" becomes "ab\r\nc" and then "ab  c".
                mTvContent.setText(forwardBlogBean.mOriginalShowContent.replaceAll("  +", "").replaceAll("\r|\n", " "));
            }
            if (!TextUtils.isEmpty(forwardBlogBean.mOriginalShowImage)) {
                Picasso.with(this).load(forwardBlogBean.mOriginalShowImage).into(mImage);
            } else {
                // With no image URL the view is hidden so the layout closes up instead of showing
                // an empty box.
                mImage.setVisibility(View.GONE);
            }


            // When the post being forwarded is not the original, the edit box is prefilled with
            // the earlier forwarder's text so the chain is kept; for name "amy" and content "nice"
            // it reads "//@amy : nice". When both ids are equal the box stays empty.
            if (!forwardBlogBean.mForwardShowId.equals(forwardBlogBean.mOriginalShowId)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(forwardBlogBean.mForwardUserName)) {
                    stringBuilder.append("//@").append(forwardBlogBean.mForwardUserName).append(" : ");
                }
                if (!TextUtils.isEmpty(forwardBlogBean.mForwardShowContent)) {
                    stringBuilder.append(forwardBlogBean.mForwardShowContent);
                }
                mEdittetx.setText(stringBuilder.toString());
            }

        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.social_forward_blog_layout;
    }

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.social_publish_back:
                back();
                break;


            case R.id.social_publish_submit:
                forwardBlog();
                break;

            default:
                break;
        }
    }

    /**
     * 转发
     */
    void forwardBlog() {
        // The network check comes before the progress dialog, so with no network the user only
        // gets the notice and nothing else changes.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            NetworkUtils2.notifyNoNetwork(mContext);
            return;
        }

        // The raw edit text is sent as is and may be empty.
        String msg = mEdittetx.getText().toString();
        showProgressDialog();

        // A checked box sends "0" and an unchecked one sends "1"; the original post and user ids
        // go along with the id of the post actually being forwarded.
        SocialRequests2.forwardShow(msg, forwardBlogBean.mOriginalShowId, forwardBlogBean.mOriginalUserId, forwardBlogBean.mForwardShowId, mViewComment.isChecked() ? "0" : "1", new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                cancelProgressDialog();
                // Both failure callbacks skip the dialog when the activity is already closing,
                // since a dialog cannot be shown for a window that is going away.
                if (!isFinishing()) {
                    mConfirmWindow.show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                cancelProgressDialog();
                SocialPublishRsp rsp = (SocialPublishRsp) getRsp(data);
                // If no response body can be read, the activity closes without setting a result
                // code.
                if (rsp == null) {
                    finish();
                    return;
                }

                // A positive copper reward shows the praise toast with the configured copper text
                // and the amount; otherwise a plain toast is shown.
                if (rsp.copper > 0) {
                    PraiseToast.showPraiseToast(ForwardBlogActivity.this, SocialEntryManager.getInstance().getCommonConfig().document.copper, rsp.copper + "");
                } else {
                    Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
                }
                // Result 5001 matches the default request code used by the SocialDetailRsp entry,
                // so a caller that started this for a result can tell that the forward went
                // through.
                setResult(5001);
                finish();
            }

            @Override
            public void onError(JMNewError error) {
                cancelProgressDialog();
                if (!isFinishing()) {
                    mConfirmWindow.show();
                }
            }
        });
        // The keyboard is hidden as soon as the request is queued, before any callback arrives.
        SocialUtils.setSoftInputVisible(this, mEdittetx, false);
    }


    /**
     * Plain start with no result coming back to the caller.
     */
    public static void goToForwardBlogActivity(Context context, ForwardBlogBean forwardBlogBean) {

        Intent intent = new Intent(context, ForwardBlogActivity.class);
        intent.putExtra(FORWARD_KEY, forwardBlogBean);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity; any other Context fails the cast with a ClassCastException.
     */
    public static void goToForwardBlogActivityForResult(Context context, ForwardBlogBean forwardBlogBean, int requestCode) {
        Intent intent = new Intent(context, ForwardBlogActivity.class);
        intent.putExtra(FORWARD_KEY, forwardBlogBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches on the runtime type of object; null or any other type starts nothing. Only the
     * SocialDetailRsp branch is launched for a result.
     */
    public static void goToForwardBlogActivityEntrance(Context context, Object object) {
        if (object instanceof SocialPostsRsp.SocialPost) {
            goToForwardBlogActivity(context, (SocialPostsRsp.SocialPost) object);
        } else if (object instanceof SocialOwnerBlog) {
            goToForwardBlogActivity(context, (SocialOwnerBlog) object);
        } else if (object instanceof SocialDetailRsp) {
            goToForwardBlogActivity(context, (SocialDetailRsp) object);
        }
    }

    /**
     * When the post is itself a repost, the original fields come from forward_info; otherwise they
     * come from the post and its author. If both are null, the original fields stay null. The
     * forward fields always describe this post.
     */
    public static void goToForwardBlogActivity(Context context, SocialPostsRsp.SocialPost post) {
        ForwardBlogBean forwardBlogBean = new ForwardBlogBean();
        if (post.forward_info != null) {
            forwardBlogBean.mOriginalShowId = post.forward_info.post_id;
            forwardBlogBean.mOriginalUserId = post.forward_info.source_user_id;
            forwardBlogBean.mOriginalShowContent = post.forward_info.description;
            forwardBlogBean.mOriginalUserName = post.forward_info.source_nickname;
        } else if (post.user_info != null) {
            forwardBlogBean.mOriginalShowId = post.id;
            forwardBlogBean.mOriginalUserId = post.user_info.uid;
            forwardBlogBean.mOriginalShowContent = post.description;
            forwardBlogBean.mOriginalUserName = post.user_info.nickname;
        }

        // For post_type "1" the title replaces whatever text was chosen above.
        if ("1".equals(post.post_type)) {
            forwardBlogBean.mOriginalShowContent = post.title;
        }

        // The first image choice is major_pic's url; the fallback is the small image of the first
        // grid picture. With neither, no image is set and initData hides the view.
        if (post.major_pic != null && !TextUtils.isEmpty(post.major_pic.url)) {
            forwardBlogBean.mOriginalShowImage = post.major_pic.url;
        } else if (post.major_pic_jgg != null && post.major_pic_jgg.size() > 0 && post.major_pic_jgg.get(0).url != null) {
            forwardBlogBean.mOriginalShowImage = post.major_pic_jgg.get(0).url.small_img;
        }
        forwardBlogBean.mForwardShowId = post.id;
        forwardBlogBean.mForwardShowContent = post.description;
        if (post.user_info != null) {
            forwardBlogBean.mForwardUserName = post.user_info.nickname;
        }

        goToForwardBlogActivity(context, forwardBlogBean);
    }


    /**
     * Same mapping as the SocialPost version, except that major_pic is read directly as a string.
     */
    public static void goToForwardBlogActivity(Context context, SocialOwnerBlog blog) {
        ForwardBlogBean forwardBlogBean = new ForwardBlogBean();
        if (blog.forward_info != null) {
            forwardBlogBean.mOriginalShowId = blog.forward_info.post_id;
            forwardBlogBean.mOriginalUserId = blog.forward_info.source_user_id;
            forwardBlogBean.mOriginalShowContent = blog.forward_info.description;
            forwardBlogBean.mOriginalUserName = blog.forward_info.source_nickname;
        } else if (blog.user_info != null) {
            forwardBlogBean.mOriginalShowId = blog.id;
            forwardBlogBean.mOriginalUserId = blog.user_info.uid;
            forwardBlogBean.mOriginalShowContent = blog.description;
            forwardBlogBean.mOriginalUserName = blog.user_info.nickname;
        }

        if ("1".equals(blog.post_type)) {
            forwardBlogBean.mOriginalShowContent = blog.title;
        }

        if (!TextUtils.isEmpty(blog.major_pic)) {
            forwardBlogBean.mOriginalShowImage = blog.major_pic;
        } else if (blog.major_pic_jgg != null && blog.major_pic_jgg.size() > 0 && blog.major_pic_jgg.get(0).url != null) {
            forwardBlogBean.mOriginalShowImage = blog.major_pic_jgg.get(0).url.small_img;
        }

        forwardBlogBean.mForwardShowId = blog.id;
        forwardBlogBean.mForwardShowContent = blog.description;
        if (blog.user_info != null) {
            forwardBlogBean.mForwardUserName = blog.user_info.nickname;
        }

        goToForwardBlogActivity(context, forwardBlogBean);
    }


    /**
     * Defaults the request code to 5001, the same code forwardBlog sets as its result.
     */
    public static void goToForwardBlogActivity(Context context, SocialDetailRsp blog) {
        goToForwardBlogActivity(context, blog, 5001);
    }

    public static void goToForwardBlogActivity(Context context, SocialDetailRsp blog, int requestCode) {
        if (blog == null) {
            return;
        }
        ForwardBlogBean forwardBlogBean = new ForwardBlogBean();
        // is_forward "0" together with a non-null forward_info marks this post as a repost, so the
        // original ids come from forward_info while this post fills the forward fields. post_type
        // is an int here, and a value of 1 uses the title as the shown text.
        if ("0".equals(blog.is_forward) && blog.forward_info != null) {//被转发
            forwardBlogBean.mOriginalShowId = blog.forward_info.post_id;
            forwardBlogBean.mOriginalUserId = blog.forward_info.source_user_id;
            if (blog.post_type == 1) {
                forwardBlogBean.mOriginalShowContent = blog.title;
            } else {
                forwardBlogBean.mOriginalShowContent = blog.forward_info.description;
            }
            forwardBlogBean.mOriginalUserName = blog.forward_info.source_nickname;
            forwardBlogBean.mForwardShowId = blog.id;
            forwardBlogBean.mForwardShowContent = blog.description;
            if (blog.user_info != null) {
                forwardBlogBean.mForwardUserName = blog.user_info.nickname;
            }
        } else {
            // In this case the post is its own original, so mOriginalShowId and mForwardShowId are
            // both blog.id and initData leaves the edit box empty.
            forwardBlogBean.mOriginalShowId = blog.id;
            if (blog.post_type == 1) {
                forwardBlogBean.mOriginalShowContent = blog.title;
            } else {
                forwardBlogBean.mOriginalShowContent = blog.description;
            }
            if (blog.user_info != null) {
                forwardBlogBean.mOriginalUserId = blog.user_info.uid;
                forwardBlogBean.mOriginalUserName = blog.user_info.nickname;
                forwardBlogBean.mForwardUserName = blog.user_info.nickname;
            }
            forwardBlogBean.mForwardShowId = blog.id;
            forwardBlogBean.mForwardShowContent = blog.description;
            if (blog.user_info != null) {
                forwardBlogBean.mForwardUserName = blog.user_info.nickname;
            }
        }
        // Image choice in order: cover_pic, then major_pic's url, then the url of the first entry
        // in items, skipping a null first entry.
        if (!TextUtils.isEmpty(blog.cover_pic)) {
            forwardBlogBean.mOriginalShowImage = blog.cover_pic;
        } else if (blog.major_pic != null && !TextUtils.isEmpty(blog.major_pic.url)) {
            forwardBlogBean.mOriginalShowImage = blog.major_pic.url;
        } else if (blog.items != null && !blog.items.isEmpty()) {
            BlogMajor blogMajor = blog.items.get(0);
            if (blogMajor != null) {
                forwardBlogBean.mOriginalShowImage = blogMajor.url;
            }
        }
        goToForwardBlogActivityForResult(context, forwardBlogBean, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is routed to back() and reported as handled, so the default back behavior cannot
        // close the screen without the confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        SocialUtils.setSoftInputVisible(this, mEdittetx, false);
        // With mDialogView visible the screen closes at once; otherwise the give-up-editing dialog
        // decides, and its confirm action finishes the activity.
        if (mDialogView.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            mBackWindow.show();
        }
    }

    /**
     * Trace unit field read by the tracing instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the super call with the tracing library's begin and
        // end hooks; here tracing starts before super.onCreate so the work done in super.onCreate
        // falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }
}
