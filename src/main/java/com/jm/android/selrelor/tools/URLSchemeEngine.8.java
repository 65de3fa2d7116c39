package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.NumberUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.LivenessActivity;
import com.jm.android.selrelor.navigation.map.MapChooser;
import com.jm.android.selrelor.social.activity.CustomerServiceAnswerActivity;
import com.jm.android.selrelor.social.activity.CustomerServiceCategoryListActivity;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.activity.UpdateActivity;
import com.jm.android.selrelor.usercenter.PhoneVerityActivity;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.login.loginbiz.activities.bindaccount.BindAccountActivity;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameActivity;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.MemberCenterActivity;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;
import com.selrelor.usercenter.component.activities.setting.MemberLevelActivity;
import com.selrelor.usercenter.component.activities.setting.MemberUpgradedActivity;
import com.selrelor.usercenter.component.activities.setting.SettingActivity;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class URLSchemeEngine implements URLSchemeEngineConstant {
    public static String[] fromPageKeys = {"fromPage", "fp", "frompage"};
    Context context;

    private void openShoppingCart2(URLSchemeEntity urlSchemeEntity) {
        // Inside an activity, hand the result back to the caller instead of opening a new page
        if (this.context instanceof Activity) {
            ((Activity) this.context).setResult(2032);
            ((Activity) this.context).finish();
        } else {
            Router.create("jumeimall://page/shopping-cart").start(this.context);
        }
    }

    public void startLive2(URLSchemeEntity urlSchemeEntity, String fromType) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            String roomId = (String) urlSchemeEntity.getSchemeJumpParams().get("roomId");
            String hostUid = (String) urlSchemeEntity.getSchemeJumpParams().get("anchorId");
            String groupId = (String) urlSchemeEntity.getSchemeJumpParams().get("chatRoomId");
            String joinFrom = (String) urlSchemeEntity.getSchemeJumpParams().get("join_from");
            String actLabel = (String) urlSchemeEntity.getSchemeJumpParams().get("act_label");
            String displayTypeString = (String) urlSchemeEntity.getSchemeJumpParams().get("displayType");
            String sdkType = (String) urlSchemeEntity.getSchemeJumpParams().get("sdkType");
            String tabCode = "";
            if (TextUtils.isEmpty(hostUid)) {
                hostUid = (String) urlSchemeEntity.getSchemeJumpParams().get("userid");
            }
            int startSrc = 1;
            if (!TextUtils.isEmpty(fromType)) {
                startSrc = "push_cold".equals(fromType) ? 2 : 1;
                tabCode = (String) urlSchemeEntity.getSchemeJumpParams().get("tabcode");
                if (TextUtils.isEmpty(tabCode)) {
                    JavLogger.info("URLSchemeEngine", "mTabCode null");
                    tabCode = "";
                } else {
                    JavLogger.info("URLSchemeEngine", "mTabCode===>" + tabCode);
                }
            }
            if (!"push".equals(fromType) && !"push_cold".equals(fromType)) {
                if ("user_center".equals(fromType)) {
                    joinFrom = fromType;
                }
            } else {
                joinFrom = "push";
            }
            LivePipe.DisplayType displayType = LivePipe.DisplayType.ACTIVITY;
            try {
                int parseInt = Integer.parseInt(displayTypeString);
                if (parseInt == 2) {
                    displayType = LivePipe.DisplayType.DIRECT_DISPLAY;
                } else if (parseInt == 3) {
                    displayType = LivePipe.DisplayType.PIP;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!SelreLorBaseActivity.isLogin(this.context)) {
                openLoginPage(urlSchemeEntity);
            } else {
                LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                liveStartParam.mRoomId = roomId;
                liveStartParam.mHostUid = hostUid;
                liveStartParam.mImGroupId = groupId;
                liveStartParam.mStartSrc = startSrc;
                liveStartParam.mDisplayType = displayType;
                liveStartParam.bundle.putAll(urlSchemeEntity.getSchemeJumpParams());
                liveStartParam.setSdkType(sdkType);
                LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
                liveStatisticsParam.mJoinFrom = joinFrom;
                liveStatisticsParam.mLiveStatistics = "mjumeimall";
                liveStatisticsParam.mActionLabel = actLabel;
                liveStatisticsParam.mTabCode = tabCode;
                PipeManager.get(LivePipe.class).startLive(this.context, liveStartParam, liveStatisticsParam, null);
            }
        }
    }

    private void openStoreDetail(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            String storeId = (String) urlSchemeEntity.getSchemeJumpParams().get("store_id");
            String tab = (String) urlSchemeEntity.getSchemeJumpParams().get("tab");
            String brandId = (String) urlSchemeEntity.getSchemeJumpParams().get("brand_id");
            String functionId = (String) urlSchemeEntity.getSchemeJumpParams().get("function_id");
            String priceRange = (String) urlSchemeEntity.getSchemeJumpParams().get("price_range");
            String categoryId = (String) urlSchemeEntity.getSchemeJumpParams().get("category_id");
            String seriesId = (String) urlSchemeEntity.getSchemeJumpParams().get("series_id");
            String fp = (String) urlSchemeEntity.getSchemeJumpParams().get("fp");
            String fpa = (String) urlSchemeEntity.getSchemeJumpParams().get("fpa");
            Intent intent = new Intent();
            intent.putExtra("store_id", storeId);
            intent.putExtra("fromPage", "");
            intent.putExtra("fromType", "url_scheme");
            intent.putExtra("fromId", "");
            intent.putExtra("fromPageAttri", "");
            intent.putExtra("tab", tab);
            intent.putExtra("brand_id", brandId);
            intent.putExtra("function_id", functionId);
            intent.putExtra("price_range", priceRange);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("series_id", seriesId);
            intent.putExtra("fp", fp);
            intent.putExtra("fpa", fpa);
            buildRouter(urlSchemeEntity, intent, "jumeimall://page/storedetail").start(this.context);
        }
    }

    private void openLoginPage(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent();
        intent.putExtra("scheme_from", urlSchemeEntity.getSrouceUrl());
        intent.putExtra("requestcode", 11111);
        redirectToLogin(this.context, intent, urlSchemeEntity);
    }

    public void postActiveData(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity != null) {
            HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
            ActiveDataEvent activeDataEvent = new ActiveDataEvent(201);
            activeDataEvent.setSchemeJumpParams(requireJumpParams);
            EventBus.getDefault().post(activeDataEvent);
        }
    }

    public void openSendCard(URLSchemeEntity urlSchemeEntity, Context context) {
        if (urlSchemeEntity != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/activity/sendcard").start(this.context);
        }
    }

    public void openOrderTrack(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/order_track").start(this.context);
    }

    public void openOrderTrackByPhone(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/order_track_by_phone").start(this.context);
    }

    public void openMessageBoxByType(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            String typeId = requireJumpParams.get("typeid");
            Bundle bundle = new Bundle();
            bundle.putString("fp", "other");
            bundle.putString("ft", "push");
            bundle.putString("fpa", "url=" + urlSchemeEntity.getSrouceUrl());
            if (TextUtils.isEmpty(typeId)) {
                Router.create("jumeimall://page/messagebox").withExtras(bundle).start(this.context);
                return;
            }
            bundle.putString("tab", "");
            bundle.putInt("type_id", Integer.parseInt(typeId));
            bundle.putString("empty_text", "");
            Router.create("jumeimall://page/messagebox/selrelor").withExtras(bundle).start(this.context);
        }
    }

    public void openMessageBoxSimple(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/messagebox").start(this.context);
        }
    }

    public void openMessageBoxDefault(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/messagebox").start(this.context);
        }
    }

    public void openMemberCenter(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberCenterActivity.class, urlSchemeEntity);
    }

    public void openMemberHistory(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberHistoryActivity.class, urlSchemeEntity);
    }

    public void openMemberUpgraded(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberUpgradedActivity.class, urlSchemeEntity);
    }

    public void openMemberLevel(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String keyGroup = "";
        if (schemeJumpParams != null) {
            keyGroup = schemeJumpParams.get("key_group");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(keyGroup)) {
            intent.putExtra("key_group", Integer.parseInt(keyGroup));
        }
        launchWithIntent(this.context, MemberLevelActivity.class, urlSchemeEntity, intent);
    }

    public void openCustomerServiceCategories(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String serviceId = "";
        String title = "";
        if (schemeJumpParams != null) {
            serviceId = schemeJumpParams.get("service_id");
            title = schemeJumpParams.get("title");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(serviceId)) {
            intent.putExtra("customer_service_category_id", serviceId);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("customer_service_category_title", title);
        }
        launchWithIntent(this.context, CustomerServiceCategoryListActivity.class, urlSchemeEntity, intent);
    }

    public void openCustomerServiceAnswer(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String serviceId = "";
        String title = "";
        if (schemeJumpParams != null) {
            serviceId = schemeJumpParams.get("service_id");
            title = schemeJumpParams.get("title");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(serviceId)) {
            intent.putExtra("customer_service_category_id", serviceId);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("customer_service_category_title", title);
        }
        launchWithIntent(this.context, CustomerServiceAnswerActivity.class, urlSchemeEntity, intent);
    }

    public void buildGameParams(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            String userTk = LoginChecker.getUserTk(this.context);
            String userAccount = LoginChecker.getUserAccount(this.context);
            if (!TextUtils.isEmpty(userTk) && !TextUtils.isEmpty(userAccount)) {
                HashMap<String, String> gameParam = new HashMap<>();
                gameParam.put("tk", userTk);
                gameParam.put("account", userAccount);
            }
        }
    }

    public void openUpdate(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            try {
                Intent intent = new Intent(this.context, UpdateActivity.class);
                intent.putExtra("content", requireJumpParams.get("content"));
                launchWithIntent(this.context, UpdateActivity.class, urlSchemeEntity, intent);
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
        }
    }

    public void openMapLocation(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null && (this.context instanceof Activity)) {
            String latitude = requireJumpParams.get("latitude");
            String longitude = requireJumpParams.get("longitude");
            MapChooser.showChooser(latitude, longitude, (Activity) this.context);
        }
    }

    public void startLiveness(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent(this.context, LivenessActivity.class);
        String sourceFrom = "";
        String countdown = "";
        String srouceUrl = urlSchemeEntity.getSrouceUrl();
        if (urlSchemeEntity != null && urlSchemeEntity.getSchemeJumpParams() != null
                && urlSchemeEntity.getSchemeJumpParams().containsKey("bury_source_from")) {
            sourceFrom = (String) urlSchemeEntity.getSchemeJumpParams().get("bury_source_from");
            countdown = (String) urlSchemeEntity.getSchemeJumpParams().get("countdown");
        }
        intent.putExtra("bury_source_from", sourceFrom);
        intent.putExtra("countdown", countdown);
        intent.putExtra("sourceUrl", srouceUrl);
        this.context.startActivity(intent);
    }

    public void openSocialJs(URLSchemeEntity urlSchemeEntity) {
        if (requireJumpParams(urlSchemeEntity) != null) {
            try {
                Intent intent = new Intent(this.context, SocialJsActivity.class);
                intent.putExtra("key_web_url", (String) urlSchemeEntity.getSchemeJumpParams().get("key_web_url"));
                intent.putExtra("key_web_title_type", Integer.parseInt((String) urlSchemeEntity.getSchemeJumpParams().get("key_web_title_type")));
                intent.putExtra("key_web_cookie", Boolean.parseBoolean((String) urlSchemeEntity.getSchemeJumpParams().get("key_web_cookie")));
                intent.putExtra("is_loading", (String) urlSchemeEntity.getSchemeJumpParams().get("is_loading"));
                launchWithIntent(this.context, SocialJsActivity.class, urlSchemeEntity, intent);
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
        }
    }

    public void openUserSettings(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            Intent intent = new Intent(this.context, SettingActivity.class);
            try {
                intent.putExtra("uid", (String) urlSchemeEntity.getSchemeJumpParams().get("uid"));
                intent.putExtra("avatar", (String) urlSchemeEntity.getSchemeJumpParams().get("avatar"));
                intent.putExtra("privilege_group_name", (String) urlSchemeEntity.getSchemeJumpParams().get("privilege_group_name"));
                intent.putExtra("next_group_level_name", (String) urlSchemeEntity.getSchemeJumpParams().get("next_group_level_name"));
                intent.putExtra("now_month_paid", (String) urlSchemeEntity.getSchemeJumpParams().get("now_month_paid"));
                intent.putExtra("order_amount", (String) urlSchemeEntity.getSchemeJumpParams().get("order_amount"));
                intent.putExtra("target_amount", (String) urlSchemeEntity.getSchemeJumpParams().get("target_amount"));
                intent.putExtra("upgrade_info", (String) urlSchemeEntity.getSchemeJumpParams().get("upgrade_info"));
                intent.putExtra("tips", (String) urlSchemeEntity.getSchemeJumpParams().get("tips"));
                intent.putExtra("nickname", (String) urlSchemeEntity.getSchemeJumpParams().get("nickname"));
                intent.putExtra("mobile", (String) urlSchemeEntity.getSchemeJumpParams().get("mobile"));
                intent.putExtra("rules", (String) urlSchemeEntity.getSchemeJumpParams().get("rules"));
                intent.putExtra("show_personal_center", Boolean.parseBoolean((String) urlSchemeEntity.getSchemeJumpParams().get("show_personal_center")));
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
            launchWithIntent(this.context, SettingActivity.class, urlSchemeEntity, intent);
        }
    }

    private void openBindAccount(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, BindAccountActivity.class, urlSchemeEntity);
    }

    private void openAddressList(URLSchemeEntity urlSchemeEntity) {
        AddressActivity.AddrConfig addrConfig = new AddressActivity.AddrConfig();
        addrConfig.showEditMode = false;
        addrConfig.defaultEditMode = true;
        addrConfig.editIdCard = false;
        Intent intent = new Intent(this.context, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_config", addrConfig);
        intent.putExtras(bundle);
        launchWithIntent(this.context, AddressActivity.class, urlSchemeEntity, intent);
    }

    private void openExpressBlackList(URLSchemeEntity urlSchemeEntity) {
        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list")).start(this.context);
    }

    private void openCitySelect(URLSchemeEntity urlSchemeEntity) {
        if (requireJumpParams(urlSchemeEntity) != null) {
            boolean isShowBtnBack = false;
            try {
                isShowBtnBack = Boolean.parseBoolean((String) urlSchemeEntity.getSchemeJumpParams().get("isShowBtnBack"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("isShowBtnBack", isShowBtnBack);
            launchWithIntent(this.context, CitySelectActivity.class, urlSchemeEntity, intent);
        }
    }

    private void openMessageSetting(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/account/setting/message_setting").start(this.context);
    }

    private void openAbout(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/about-selrelor").start(this.context);
    }

    private void openSetUserName(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent();
        Map<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        for (String key : new String[]{"need_from", "nickName", "title_desc"}) {
            intent.putExtra(key, requireJumpParams.get(key));
        }
        String requestCode = requireJumpParams.get("requestCode");
        if (!TextUtils.isEmpty(requestCode) && NumberUtil.isNumeric(requestCode)) {
            intent.putExtra("requestCode", Integer.parseInt(requestCode));
        }
        launchWithIntent(this.context, SetUserNameActivity.class, urlSchemeEntity, intent);
    }

    private void openPhoneVerify(URLSchemeEntity urlSchemeEntity) {
        Map<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        String helpUrl = requireJumpParams.get("help_url");
        String notice = requireJumpParams.get("notice");
        String mobile = requireJumpParams.get("mobile");
        Intent intent = PhoneVerityActivity.createIntent(this.context, helpUrl, notice, mobile);
        launchWithIntent(this.context, PhoneVerityActivity.class, urlSchemeEntity, intent);
    }
}
