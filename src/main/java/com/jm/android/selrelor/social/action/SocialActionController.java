/*
 * Shows popup menus for actions on a social post or its author and carries out the chosen action:
 * editing, deleting, reporting, blocking, private messages, and following or unfollowing. The
 * three show...Menu methods turn different post beans into one showActionMenu call. That call
 * builds owner or non-owner options by comparing the author uid with the logged-in uid, and hands
 * them to a GratuityRewardCallback, which calls back into this controller. The report and block
 * methods store the identifying fields on the controller and then request report types with the
 * shared avCallback. The controller also registers itself as a friendship listener on construction
 * and copies blacklist changes into an OwnerActivity host.
 */
package com.jm.android.selrelor.social.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.entity.ReportTypesRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialTxtContentActivity;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.dialog.AttentionDetailDialog;
import com.jm.android.selrelor.social.dialog.SocialListPopupDialog;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.ArrayList;
import java.util.List;

public class SocialActionController implements FriendshipManager2.MemberListener {
    
    public static final String TAG = SocialActionController.class.getSimpleName();
    
    /**
     * Obtained in the constructor, which also registers this controller as its member listener;
     * follow and unfollow requests go through it.
     */
    public FriendshipManager2 chatManager;
    
    /**
     * Rows appear in this order in the delete dialog; showDeleteDialog recolors row 0, the delete
     * row.
     */
    String[] deleteOptions = new String[] { "删除", "取消" };
    
    /**
     * Used by showBlacklistDialog for status "2", and unblockOptions below for status "1"; the two
     * differ only in their second row.
     */
    public String[] reportOptions = new String[] { "举报", "拉黑", "取消" };
    
    public String[] unblockOptions = new String[] { "举报", "取消拉黑", "取消" };
    
    /**
     * The current post action menu; showActionMenu dismisses and replaces it, and
     * GratuityRewardCallback dismisses it on any tap.
     */
    public SocialListPopupDialog menuDialog;
    
    public SocialListPopupDialog blacklistDialog;
    
    public SocialListPopupDialog confirmDialog;
    
    public SocialListPopupDialog deleteDialog;
    
    /**
     * Created once by showDiyReasonDialog along with diyReasonEdit, then reused on later calls.
     */
    public Dialog diyReasonDialog;
    
    public EditText diyReasonEdit;
    
    public Activity activity;
    
    public ReportTypesRsp reportTypes;
    
    /**
     * These fields are written together by each report or block method before report types are
     * requested; actionType is "1" from reportShowPost, "2" from blockShowUser, "3" from
     * reportLiveUser and "5" from reportShowComment.
     */
    public String targetId = "";
    
    public String actionType = "";
    
    public String postId = "";
    
    public String secondaryId = "";
    
    public String tertiaryId = "";
    
    /**
     * Null until the first report or block call; afterwards "show" or "live".
     */
    public String sourceType;
    
    public SocialActionController(Activity activity) {
        this.activity = activity;
        chatManager = FriendshipManager2.getInstance(activity);
        chatManager.addListener(this);
    }
    
    /**
     * is_forward goes through String.valueOf, so a value of 0 arrives as "0" and keeps Edit out of
     * the owner's menu.
     */
    public void showBlogMenu(SocialOwnerBlog blog, BlogActionListener callback, boolean openPmWhenDelete) {
        showActionMenu(blog.id, blog.post_type, blog.is_attention, blog.description, String.valueOf(blog.is_forward), blog, blog.user_info,
                callback, openPmWhenDelete);
    }
    
    /**
     * Always passes true, so non-owners are offered a private message.
     */
    public void showPostMenu(SocialPostsRsp.SocialPost post, BlogActionListener callback) {
        showActionMenu(post.id, post.post_type, post.is_attention, post.description, post.is_forward, post, post.user_info, callback, true);
    }
    
    /**
     * Passes "1" as isForward, so an owner sees Edit unless post_type is "2".
     */
    public void showShowMenu(SocialClothesRsp.Shows show, BlogActionListener callback) {
        showActionMenu(show.id, show.post_type, show.is_attention, show.description, "1", show, show.user_info, callback, true);
    }
    
    /**
     * Only the three user bean types below are accepted; any other user, including null, returns
     * without showing a menu.
     */
    public void showActionMenu(String blogId, String postType, String attentionStatus, String description, String isForward, Object target,
                               final Object user, final BlogActionListener callback, boolean openPmWhenDelete) {
        String targetUid = "";
        if (user instanceof SocialPostsRsp.UserInfoEntity) {
            SocialPostsRsp.UserInfoEntity userinfo = (SocialPostsRsp.UserInfoEntity) user;
            targetUid = userinfo.uid;
        } else if (user instanceof SocialDetailTempUserInfo) {
            targetUid = ((SocialDetailTempUserInfo) user).uid;
        } else if (user instanceof SocialClothesRsp.Shows.UserInfo) {
            targetUid = ((SocialClothesRsp.Shows.UserInfo) user).uid;
        } else {
            return;
        }
        // A null uid counts as not the owner.
        boolean owner = targetUid != null && targetUid.equals(CookieHelper.getUid(activity));
        final List<String> options = new ArrayList<String>();
        // For example, an owner with postType "1" and isForward "1" gets 编辑, 删除, 取消; a non-owner
        // with openPmWhenDelete true gets 私信, 举报, 取消.
        if (owner) {
            if (!"2".equals(postType) && !"0".equals(isForward)) {
                options.add("编辑");
            }
            options.add("删除");
        } else {
            if (openPmWhenDelete) {
                options.add("私信");
            }
            options.add("举报");
        }
        // Cancel is always the last row and has no case in the click handler, so it only closes
        // the menu.
        options.add("取消");
        GratuityRewardCallback mDialoglistener = new GratuityRewardCallback(this, options, description, blogId,
                callback, attentionStatus, target, user);
        // Dismissing the earlier menu before replacing the field avoids leaving a dialog open that
        // nothing refers to.
        if (menuDialog != null)
            menuDialog.dismiss();
        menuDialog = new SocialListPopupDialog(activity, options.toArray(new String[options.size()]), "", mDialoglistener);
        menuDialog.show();
    }
    
    /**
     * Returns silently when private messages are not allowed; status "0" first shows a confirm
     * dialog that receives target, user and callback, and any other status, including null, opens
     * the chat directly.
     */
    public void openChat(String attentionStatus, Object target, Object user, BlogActionListener callback) {
        
        if (!SocialUtils.canSendPrivateMessage(activity)) {
            return;
        }
        if ("0".equals(attentionStatus)) {
            AttentionDetailDialog dialog = new AttentionDetailDialog(activity);
            dialog.setConfirmListener(new ReportSubmitClickListener(this, target, user, callback));
            dialog.show();
        } else {
            startIMChat(user);
        }
        
    }
    
    /**
     * Reads the grade from a differently named field for each bean type (grade, liveGrade,
     * live_level); an unknown type returns without opening a chat.
     */
    void startIMChat(Object userInfo) {
        String toUid = "";
        String nickName = "";
        String avatar = "";
        String vip_logo = "";
        String grade = "";
        if (userInfo instanceof SocialPostsRsp.UserInfoEntity) {
            toUid = ((SocialPostsRsp.UserInfoEntity) userInfo).uid;
            nickName = ((SocialPostsRsp.UserInfoEntity) userInfo).nickname;
            avatar = ((SocialPostsRsp.UserInfoEntity) userInfo).avatar;
            vip_logo = ((SocialPostsRsp.UserInfoEntity) userInfo).vip_logo;
            grade = ((SocialPostsRsp.UserInfoEntity) userInfo).grade;
        } else if (userInfo instanceof SocialDetailTempUserInfo) {
            toUid = ((SocialDetailTempUserInfo) userInfo).uid;
            nickName = ((SocialDetailTempUserInfo) userInfo).nickname;
            avatar = ((SocialDetailTempUserInfo) userInfo).avatar;
            vip_logo = ((SocialDetailTempUserInfo) userInfo).vip_logo;
            grade = ((SocialDetailTempUserInfo) userInfo).liveGrade;
        } else if (userInfo instanceof SocialClothesRsp.Shows.UserInfo) {
            toUid = ((SocialClothesRsp.Shows.UserInfo) userInfo).uid;
            nickName = ((SocialClothesRsp.Shows.UserInfo) userInfo).nickname;
            avatar = ((SocialClothesRsp.Shows.UserInfo) userInfo).avatar;
            vip_logo = ((SocialClothesRsp.Shows.UserInfo) userInfo).vip_logo;
            grade = ((SocialClothesRsp.Shows.UserInfo) userInfo).live_level;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", toUid);
        bundle.putString("nickname", nickName);
        bundle.putString("avatar", avatar);
        bundle.putString("vip", vip_logo);
        bundle.putString("live_grade", grade);// 主播等级
        bundle.putString("key_from_where", "c_page_post_detail_box");
        IMChatActivity.openChat(activity, bundle);
        // Playback on that host is stopped only after the chat has been started.
        if (activity instanceof SocialIndexActivityV2) {
            ((SocialIndexActivityV2) activity).stopPlayer();
            Log.d("jdoe", "ReportOrBlacklistController#startIMChatActivity()...");
        }
    }
    
    public ApiCallback firstCallback = new BlacklistCheckCallback(this);
    
    /**
     * One instance, built with this controller, is reused by every report and block request.
     */
    public ApiCallback avCallback = new ReportTypesCallback(this);
    
    /**
     * A post report uses the blog id as both targetId and postId.
     */
    public void reportShowPost(String blogId) {
        targetId = blogId;
        actionType = "1";
        postId = blogId;
        secondaryId = "";
        tertiaryId = "";
        sourceType = "show";
        AvApi.getReportTypes(sourceType, avCallback);
    }
    
    /**
     * A block uses the user's uid as targetId and the blog id as postId.
     */
    public void blockShowUser(String blogId, String uid) {
        targetId = uid;
        actionType = "2";
        postId = blogId;
        secondaryId = "";
        tertiaryId = "";
        sourceType = "show";
        AvApi.getReportTypes(sourceType, avCallback);
    }
    
    /**
     * For live reports postId holds the stream id rather than a blog id.
     */
    public void reportLiveUser(String streamId, String uid) {
        targetId = uid;
        actionType = "3";
        postId = streamId;
        secondaryId = "";
        tertiaryId = "";
        sourceType = "live";
        AvApi.getReportTypes(sourceType, avCallback);
    }
    
    final void reportShowComment(String blogId) {
        targetId = blogId;
        actionType = "5";
        postId = blogId;
        secondaryId = "";
        tertiaryId = "";
        sourceType = "show";
        AvApi.getReportTypes(sourceType, avCallback);
    }
    
    public AdapterView.OnItemClickListener itemClickListener = new ReportTypeItemClickListener(this);
    
    final void showDiyReasonDialog() {
        // 显示自定义原因的对话框
        if (diyReasonDialog == null) {
            diyReasonDialog = new Dialog(activity);
            diyReasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            diyReasonDialog.setContentView(R.layout.social_report_user_diy_reason);
            diyReasonEdit = (EditText) diyReasonDialog.findViewById(R.id.social_diy_reason);
            // The enter button starts disabled, and a text watcher is attached to the edit box.
            diyReasonDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
            diyReasonEdit.addTextChangedListener(new AlphaAnimationCallback(this));
            
            diyReasonDialog.findViewById(R.id.social_diy_cancel).setOnClickListener(new CancelInputClickListener(this));
            diyReasonDialog.findViewById(R.id.social_diy_enter).setOnClickListener(new SendInputClickListener(this));
        }
        // A second call while the dialog is open does nothing; otherwise the edit box takes focus
        // and ShowKeyboardRunnable is posted with a delay of 200 through a new DelayedTaskRunner.
        if (!diyReasonDialog.isShowing()) {
            diyReasonDialog.show();
            diyReasonEdit.requestFocus();
            DelayedTaskRunner delayedTaskRunner = new DelayedTaskRunner();
            delayedTaskRunner.postDelayed(new ShowKeyboardRunnable(this), 200);
        }
    }
    
    public void showBlacklistDialog(String status, String uid) {
        // 黑名单状态
        String[] options = null;
        String message = "";
        // Status "2" gives the report and block rows with a warning about private messages; status
        // "1" gives the report and unblock rows.
        if (status.equals("2")) {
            options = reportOptions;
            message = "拉黑该用户后，您将不会接收到该用户的私信";
        } else if (status.equals("1")) {
            options = unblockOptions;
            message = "取消拉黑后，您将会收到该用户的私信";
        }
        
        // The listener receives the uid and status so it can act on the tapped row.
        DialogItemClickListener listener = new DialogItemClickListener(this, uid, status);
        blacklistDialog = new SocialListPopupDialog(activity, options, message, listener);
        blacklistDialog.show();
    }
    
    public void showDeleteDialog(final String blogId, final BlogActionListener callback) {
        DeleteDialogItemClickListener mDialoglistener = new DeleteDialogItemClickListener(this, blogId, callback);
        deleteDialog = new SocialListPopupDialog(activity, deleteOptions, "确定要删除这条帖子吗？", mDialoglistener);
        deleteDialog.show();
        ListView listview = deleteDialog.getListView();
        if (listview != null) {
            // The recolor only happens when the list already has child views at this point; with
            // none, row 0 keeps its default color.
            int count = listview.getChildCount();
            if (count > 0) {
                View v = deleteDialog.getListView().getChildAt(0);
                TextView tv = (TextView) v.findViewById(R.id.textview_content);
                if (tv != null) {
                    tv.setTextColor(activity.getResources().getColor(R.color.color_fe4070));
                }
            }
        }
    }
    
    /**
     * resultCode is used as the request code for startActivityForResult; the editor also gets the
     * description, the show id and a flag of false for key_need_save_text.
     */
    public void openTxtContent(String descrip, String blogId, int resultCode) {
        Intent intent = new Intent(activity, SocialTxtContentActivity.class);
        intent.putExtra("social_txt_description", descrip);
        intent.putExtra("show_id", blogId);
        intent.putExtra("key_need_save_text", false);
        activity.startActivityForResult(intent, resultCode);
    }
    
    public void toggleAttention(Object blog, Object user, final BlogActionListener callback) {
        String attentionStatus = "";
        String uid = "";
        
        // The first two branches choose by the blog's type and the third by the user's type, then
        // cast the other argument to its matching bean.
        if (blog instanceof SocialPostsRsp.SocialPost) {
            attentionStatus = ((SocialPostsRsp.SocialPost) blog).is_attention;
            uid = ((SocialPostsRsp.UserInfoEntity) user).uid;
        } else if (blog instanceof SocialOwnerBlog) {
            attentionStatus = ((SocialOwnerBlog) blog).is_attention;
            uid = ((SocialDetailTempUserInfo) user).uid;
        } else if (user instanceof SocialClothesRsp.Shows.UserInfo) {
            uid = ((SocialClothesRsp.Shows.UserInfo) user).uid;
            attentionStatus = ((SocialClothesRsp.Shows) blog).is_attention;
        } else {
            return;
        }
        // "0" sends a follow request, "1" or "2" an unfollow request, and any other status does
        // nothing; both result callbacks receive the listener and the blog.
        switch (attentionStatus) {
            case "0":
                // 未关注->关注
                chatManager.followUser(uid, "", user, new FollowCallback(this, callback, blog));
                break;
            case "1":
            case "2":
                // 已关注 -> 未关注
                chatManager.unfollowUser(uid, "", user, new UnfollowCallback(this, callback, blog));
                break;
            default:
                break;
        }
    }
    
    /**
     * Implemented by the screen to learn the outcome of menu actions.
     */
    public interface BlogActionListener {
        
        public void onEditBlog();
        
        public void onDeleteBlog(int pos);
        
        public void onAttentionStatusChange(String status);
        
        public void onFailed(Object result);
    }
    
    /**
     * A no-op listener for callers that need no notifications.
     */
    public static class EmptyBlogActionListener implements BlogActionListener {
        
        @Override
        public void onEditBlog() {
            
        }
        
        @Override
        public void onDeleteBlog(int pos) {
            
        }
        
        @Override
        public void onAttentionStatusChange(String status) {
            
        }
        
        @Override
        public void onFailed(Object result) {
            
        }
    }
    
    /**
     * Nothing is deleted, and the callback is never called, unless the host is a
     * SelreLorBaseActivity.
     */
    void deleteBlog(String blogId, final BlogActionListener callback) {
        if (activity instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity juBase = (SelreLorBaseActivity) activity;
            ShowApi.deleteShow(juBase, blogId, new FastJsonCommonHandler(), new DeleteBlogCallback(this, callback));
        }
    }
    
    @Override
    public void onMemberListUpdated(Object user, FriendshipManager2.RelationType relationType) {
        
    }
    
    /**
     * Sets "1" on the host, the status for which showBlacklistDialog offers unblock rows.
     */
    @Override
    public void onMemberAdded(Object user, FriendshipManager2.RelationType relationType) {
        // 把对方放入黑名单
        if (relationType == FriendshipManager2.RelationType.TO_BLACKLIST && activity instanceof OwnerActivity) {
            ((OwnerActivity) activity).isBlacked = "1";
        }
    }
    
    @Override
    public void onMemberDeleted(Object user, FriendshipManager2.RelationType relationType) {
        // Sets "2" on the host, the status for which showBlacklistDialog offers the block row
        // again.
        if (relationType == FriendshipManager2.RelationType.TO_BLACKLIST && activity instanceof OwnerActivity) {
            ((OwnerActivity) activity).isBlacked = "2";
        }
    }
    
    @Override
    public void onMemberUpdateError(int i) {
        
    }
}
