/*
 * Builds the URI lookup tables that this class hands out through the three create methods of c.
 * Each method allocates a new HashMap on every call, fills it with string keys, and returns it.
 * The activity table maps jumeimall URIs to b objects built from activity classes. The action
 * table maps URIs to a_2 objects built from action or handler classes. The third table is returned
 * empty, and the methods share no state.
 */
package com.test.main;

import com.jm.android.router.DevelopRouteAction;
import com.jm.android.router.PushRouteAction;
import com.jm.android.jmav.activity.HostXingDianActivity;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmpicchoicer.PicChoiceActivity;
import com.jm.android.jmpicchoicer.PicEditActivity;
import com.jm.android.jmvideo.commentlist.VideoCommentListActivity;
import com.jm.android.selrelor.CustomServiceChatWebActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.ImgURLDialogActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.RegSuccessActivity;
import com.jm.android.selrelor.baselib.interceptor.PermissionInterceptor;
import com.jm.android.selrelor.baselib.interceptor.WebViewInterceptor;
import com.jm.android.selrelor.common.BrowseWebActivity;
import com.jm.android.selrelor.detail.product.DetailConponActivity;
import com.jm.android.selrelor.detail.video.BrandVideoListActivity;
import com.jm.android.selrelor.dev.DeveloperOptionsActivity;
import com.jm.android.selrelor.dev.SchemeTestActivity;
import com.jm.android.selrelor.home.actions.HomeRouteAction;
import com.jm.android.selrelor.home.actions.UserRouteAction;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.SpecialRecommendActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.social.activity.ChooseVideoActivity;
import com.jm.android.selrelor.social.activity.CollectionVideoActivity;
import com.jm.android.selrelor.social.activity.ImgPickerActivity;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.MultiImgPickerActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.PublishActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.PublishEditPicActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialFindFriendsActivity;
import com.jm.android.selrelor.social.activity.SocialImgLookBigActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.common.CommunityRouteHandler;
import com.jm.android.selrelor.social.praise.PraiseRouteHandler;
import com.jm.android.selrelor.social.publish.PublishVideoActivity;
import com.jm.android.selrelor.social.publish.route.PublishVideoRouteHandler;
import com.jm.android.selrelor.topic.NewTopicActivity;
import com.jm.android.selrelor.usercenter.AssociateAccountActivity;
import com.jm.android.selrelor.usercenter.MessageBoxActivity;
import com.jm.android.selrelor.usercenter.MyQuestionAnswerActivity;
import com.jm.android.selrelor.usercenter.UnifiedBindAction;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Every entry is written out in code, so a new destination needs both an import and a put line
 * here; the class reads no configuration or annotations.
 */
public class RouterRuleCreator implements c {
    /**
     * Each put call wraps one activity class in a b, and some entries also chain .a(...) with an
     * interceptor class. Entries without that call are plain b objects around the activity class.
     */
    @Override
    public Map<String, b> createActivityRouteRules() {
        // The map is a HashMap, so the order of the put calls has no effect on lookups. If the
        // same key string is put twice, the later value silently replaces the earlier one, so each
        // key must stay unique.
        Map<String, b> map = new HashMap<String, b>();
        map.put("jumeimall://page/im_chat", new b(IMChatActivity.class));
        map.put("jumeimall://page/starstore", new b(HostXingDianActivity.class));
        // This is the first of several picker, viewer and publishing entries that chain
        // .a(PermissionInterceptor.class). The other entries, such as im_chat on the line above,
        // pass only their activity class.
        map.put("jumeimall://page/open_image_browser", new b(PictureBrowseActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/release_live", new b(ReleaseLiveActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/pic/edit", new b(PicEditActivity.class));
        map.put("jumeimall://page/pic/choice", new b(PicChoiceActivity.class));
        map.put("jumeimall://page/lottery", new b(LotteryActivity.class));
        map.put("jumeimall://page/browse-web", new b(BrowseWebActivity.class));
        // The web and web_dialog keys point to different activities, but both are chained with
        // WebViewInterceptor.class.
        map.put("jumeimall://page/web", new b(ImgURLActivity.class).a(WebViewInterceptor.class));
        map.put("jumeimall://page/developer_options", new b(DeveloperOptionsActivity.class));
        map.put("jumeimall://page/scheme_test", new b(SchemeTestActivity.class));
        map.put("jumeimall://page/web_dialog", new b(ImgURLDialogActivity.class).a(WebViewInterceptor.class));
        // Unlike the other entries, this one passes a nested class of its own target activity to
        // .a(...), rather than one of the shared interceptor classes.
        map.put("jumeimall://page/custom-h5-service", new b(CustomServiceChatWebActivity.class).a(CustomServiceChatWebActivity.CustomServiceRouteInterceptor.class));
        map.put("jumeimall://page/reg_success", new b(RegSuccessActivity.class));
        map.put("jumeimall://page/prize-accept", new b(MagicProductActivity.class));
        map.put("jumeimall://page/privilege-code-list", new b(PrivateActivity.class));
        map.put("jumeimall://page/account/instruction", new b(MoreUserMemberActivity.class));
        // The keys social_detail and socialdetail differ only by the underscore and both lead to
        // SocialDetailActivity, so either URI form resolves to the same screen.
        map.put("jumeimall://page/social_detail", new b(SocialDetailActivity.class));
        map.put("jumeimall://page/socialdetail", new b(SocialDetailActivity.class));
        map.put("jumeimall://page/personal_collect", new b(CollectionVideoActivity.class));
        map.put("jumeimall://page/publish_edit_pic", new b(PublishEditPicActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/video_select", new b(ChooseVideoActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/multi_img_picker", new b(MultiImgPickerActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/social_index", new b(SocialIndexActivityV2.class));
        map.put("jumeimall://page/img_picker", new b(ImgPickerActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/find_friends", new b(SocialFindFriendsActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/userlist", new b(OwnerListActivity.class));
        map.put("jumeimall://page/social_web", new b(SocialJsActivity.class));
        map.put("jumeimall://page/newvideo/upload_selected", new b(PublishActivity.class));
        map.put("jumeimall://page/social_message", new b(MessageActivity.class));
        map.put("jumeimall://page/sociallabeldetail", new b(SocialLabelActivity.class));
        map.put("jumeimall://page/social_owner", new b(OwnerActivity.class));
        map.put("jumeimall://page/socialpost", new b(PublishBlogActivity.class));
        map.put("jumeimall://page/social_img_look_big_activity", new b(SocialImgLookBigActivity.class).a(PermissionInterceptor.class));
        map.put("jumeimall://page/newvideo/publish_video", new b(PublishVideoActivity.class));
        map.put("jumeimall://page/questions-answers", new b(MyQuestionAnswerActivity.class));
        // CaptureActivity is also registered under qr-code further down, so the keys qr_scan and
        // qr-code reach the same activity.
        map.put("jumeimall://page/qr_scan", new b(CaptureActivity.class));
        map.put("jumeimall://page/messagebox", new b(MessageBoxActivity.class));
        map.put("jumeimall://page/login/associate_account", new b(AssociateAccountActivity.class));
        map.put("jumeimall://page/qr-code", new b(CaptureActivity.class));
        map.put("jumeimall://page/red-envelope", new b(PromoCardActivity.class));
        map.put("jumeimall://page/start_activity", new b(StartActivity.class));
        map.put("jumeimall://page/app-main", new b(AppMainActivity.class));
        map.put("jumeimall://page/recommend_nav", new b(SpecialRecommendActivity.class));
        map.put("jumeimall://page/detail_conpon_list", new b(DetailConponActivity.class));
        map.put("jumeimall://page/video_list", new b(BrandVideoListActivity.class));
        map.put("jumeimall://smsverify", new b(RedEnvelopeSMSVerifyActivity.class));
        map.put("jumeimall://page/label_new_video", new b(NewTopicActivity.class));
        map.put("jumeimall://page/video_comment_list", new b(VideoCommentListActivity.class));
        // The caller gets a fresh map each time, so any changes it makes do not affect later
        // calls.
        return map;
    }

    /**
     * Every entry wraps an action or handler class in an a_2 and chains .a(...) with the same
     * class, com.lzh.nonview.router.b.a_2. The fully qualified name keeps that class apart from
     * the imported module a_2 used as the map value type.
     */
    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> map = new HashMap<String, a_2>();
        // Keys in this table are not all under action/. Push-type, social_enter,
        // unified_bind_mobile, newvideo/ and home/live/add use page/ paths, so the path prefix
        // does not tell you which table a key belongs in.
        map.put("jumeimall://page/push-type", new a_2(PushRouteAction.class).a(com.lzh.nonview.router.b.a_2.class));
        map.put("jumeimall://action/developer_net_dialog", new a_2(DevelopRouteAction.class).a(com.lzh.nonview.router.b.a_2.class));
        map.put("jumeimall://action/praise_or_unpraise", new a_2(PraiseRouteHandler.class).a(com.lzh.nonview.router.b.a_2.class));
        map.put("jumeimall://page/social_enter", new a_2(CommunityRouteHandler.class).a(com.lzh.nonview.router.b.a_2.class));
        map.put("jumeimall://action/publish_video", new a_2(PublishVideoRouteHandler.class).a(com.lzh.nonview.router.b.a_2.class));
        map.put("jumeimall://page/login/unified_bind_mobile", new a_2(UnifiedBindAction.class).a(com.lzh.nonview.router.b.a_2.class));
        // This key ends with a trailing slash and has nothing after newvideo/. The activity table
        // also holds keys that start with the same prefix, such as newvideo/upload_selected and
        // newvideo/publish_video.
        map.put("jumeimall://page/newvideo/", new a_2(HomeRouteAction.class).a(com.lzh.nonview.router.b.a_2.class));
        // A key that appears in both this table and the activity table is not blocked by this
        // code. Each table is a separate HashMap, so a repeat would not overwrite anything here.
        map.put("jumeimall://page/home/live/add",new a_2(UserRouteAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return map;
    }

    /**
     * The declared value type is Object, so this table is not limited to b or a_2 values.
     */
    @Override
    public Map<String, Object> createCreatorRouteRule() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The map is returned with no entries, so callers of this method receive an empty table on
        // every call.
        return map;
    }
}
