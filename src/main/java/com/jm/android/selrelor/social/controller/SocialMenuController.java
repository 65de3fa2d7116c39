/*
 * Builds and shows option menus for social posts, owner blogs and clothes shows, and runs the
 * follow, unfollow, delete, edit, private chat, blacklist and report flows they lead to. The three
 * show*Menu entry points turn their beans into arguments for showOperationMenu, whose item
 * listener dispatches on the chosen label to the helper methods. Reporting is a chain of network
 * calls: a report* method stores its target in shared fields and fetches report types,
 * reportTypesCallback lists them, reportItemClickListener submits directly or opens the custom
 * reason dialog, and blacklistCallback receives the submit result. The constructor registers the
 * controller with FriendshipManager so blacklist changes update the fragment's followState, and
 * editing and followState updates only take effect after setSocialFragment has been called.
 */
package com.jm.android.selrelor.social.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.HostNetWeakDialog;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.ReportTypesRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialTxtContentActivity;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.collection.OwnerCenterFragment;
import com.jm.android.selrelor.social.dialog.AttentionDialog;
import com.jm.android.selrelor.social.dialog.SimpleListDialog;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SocialMenuController implements FriendshipManager.MemberListener {
    public static final String TAG = SocialMenuController.class.getSimpleName();
    public Activity context;
    public SimpleListDialog actionDialog;
    public SimpleListDialog deleteDialog;
    public SimpleListDialog blacklistDialog;
    public SimpleListDialog reportDialog;
    /**
     * Two entries; showDeleteDialog treats position 0 as the confirm choice and tints that row.
     */
    String[] deleteOptions = {"", ""};
    /**
     * These labels are compared against the chosen menu text in showOperationMenu's switch; they
     * must stay final and initialised with literals so they remain constants usable as case
     * labels.
     */
    final String delete = "删除";
    final String edit = "编辑";
    final String report = "举报";
    final String attention = "关注";
    final String disAttention = "取消关注";
    final String chat = "私信";
    /**
     * Three entries each; showBlacklistDialog picks one array by isBlacked and maps position 0 to
     * reporting the user and position 1 to block or unblock.
     */
    public String[] blacklistOptions = {"", "", ""};
    public String[] unblacklistOptions = {"", "", ""};

    public String extraId;
    public OwnerCenterFragment socialFragment;
    public EditText diyReasonInput;
    public Dialog diyReportDialog;
    public ReportTypesRsp reportTypesRsp;
    public FriendshipManager friendshipManager;
    /**
     * The report fields hold the state of one report flow and are shared by the report* methods,
     * the custom reason dialog, reportItemClickListener and blacklistCallback; each new report
     * call overwrites them, so only the latest report is tracked.
     */
    public String targetUid = "";
    public String postType = "";
    public String blogId = "";
    public String reportTypeId = "";
    public String reportContent = "";


    /**
     * Registers this instance as a member listener on the shared FriendshipManager, so
     * onMemberAdded and onMemberDeleted fire when a block or unblock started here completes.
     */
    public SocialMenuController(Activity context) {
        this.context = context;
        friendshipManager = FriendshipManager.getInstance(context);
        friendshipManager.addListener(this);
    }

    public void setSocialFragment(OwnerCenterFragment fragment) {
        this.socialFragment = fragment;
    }

    /**
     * is_forward is an int on the blog bean and is turned into a String so it can be compared like
     * the other beans' values.
     */
    public void showBlogMenu(SocialOwnerBlog socialOwnerBlog, SocialCallBack socialCallBack, boolean isShowMessage) {
        showOperationMenu(socialOwnerBlog.id, socialOwnerBlog.post_type, socialOwnerBlog.is_attention, socialOwnerBlog.description,
                String.valueOf(socialOwnerBlog.is_forward), socialOwnerBlog, socialOwnerBlog.user_info, socialCallBack, isShowMessage);
    }

    public void showPostMenu(SocialPostsRsp.SocialPost socialPost, SocialCallBack socialCallBack) {
        showOperationMenu(socialPost.id, socialPost.post_type, socialPost.is_attention, socialPost.description, socialPost.is_forward,
                socialPost, socialPost.user_info, socialCallBack, true);
    }

    /**
     * Clothes shows have no forward flag, so "1" is passed, which counts as forwarded in
     * showOperationMenu's own-post check.
     */
    public void showClothesMenu(SocialClothesRsp.Shows clothes, SocialCallBack socialCallBack) {
        showOperationMenu(clothes.id, clothes.post_type, clothes.is_attention, clothes.description, "1",
                clothes, clothes.user_info, socialCallBack, true);
    }

    /**
     * Resolves the author uid, builds the entry list from ownership and flags, then shows a
     * SimpleListDialog whose listener routes the chosen label to delete, edit, report, follow
     * toggle or chat.
     */
    public void showOperationMenu(final String target_id,
                                  final String post_type,
                                  final String is_attention,
                                  final String description,
                                  final String is_forward,
                                  final Object origObject,
                                  Object userInfo,
                                  final SocialCallBack socialCallBack, final boolean isShowMessage) {
        // Only three user-info types are understood; any other type, including null, returns
        // without showing a menu.
        String uid;
        if (userInfo instanceof SocialPostsRsp.UserInfoEntity) {
            uid = ((SocialPostsRsp.UserInfoEntity) userInfo).uid;
        } else if (userInfo instanceof SocialDetailTempUserInfo) {
            uid = ((SocialDetailTempUserInfo) userInfo).uid;
        } else if (userInfo instanceof SocialClothesRsp.Shows.UserInfo) {
            uid = ((SocialClothesRsp.Shows.UserInfo) userInfo).uid;
        } else {
            return;
        }
        boolean isMe;
        // Compares against the logged-in uid read from the cookie store; a null uid counts as
        // another user's post.
        if (uid != null && uid.equals(HttpCookieManager.getUid(context))) {//如果是自己的
            isMe = true;
        } else {
            isMe = false;
        }
        // The list has two or three entries. For an own post, an extra entry is added when
        // post_type is not "2" and is_forward is not "0": an own blog with post_type "1" and
        // is_forward "1" gets 3 entries, and one with is_forward "0" gets 2. For another user's
        // post, isShowMessage adds the extra entry.
        final List<String> list = new ArrayList<>();
        if (isMe) {
            if (!"2".equals(post_type) && !"0".equals(is_forward)) {
                list.add("");
            }
            list.add("");
        } else {
            if (isShowMessage) {
                list.add("");
            }
            list.add("");
        }
        list.add("");
        // The listener closes over list, so a clicked position maps back to exactly the entries
        // that were shown.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Dismisses first so the menu closes even when the network check below stops the
                // action.
                actionDialog.dismiss();
                // Without a network only a tip is shown; the tracking exit hooks still run before
                // returning so every enter call is paired with an exit.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    NetworkUtils2.showNoNetworkTip(context);
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                String string = "";
                // An out-of-range position leaves the label empty, which reaches the default case
                // and does nothing.
                if (position >= 0 && position < list.size()) {
                    string = list.get(position);
                }
                switch (string) {
                    case delete:
                        showDeleteDialog(target_id, socialCallBack);
                        break;
                    case edit:
                        // 5555 is the request code handed to openEditBlog; onEditBlog is called
                        // right after the editor is launched, not when it returns a result.
                        openEditBlog(description, target_id, 5555);
                        if (socialCallBack != null) {
                            socialCallBack.onEditBlog();
                        }
                        break;
                    case report:
                        reportBlog(target_id);
                        break;
                    case attention:
                    // Both labels share toggleAttention, which picks follow or unfollow from the
                    // bean's current is_attention value, not from which label was clicked.
                    case disAttention:
                        toggleAttention(origObject, userInfo, socialCallBack);
                        break;
                    case chat:
                        showAttentionOrChat(is_attention, origObject, userInfo, socialCallBack);
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        // Closes any earlier menu before the field is replaced, so at most one action menu from
        // this controller stays open.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        actionDialog = new SimpleListDialog(context, list.toArray(new String[list.size()]), "", itemClickListener);
        actionDialog.show();
    }

    /**
     * Does nothing unless SocialUtils allows private messages. A not-followed author ("0") first
     * gets a confirmation dialog that follows them and then opens chat; any other status opens
     * chat at once.
     */
    public void showAttentionOrChat(final String is_attention, final Object origObject, final Object userInfo, final SocialCallBack socialCallBack) {
        if (SocialUtils.checkCanSendPrivateMessage(context)) {
            if ("0".equals(is_attention)) {
                AttentionDialog attentionDialog = new AttentionDialog(context);
                attentionDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The wrapper opens chat only when the follow response reports a non-"0"
                        // status, then forwards the status to the caller. Failures reach
                        // EmptySocialCallBack.onFailed, which does nothing, so the caller's
                        // onFailed is not called on this path.
                        toggleAttention(origObject, userInfo, new EmptySocialCallBack() {
                            @Override
                            public void onAttentionStatusChange(String is_attention) {
                                if (!"0".equals(is_attention)) {
                                    openPrivateChat(userInfo);
                                }
                                if (socialCallBack != null) {
                                    socialCallBack.onAttentionStatusChange(is_attention);
                                }
                            }
                        });
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                attentionDialog.show();
            } else {
                openPrivateChat(userInfo);
            }
        }
    }

    /**
     * Copies profile fields out of one of three user-info types; the grade comes from a
     * differently named field in each (grade, liveGrade, live_level). Any other type returns
     * without opening a chat.
     */
    private void openPrivateChat(Object userInfo) {
        String uid;
        String nickname;
        String avatar;
        String vip_logo;
        String liveGrade;
        if (userInfo instanceof SocialPostsRsp.UserInfoEntity) {
            uid = ((SocialPostsRsp.UserInfoEntity) userInfo).uid;
            nickname = ((SocialPostsRsp.UserInfoEntity) userInfo).nickname;
            avatar = ((SocialPostsRsp.UserInfoEntity) userInfo).avatar;
            vip_logo = ((SocialPostsRsp.UserInfoEntity) userInfo).vip_logo;
            liveGrade = ((SocialPostsRsp.UserInfoEntity) userInfo).grade;
        } else if (userInfo instanceof SocialDetailTempUserInfo) {
            uid = ((SocialDetailTempUserInfo) userInfo).uid;
            nickname = ((SocialDetailTempUserInfo) userInfo).nickname;
            avatar = ((SocialDetailTempUserInfo) userInfo).avatar;
            vip_logo = ((SocialDetailTempUserInfo) userInfo).vip_logo;
            liveGrade = ((SocialDetailTempUserInfo) userInfo).liveGrade;
        } else if (userInfo instanceof SocialClothesRsp.Shows.UserInfo) {
            SocialClothesRsp.Shows.UserInfo tempUserInfo = (SocialClothesRsp.Shows.UserInfo) userInfo;
            uid = tempUserInfo.uid;
            nickname = tempUserInfo.nickname;
            avatar = tempUserInfo.avatar;
            vip_logo = tempUserInfo.vip_logo;
            liveGrade = tempUserInfo.live_level;
        } else {
            return;
        }
        // These keys form the Bundle contract read by IMChatActivity.openChat; key_from_where
        // marks the entry point.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        bundle.putString("vip", vip_logo);
        bundle.putString("live_grade", liveGrade);
        bundle.putString("key_from_where", "c_page_post_detail_box");
        IMChatActivity.openChat(context, bundle);
        // When the menu was opened from SocialIndexActivityV2, that activity's player is stopped
        // after the chat is opened.
        if (context instanceof SocialIndexActivityV2) {
            ((SocialIndexActivityV2) context).stopPlayer();
            Log.d("", "");
        }
    }

    /**
     * For a blog report both targetUid and blogId hold the blog id. Type, content and extra id are
     * reset so values from an earlier report are not resent; the fetched types arrive in
     * reportTypesCallback.
     */
    public void reportBlog(String blog_id) {
        targetUid = blog_id;
        postType = "";
        blogId = blog_id;
        reportTypeId = "";
        reportContent = "";
        extraId = "";
        SocialLiveApi.getReportTypes(extraId, reportTypesCallback);
    }

    /**
     * For a comment, targetUid holds the comment id and blogId holds the blog that contains it.
     */
    public void reportComment(String blog_id, String comment_id) {
        targetUid = comment_id;
        postType = "";
        blogId = blog_id;
        reportTypeId = "";
        reportContent = "";
        extraId = "";
        SocialLiveApi.getReportTypes(extraId, reportTypesCallback);
    }

    /**
     * For a live-room user, blogId holds the room id and targetUid the user's uid.
     */
    public void reportRoomUser(String room_id, String uid) {
        targetUid = uid;
        postType = "";
        blogId = room_id;
        reportTypeId = "";
        reportContent = "";
        extraId = "";
        SocialLiveApi.getReportTypes(extraId, reportTypesCallback);
    }

    /**
     * Reached from position 0 of the blacklist menu; the uid is stored as both target and blog id.
     */
    private void reportUser(String uid) {
        targetUid = uid;
        postType = "";
        blogId = uid;
        reportTypeId = "";
        reportContent = "";
        extraId = "";
        SocialLiveApi.getReportTypes(extraId, reportTypesCallback);
    }

    /**
     * Builds the custom reason dialog once and reuses it afterwards; only the showing part below
     * runs on later calls.
     */
    private void showDiyReasonDialog() {
        if (diyReportDialog == null) {
            diyReportDialog = new Dialog(context);
            diyReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            diyReportDialog.setContentView(R.layout.social_report_user_diy_reason);
            diyReasonInput = (EditText) diyReportDialog.findViewById(R.id.social_diy_reason);
            // The confirm button starts disabled so an empty reason cannot be submitted.
            diyReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
            diyReasonInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Re-evaluated after every edit, so deleting all the text disables the button
                    // again.
                    if (!TextUtils.isEmpty(s.toString())) {
                        diyReportDialog.findViewById(R.id.social_diy_enter).setEnabled(true);
                    } else {
                        diyReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
                    }
                }
            });
            // Cancel hides the keyboard and closes the dialog without clearing the input, so typed
            // text is still there next time.
            diyReportDialog.findViewById(R.id.social_diy_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    diyReasonInput.clearFocus();
                    SocialUtils.setSoftInputVisible(context, diyReasonInput, false);
                    diyReportDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            diyReportDialog.findViewById(R.id.social_diy_enter).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the text before clearing the field, then submits with the reportTypeId
                    // that reportItemClickListener stored ("0" for a custom reason).
                    String mDIYReportContent = diyReasonInput.getText().toString();
                    diyReasonInput.getEditableText().clear();
                    reportContent = mDIYReportContent;
                    SocialLiveApi.reportContent(targetUid, postType, blogId, reportTypeId, reportContent, extraId, blacklistCallback);
                    SocialUtils.setSoftInputVisible(context, diyReasonInput, false);
                    diyReasonInput.clearFocus();
                    diyReportDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Shows only if the dialog is not already visible. The keyboard request is posted 200 ms
        // later, so it runs after show() and requestFocus() have returned.
        if (!diyReportDialog.isShowing()) {
            diyReportDialog.show();
            diyReasonInput.requestFocus();
            new LeakSafeHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocialUtils.setSoftInputVisible(context, diyReasonInput, true);
                }
            }, 200L);
        }
    }

    /**
     * isBlacked "2" selects the block options and tip, and "1" the unblock ones; the same value
     * later decides whether position 1 blocks or unblocks.
     */
    public void showBlacklistDialog(final String isBlacked, final String uid) {
        String[] listString = null;
        String tipTittle = "";
        if (isBlacked.equals("2")) {// 拉黑
            listString = blacklistOptions;
            tipTittle = "拉黑该用户后，您将不会接收到该用户的私信";
        } else if (isBlacked.equals("1")) {// 取消拉黑
            listString = unblacklistOptions;
            tipTittle = "取消拉黑后，您将会收到该用户的私信";
        }
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                blacklistDialog.dismiss();
                // Block and unblock report back asynchronously through onMemberAdded and
                // onMemberDeleted, which update the fragment's followState.
                switch (position) {
                    case 0:
                        reportUser(uid);
                        break;
                    case 1:
                        if (isBlacked.equals("2")) {
                            friendshipManager.blockMember(uid);
                        } else if (isBlacked.equals("1")) {
                            friendshipManager.unblockMember(uid);
                        }
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        blacklistDialog = new SimpleListDialog(context, listString, tipTittle, onItemClickListener);
        blacklistDialog.show();
    }

    /**
     * Asks for confirmation before deleting; only position 0 calls deleteBlog, and any other
     * position just closes the dialog.
     */
    public void showDeleteDialog(final String blogId, final SocialCallBack socialCallBack) {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                deleteDialog.dismiss();
                if (position == 0) {
                    deleteBlog(blogId, socialCallBack);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        deleteDialog = new SimpleListDialog(context, deleteOptions, "确定要删除这条帖子吗？", onItemClickListener);
        deleteDialog.show();
        // Tints the first row right after show(); if the list has no child views yet at this
        // point, the row keeps its default colour.
        ListView listView = deleteDialog.getListView();
        if (listView != null && listView.getChildCount() > 0) {
            TextView textviewContent = (TextView) deleteDialog.getListView().getChildAt(0).findViewById(R.id.textview_content);
            if (textviewContent != null) {
                textviewContent.setTextColor(context.getResources().getColor(R.color.color_fe4070));
            }
        }
    }

    /**
     * Does nothing until setSocialFragment has been called; the editor's result is delivered to
     * the fragment's onActivityResult with the given request code.
     */
    public void openEditBlog(String description, String mShowId, int code) {
        if (this.socialFragment != null) {
            Intent intent = new Intent(context, SocialTxtContentActivity.class);
            intent.putExtra("social_txt_description", description);
            intent.putExtra("show_id", mShowId);
            // Passes the description and show id to the text editor with key_need_save_text set to
            // false.
            intent.putExtra("key_need_save_text", false);
            this.socialFragment.startActivityForResult(intent, code);
        }
    }

    /**
     * Reads the current status from the post bean and the uid from the matching user-info type.
     * "0" follows, "1" or "2" unfollows, and any other status does nothing; callers are notified
     * only through the given callback.
     */
    public void toggleAttention(final Object origObject, Object userInfo, final SocialCallBack socialCallBack) {
        String is_attention;
        String uid;
        if (origObject instanceof SocialPostsRsp.SocialPost) {
            is_attention = ((SocialPostsRsp.SocialPost) origObject).is_attention;
            uid = ((SocialPostsRsp.UserInfoEntity) userInfo).uid;
        } else if (origObject instanceof SocialOwnerBlog) {
            is_attention = ((SocialOwnerBlog) origObject).is_attention;
            uid = ((SocialDetailTempUserInfo) userInfo).uid;
        } else if (userInfo instanceof SocialClothesRsp.Shows.UserInfo) {
            SocialClothesRsp.Shows.UserInfo tempUserInfo = (SocialClothesRsp.Shows.UserInfo) userInfo;
            uid = tempUserInfo.uid;
            is_attention = ((SocialClothesRsp.Shows) origObject).is_attention;
        } else {
            return;
        }
        switch (is_attention) {
            case "0"://关注
                // On success the new status from the response is written back into the bean, so
                // the next menu for the same item reflects it.
                friendshipManager.followUser(uid, "", userInfo, new FriendshipManager.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onFollowResponse((FollowResponse) result);
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (socialCallBack != null) {
                            socialCallBack.onFailed(object);
                        }
                    }

                    public void onFollowResponse(FollowResponse response) {
                        // Only SocialPost and SocialOwnerBlog beans are written here; for a
                        // clothes show only the callback receives the new status.
                        if (origObject instanceof SocialPostsRsp.SocialPost) {
                            SocialPostsRsp.SocialPost socialPost = (SocialPostsRsp.SocialPost) origObject;
                            socialPost.is_attention = response.is_attention;
                        } else if (origObject instanceof SocialOwnerBlog) {
                            SocialOwnerBlog socialOwnerBlog = (SocialOwnerBlog) origObject;
                            socialOwnerBlog.is_attention = response.is_attention;
                        }
                        if (socialCallBack != null) {
                            socialCallBack.onAttentionStatusChange(response.is_attention);
                        }
                    }
                });
                break;
            case "1":
            case "2"://取消关注
                friendshipManager.unfollowUser(uid, "", userInfo, new FriendshipManager.ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // The unfollow success result carries no data and is cast to Void.
                        onUnfollowResponse((Void) result);
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (socialCallBack != null) {
                            socialCallBack.onFailed(object);
                        }
                    }

                    // Unfollow always leaves the status at "0", whether it started at "1" or "2".
                    public void onUnfollowResponse(Void response) {
                        if (origObject instanceof SocialPostsRsp.SocialPost) {
                            ((SocialPostsRsp.SocialPost) origObject).is_attention = "0";
                        } else if (origObject instanceof SocialOwnerBlog) {
                            ((SocialOwnerBlog) origObject).is_attention = "0";
                        }
                        if (socialCallBack != null) {
                            socialCallBack.onAttentionStatusChange("0");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Receives the result of every report submission, whether sent directly or through the custom
     * reason dialog.
     */
    public RspRequestListener blacklistCallback = new RspRequestListener() {
        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
        }

        @Override
        public void onError(JMNewError error) {
            super.onError(error);
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            // The follow-up block offer applies only when postType is "5" and the controller runs
            // inside OwnerActivity.
            if ("5".equals(postType) && context instanceof OwnerActivity) {
                // Copies targetUid into a final local so the later click blocks the user reported
                // now, even if another report overwrites the field first.
                final String uid = targetUid;
                // followState "2" is the value onMemberDeleted sets after an unblock; "1", set
                // after a block, suppresses the offer.
                if (socialFragment != null && socialFragment.followState == "2") {
                    final HostNetWeakDialog dialog = new HostNetWeakDialog(context);
                    dialog.showContent("您已经举报该用户,是否选择拉黑?")
                            .setPositiveButton("", new View.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    dialog.dismiss();
                                    friendshipManager.blockMember(uid);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).setNegativeButton(null, null);
                    dialog.show();
                }
            }
        }
    };

    /**
     * Turns the fetched report types into the report menu; error and failure fall through to the
     * base listener, and no menu is shown.
     */
    public RspRequestListener reportTypesCallback = new RspRequestListener() {
        @Override
        public void onError(JMNewError error) {
            super.onError(error);
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            // getRsp returns the parsed body; a null result or an empty type list shows no dialog.
            reportTypesRsp = (ReportTypesRsp) getRsp(data);
            if (reportTypesRsp != null && reportTypesRsp.reportTypes != null && reportTypesRsp.reportTypes.size() != 0) {
                // The array is one slot longer than the type list and the extra entry sits at the
                // end: with 3 types, positions 0 to 2 hold their descriptions and position 3 holds
                // the extra entry.
                String[] listReport = new String[reportTypesRsp.reportTypes.size() + 1];
                listReport[reportTypesRsp.reportTypes.size()] = "";
                for (int iLoop = 0; iLoop < reportTypesRsp.reportTypes.size(); iLoop++) {
                    listReport[iLoop] = reportTypesRsp.reportTypes.get(iLoop).des;
                }
                reportDialog = new SimpleListDialog(context, listReport,
                        "", reportItemClickListener);
                reportDialog.show();
            }
        }
    };

    /**
     * Maps the clicked row back to a report type by position and either opens the custom reason
     * dialog or submits the report straight away.
     */
    public AdapterView.OnItemClickListener reportItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            if (reportDialog != null && reportDialog.isShowing()) {
                reportDialog.dismiss();
            }
            // Guards against a click arriving with no parsed types; it logs, runs the tracking
            // exit hooks and returns.
            if (reportTypesRsp == null || reportTypesRsp.reportTypes == null || reportTypesRsp.reportTypes.size() == 0) {
                JavLogger.error(TAG, "onClick()... not get data!!!");
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // Rows past the type list, such as the trailing entry at position 3 with 3 types, only
            // close the dialog.
            if (position >= 0 && position < reportTypesRsp.reportTypes.size()) {
                ReportTypesRsp.ReportTypesBean rtb = reportTypesRsp.reportTypes.get(position);
                reportTypeId = rtb.id;
                // A type id of "0" asks for a typed reason; any other id is submitted with
                // reportContent still empty from the reset in the report* method.
                if ("0".equals(rtb.id)) {// 自己填写举报原因
                    showDiyReasonDialog();
                } else {
                    SocialLiveApi.reportContent(targetUid, postType, blogId, reportTypeId, reportContent, extraId, blacklistCallback);
                }
            }
            NBSActionInstrumentation.onItemClickExit();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Runs only when the context is a SelreLorBaseActivity, which the delete API needs; for any
     * other context nothing is sent and no callback fires.
     */
    private void deleteBlog(final String blogId, final SocialCallBack socialCallBack) {
        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity jmbActivity = (SelreLorBaseActivity) context;
            // Reports onDeleteBlog(-1) on error, -2 on failure and 1 on success, and each path
            // also cancels the activity's progress dialog.
            SocialShowApi.deleteShow(jmbActivity, blogId, new FastJsonCommonHandler(), new RspRequestListener() {
                @Override
                public void onError(JMNewError error) {
                    // This path does not call super, unlike onFailed and onSuccess.
                    if (socialCallBack != null) {
                        socialCallBack.onDeleteBlog(-1);
                    }
                    if (context instanceof SelreLorBaseActivity) {
                        ((SelreLorBaseActivity) context).cancelProgressDialog();
                    }
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    if (socialCallBack != null) {
                        socialCallBack.onDeleteBlog(-2);
                    }
                    if (context instanceof SelreLorBaseActivity) {
                        ((SelreLorBaseActivity) context).cancelProgressDialog();
                    }
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    if (socialCallBack != null) {
                        socialCallBack.onDeleteBlog(1);
                    }
                    if (context instanceof SelreLorBaseActivity) {
                        ((SelreLorBaseActivity) context).cancelProgressDialog();
                    }
                }
            });
        }

    }

    @Override
    public void onMemberListUpdated(Object friends,
                                    FriendshipManager.FriendsUpdateType type) {

    }

    @Override
    public void onMemberAdded(Object friend,
                              FriendshipManager.FriendsUpdateType type) {
        // A member added to the blacklist sets followState to "1"; blacklistCallback reads this
        // value when deciding whether to offer blocking.
        if (type == FriendshipManager.FriendsUpdateType.TO_BLACKLIST) {
            if (socialFragment != null) {
                socialFragment.followState = "1";
            }
        }
    }

    @Override
    public void onMemberDeleted(Object friend,
                                FriendshipManager.FriendsUpdateType type) {
        // Removal from the blacklist sets followState back to "2", which lets blacklistCallback
        // offer blocking again.
        if (type == FriendshipManager.FriendsUpdateType.TO_BLACKLIST) {
            if (socialFragment != null) {
                socialFragment.followState = "2";
            }
        }
    }

    @Override
    public void onMemberUpdateError(int errorCode) {

    }

    /**
     * Callers pass this to receive the results of menu actions; every use in the controller checks
     * for null first, so null is accepted.
     */
    public interface SocialCallBack {
        void onAttentionStatusChange(String is_attention);

        /**
         * Receives 1 on success, -1 on request error and -2 on server-side failure from
         * deleteBlog.
         */
        void onDeleteBlog(int result);

        void onEditBlog();

        void onFailed(Object object);
    }

    /**
     * A no-op implementation that callers subclass to override just the methods they need, as
     * showAttentionOrChat does.
     */
    public static class EmptySocialCallBack implements SocialCallBack {

        @Override
        public void onAttentionStatusChange(String is_attention) {
        }

        @Override
        public void onEditBlog() {
        }

        @Override
        public void onDeleteBlog(int result) {
        }

        @Override
        public void onFailed(Object object) {
        }
    }
}
