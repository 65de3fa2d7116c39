package com.jm.android.selrelor.tools;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.jm.android.jmav.activity.LiveListActivity;
import com.jm.android.jmav.activity.RewardRankActivity;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.AllBrandActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SelreLorEntryActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardActivity;
import com.jm.android.selrelor.social.activity.ChooseVideoActivity;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.SocialClothesCollocationActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialFindExpertActivity;
import com.jm.android.selrelor.social.activity.SocialGridCategorysActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.activity.SocialSearchActivity;
import com.jm.android.selrelor.social.activity.SocialSearchBlogActivity;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes a parsed URL scheme to its page. Most social targets check login first and hand the
 * entity to openLoginPage instead of opening the page when logged out.
 */
public class URLSchemeEngine implements URLSchemeEngineConstant {

    /**
     * Every launch, router start and toast in this class uses this context.
     */
    Context context;

    // Parameter names under which a scheme may carry its source page
    public static String[] fromPageKeys = new String[]{"fromPage", "fp", "frompage"};

    /**
     * Receives the entity once a scheme jump has been handled.
     */
    public interface OnSchemeJumpFinishListener {
        void onSchemeJumpFinish(URLSchemeEntity pEntity);
    }

    /**
     * Chat needs login and a non-empty uid. If the user does not follow the receiver yet, the
     * follow request runs first and the chat opens only after it succeeds.
     */
    public void jumpToSocialIMChat(final URLSchemeEntity entity) {

        final Context pContext = context;
        // Logs at error level and calls toString on the params, so the params map must not be null
        // here.
        Log.e("URLSchemeEngine", "schemeJumpToSocialIMChat: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(entity);

        } else {
            final String reciverId = entity.getSchemeJumpParams().get("uid");
            // Checked only after login, so a logged-out user goes to login even when uid is
            // missing.
            if (TextUtils.isEmpty(reciverId)) {
                Toast.makeText(pContext, "初始化失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Already followed, so the chat opens straight away with no network call.
            if (FriendshipManager.getInstance(pContext).hasFollowed(reciverId)) {
                buildRouter(entity, null, "jumeimall://page/im_chat").start(context);


            } else {
                String receiverAvatar = entity.getSchemeJumpParams().get("avatar");
                String receiverVip = entity.getSchemeJumpParams().get("vip");
                String receiverNickName = entity.getSchemeJumpParams().get("nickname");
                // The receiver's profile is built from the scheme's avatar, vip and nickname
                // values; any missing one stays null.
                SocialFriend mSocialFriend = new SocialFriend();
                mSocialFriend.user_info = new SocialDetailTempUserInfo();
                mSocialFriend.user_info.uid = reciverId;
                mSocialFriend.user_info.avatar = receiverAvatar;
                mSocialFriend.user_info.grade = receiverVip;
                mSocialFriend.user_info.nickname = receiverNickName;
                final URLSchemeEntity socialChatEntity = entity;
                // The chat opens only in onSuccess. On failure the user sees a toast and stays on
                // the current page.
                FriendshipManager.getInstance(pContext).followUser(reciverId, "", mSocialFriend, new FriendshipManager.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleFollowResponse((FollowResponse) o);
                    }

                    @Override
                    public void onFailed(Object o) {
                        Toast.makeText(context, "网络出错啦，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    public void handleFollowResponse(FollowResponse response) {
                        buildRouter(socialChatEntity, null, "jumeimall://page/im_chat").start(context);

                    }
                });
            }


        }

    }

    public void jumpToMessageBox(URLSchemeEntity pEntity) {
        Context pContext = context;

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            buildRouter(pEntity, null, "jumeimall://page/messagebox").start(context);
        }
    }

    public void jumpToSocialSearch(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();


        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("keywords");
            // Restores an '&' that the scheme carries as {seize}, e.g. "a{seize}b" becomes "a&b".
            if (!TextUtils.isEmpty(key) && key.contains("{seize}")) {
                key = key.replace("{seize}", "&");

            }

            intent.putExtra("search_key", key);
        }
        // The intent is built before the login check; when logged out it is dropped and only the
        // entity goes to login.
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialSearchActivity.class, pEntity, intent);
        }

    }

    public void jumpToOwnerData(URLSchemeEntity pEntity) {
        Context pContext = context;

        Intent intent = new Intent();

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, OwnerDataActivity.class, pEntity, intent);
        }

    }

    public void jumpToSocialIndex(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("tabIndex");

            // The tab code is forwarded only when present, so an absent tabIndex leaves the page's
            // default tab.
            if (!TextUtils.isEmpty(key)) {
                if ("live_list".equals(key)) {
                    key = "live_list";
                }
                intent.putExtra("default_show_tab_code", key);
            }
        }

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialIndexActivityV2.class, pEntity, intent);
        }
    }

    public void jumpToMessage(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("tabindex");

            // "tabindex" wins; "tab" is read only when it is missing or empty. When both are
            // absent the extra is null.
            if (TextUtils.isEmpty(key)) {
                key = params.get("tab");
            }

            intent.putExtra("tabindex", key);
        }

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, MessageActivity.class, pEntity, intent);
        }
    }

    public void jumpToLiveList(URLSchemeEntity pEntity) {
        Context pContext = context;
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, LiveListActivity.class, pEntity, intent);
        }
    }

    public void jumpToChooseVideo(URLSchemeEntity pEntity) {
        Context pContext = context;
        Intent aIntent = new Intent();
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, ChooseVideoActivity.class, pEntity, aIntent);
        }
    }


    public void jumpToFindExpert(URLSchemeEntity mEntity) {
        Context pContext = context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        if (mEntity != null) {
            // Absent fromwhere or pageflag values are forwarded as null extras.
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", fromWhere);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(mEntity);
        } else {
            launchWithIntent(pContext, SocialFindExpertActivity.class, mEntity, intent);
        }
    }

    public void jumpToClothesCollocation(URLSchemeEntity mEntity) {
        Context pContext = context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        if (mEntity != null) {
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", fromWhere);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(mEntity);
        } else {
            launchWithIntent(pContext, SocialClothesCollocationActivity.class, mEntity, intent);
        }
    }


    public void jumpToSearchBlog(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();

        // Without params this returns before the login check, so nothing opens and no login page
        // shows.
        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String key = params.get("keyword");
        if (!TextUtils.isEmpty(key) && key.contains("{seize}")) {
            key = key.replace("{seize}", "&");
        }
        intent.putExtra("keyword", key);

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialSearchBlogActivity.class, pEntity, intent);
        }
    }


    public void jumpToRewardRank(URLSchemeEntity entity) {
        Context pContext = context;
        HashMap<String, String> params = entity.getSchemeJumpParams();

        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String key = params.get("uid");


        // from_page is always 1 here, and the scheme's uid is passed as the identifier.
        intent.putExtra("from_page", 1);
        intent.putExtra("identifier", key);

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(entity);
        } else {
            launchWithIntent(pContext, RewardRankActivity.class, entity, intent);
        }
    }

    public void jumpToGridCategorys(URLSchemeEntity mEntity) {
        Intent intent = new Intent();
        Context context = this.context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        if (params != null) {
            String title = params.get("title");
            String id = params.get("id");
            String categroryType = params.get("type");
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            // An empty id shows the prompt dialog without checking login or opening anything.
            if (TextUtils.isEmpty(id)) {
                showPromptDialog();
            } else {
                intent.putExtra("category_name", title);
                intent.putExtra("category_id", id);
                int categoryType = 0;
                // A missing or non-numeric type falls back to 0, e.g. "3" gives 3 and "abc" or
                // null gives 0.
                try {
                    categoryType = Integer.parseInt(categroryType);
                } catch (Exception e) {
                }
                intent.putExtra("CATEGORY_TYPE", categoryType);
                intent.putExtra("key_from_where", fromWhere);
                intent.putExtra("key_page_flag", pageFlag);
                if (!SelreLorBaseActivity.isLogin(context)) {
                    openLoginPage(mEntity);
                } else {
                    launchWithIntent(context, SocialGridCategorysActivity.class, mEntity, intent);
                }
            }
        }
    }

    public void jumpToSocialLabel(URLSchemeEntity mEntity) {
        Context context = this.context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        if (params != null) {
            String labelId = params.get("labelid");
            // A label id is required; only the id is set on the SocialLabel passed to the page.
            if (TextUtils.isEmpty(labelId)) {
                showPromptDialog();
            } else {
                Intent intent = new Intent();
                SocialLabel mSocialLabel = new SocialLabel();
                mSocialLabel.id = labelId;
                intent.putExtra("label", mSocialLabel);

                if (!SelreLorBaseActivity.isLogin(context)) {
                    openLoginPage(mEntity);
                } else {
                    launchWithIntent(context, SocialLabelActivity.class, mEntity, intent);
                }
            }
        }
    }


    public void jumpToSocialDetail(URLSchemeEntity entity) {
        Context context = this.context;
        HashMap<String, String> params = entity.getSchemeJumpParams();
        if (params != null) {
            String showTid = params.get("showid");
            String postType = params.get("post_type");
            String pageTab = params.get("page_tab");
            String itemId = params.get("item_id");
            String type = params.get("type");
            String source_url = params.get("source_url");
            // source_scheme is the fallback when source_url is missing or empty.
            if (TextUtils.isEmpty(source_url)) {
                source_url = params.get("source_scheme");
            }
            String request_from_page = params.get("request_from_page");
            String fromWhere;
            // Empty request_from_page maps to "c_page_set_post". "goodsdetail" in any case maps to
            // "goods_detail", and any other value maps to "".
            if (TextUtils.isEmpty(request_from_page))
                fromWhere = "c_page_set_post";
            else {
                switch (request_from_page.toLowerCase()) {
                    case "goodsdetail":
                        fromWhere = "goods_detail";
                        break;
                    default:
                        fromWhere = "";
                        break;
                }
            }
            // Runs after the parsing above; an empty showid shows the prompt dialog and returns
            // before any login check.
            if (TextUtils.isEmpty(showTid)) {
                showPromptDialog();
                return;
            }
            Intent intent = new Intent();

            // Pass every non-empty scheme parameter on to the detail page
            Set<Map.Entry<String, String>> entries = params.entrySet();
            // The raw params are copied first so the explicit puts below override same-named keys,
            // e.g. source_url holds the fallback value.
            if (entries != null) {
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }

            // These puts also write nulls for absent params, replacing nothing copied above since
            // empty values were skipped there.
            intent.putExtra("show_id", showTid);
            intent.putExtra("post_type", postType);
            intent.putExtra("request_from_page", request_from_page);
            intent.putExtra("item_id", itemId);
            intent.putExtra("page_tab", pageTab);
            intent.putExtra("type", type);
            intent.putExtra("source_url", source_url);
            intent.putExtra("key_from_where", fromWhere);

            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                launchWithIntent(context, SocialDetailActivity.class, entity, intent);
            }
        }
    }

    /**
     * Creating a live stream needs login; the actual creation is delegated to LivePipe.
     */
    private void jumpToLiveCreate(URLSchemeEntity mEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(mEntity);
        } else {
            PipeManager.get(LivePipe.class).createLiveFromSchema();
        }
    }

    /**
     * No login check; the token, possibly null, is passed to the entry page. Nothing starts when
     * requireJumpParams returns null.
     */
    private void jumpToEntry(URLSchemeEntity mEntity) {
        Map<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String token = params.get("token");
            Intent intent = new Intent(context,SelreLorEntryActivity.class);
            intent.putExtra("token",token);
            context.startActivity(intent);
        }
    }

    private void jumpToAllBrand(URLSchemeEntity mEntity) {
        launchActivity(context, AllBrandActivity.class, mEntity);
    }

    private void jumpToCard(URLSchemeEntity mEntity) {

        Context mContext = context;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, CardActivity.class);
        // The scheme's pageflag becomes the card page's pageValue.
        String url = (String) mEntity.schemeJumpParams.get("pageflag");
        String title = (String) mEntity.schemeJumpParams.get("title");
        String showBackStr = (String) mEntity.schemeJumpParams.get("showBack");

        // showBack defaults to true when absent. Otherwise only "true" in any case gives true,
        // e.g. "yes" gives false.
        intent.putExtra("showBack", TextUtils.isEmpty(showBackStr) ? true : Boolean.valueOf(showBackStr));
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("searchtitle", title);
        }
        intent.putExtra("pageValue", url);
        // source_scheme is added only when the entity has a source url, so the extra is otherwise
        // absent rather than empty.
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        launchWithIntent(mContext, CardActivity.class, mEntity, intent);
    }

    private void jumpToHomeByPosition(URLSchemeEntity mEntity) {
        String position = (String) mEntity.schemeJumpParams.get("position");
        String title = (String) mEntity.schemeJumpParams.get("title");
        String pagename = (String) mEntity.schemeJumpParams.get("pagename");
        // "home" or an empty position opens the home tab, "pop" the sell tab and "coutuan" the
        // card page. Any other value opens nothing.
        if (!TextUtils.isEmpty(position)) {
            if ("home".equals(position)) {
                openHomeTab(mEntity, position, title, pagename);
            } else if ("pop".equals(position)) {
                openPopTab(mEntity, position, title, pagename);

            } else if ("coutuan".equals(position)) {
                openCouTuanTab(mEntity, position, title, pagename);

            }
        } else {
            openHomeTab(mEntity, position, title, pagename);
        }
    }

    private void openHomeTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        startAppMain(mEntity, position, title, pagename, true);
    }

    private void openPopTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        startAppMain(mEntity, position, title, pagename, false);
    }

    /**
     * isHome picks the home or sell fragment of AppMainActivity.
     */
    private void startAppMain(URLSchemeEntity mEntity, String position, String title, String pagename, boolean isHome) {
        Intent intent = new Intent();
        intent.setClass(context, AppMainActivity.class);
        if (isHome) {
            intent.putExtra("home_fragment_type", "fragment_type_home");
        } else {
            intent.putExtra("home_fragment_type", "fragment_type_sell");
        }
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        // setFlags replaces all flags on the intent, so CLEAR_TOP must stay the only flag set
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.putExtra("pagename", pagename);

        launchWithIntent(context, AppMainActivity.class, mEntity, intent);

    }

    private void openCouTuanTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        // showBottomTab defaults to false and showBack to true. A non-empty value is true only for
        // "true" in any case.
        String showBottomTab = (String) mEntity.schemeJumpParams.get("showBottomTab");
        String showBackStr = (String) mEntity.schemeJumpParams.get("showBack");

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CardActivity.class);
        intent.putExtra("needLoadNav", true);
        intent.putExtra("showBottomTab", TextUtils.isEmpty(showBottomTab) ? false : Boolean.valueOf(showBottomTab));
        intent.putExtra("showBack", TextUtils.isEmpty(showBackStr) ? true : Boolean.valueOf(showBackStr));
        intent.putExtra("position", position);
        // The position, here always "coutuan", doubles as the card page value.
        intent.putExtra("pageValue", position);
        intent.putExtra("title", title);
        intent.putExtra("pagename", pagename);
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        launchWithIntent(context, CardActivity.class, mEntity, intent);

    }



    private void jumpToMallSearchList(URLSchemeEntity mEntity) {

        HashMap<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String label = params.get("label");
            // An empty label shows the prompt dialog and starts nothing.
            if (TextUtils.isEmpty(label)) {
                showPromptDialog();
            } else {
                Log.d("share", "mall label=" + label);
                Intent intent = new Intent();
                // The label goes in under "labelMall". The from fields are blank except fromType,
                // which marks the jump as coming from a URL scheme.
                Bundle b = new Bundle();
                b.putString("labelMall", label);

                intent.putExtra("fromPage", "");
                intent.putExtra("fromType", "url_scheme");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");

                intent.putExtras(b);
                buildRouter(mEntity,intent,"jumeimall://page/search/list").start(context);

            }
        }
    }

    private void jumpToDealDetail(URLSchemeEntity mEntity) {

        HashMap<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String label = params.get("label");
            if (TextUtils.isEmpty(label)) {
                showPromptDialog();
            } else {
                Log.d("share", "deal label=" + label);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The deal label is keyed "label"; sellType and sellLabel are derived from the
                // same params.
                b.putString("label", label);

                intent.putExtra("fromPage", "");
                intent.putExtra("fromType", "url_scheme");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");

                intent.putExtras(b);
                intent.putExtra("sellType", getSellType(params));
                intent.putExtra("sellLabel", getSellLabel(params));

                // Router is used directly with the no-animation flag. Its extras are the intent's
                // merged extras, including the bundle values.
                Router.create("jumeimall://page/activity/detail").withExtras(intent.getExtras()).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).start(context);
            }
        }
    }



}
