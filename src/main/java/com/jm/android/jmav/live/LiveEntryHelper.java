/*
 * Decides whether the user may start a live broadcast and opens the matching screen.
 * checkLiveStatus fetches the user's live permissions and caches them in the static ugcInfo,
 * telling the listener to show a live entry when bStatus is 1, 2 or 3. openLiveRelease needs that
 * cache. It registers a finish listener keyed by the caller's class name, calls
 * SocialEntryManager.enter, and picks a path from bStatus when the listener fires.
 */
package com.jm.android.jmav.live;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.AvAuthDialog;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.tiezi.fragment.tiezi.LiveConfigListener;

public class LiveEntryHelper {


    /**
     * Set only by a successful checkLiveStatus response; null means the permissions are unknown,
     * and openLiveRelease then stops with a toast.
     */
    public static UgcInfoRsp ugcInfo;

    /**
     * 获取直播权限信息，只在尚未获取且已登录时请求
     * @param context
     * @param liveConfigListener
     */
    public static void checkLiveStatus(Context context, final LiveConfigListener liveConfigListener) {
        // No request is sent when a response is already cached or the user is logged out, and the
        // listener is not called in those cases.
        if (ugcInfo == null && LoginChecker.isLogin(context)) {
            SocialLiveApi.getGlobalConfig(new RspRequestListener() {
                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    ugcInfo = (UgcInfoRsp) getRsp(data);
                    // Status 1 or 2 (release allowed) and status 3 (identity check needed) both
                    // show the entry, so the two branches do the same thing; a missing status or
                    // any other value leaves the listener uncalled.
                    if (ugcInfo != null && ugcInfo.liveUgc != null && ugcInfo.liveUgc.status != null
                            && (ugcInfo.liveUgc.bStatus == 1 || ugcInfo.liveUgc.bStatus == 2)) {
                        if (liveConfigListener != null) {
                            liveConfigListener.showLiveEnter();
                        }
                    }else if (ugcInfo != null && ugcInfo.liveUgc != null && ugcInfo.liveUgc.status != null
                            && (ugcInfo.liveUgc.bStatus == 3)) {
                        if (liveConfigListener != null) {
                            liveConfigListener.showLiveEnter();
                        }
                    }
                }

                // Failures and errors leave ugcInfo null, so the next checkLiveStatus call
                // requests again.
                @Override
                public void onFailed(RequestResult data) {

                }

                @Override
                public void onError(JMNewError error) {

                }

            }, LoginChecker.getUid(context));
        }
    }


    public static void openLiveRelease(final Context context) {
        if (ugcInfo == null) {
            ToastUtils.showToast("没有直播权限哦~");
            return;
        }
        // The caller's simple class name keys the listener so that the same key can remove it; two
        // contexts of the same class share one key.
        final String tag = context.getClass().getSimpleName();
        SocialEntryManager.getInstance().registerListener(new FinishCallbacks.OnFinishedListener() {
            @Override
            public void onFinished(int resCode) {
                // The listener is always removed once the result has been handled.
                if (ugcInfo.liveUgc == null || ugcInfo.liveUgc.status == null) {// 无权限
                    ToastUtils.showToast("没有直播权限哦~");
                } else {
                    // Status 1 opens release without the agreement step and status 2 with it; both
                    // copy the cover, topics, protocol URL and SDK types from the cached response.
                    if (ugcInfo.liveUgc.bStatus == 1) {
                        ReleaseLiveActivity.ReleaseParam releaseParam = new ReleaseLiveActivity.ReleaseParam();
                        releaseParam.needAgreement = false;
                        releaseParam.coverUrl = ugcInfo.liveCover;
                        releaseParam.topics = ugcInfo.topicList;
                        releaseParam.protocolUrl = ugcInfo.agreementUrl;
                        releaseParam.sdkInfos = ugcInfo.sdkTypes;
                        LiveEntrance.openReleaseLive(context, releaseParam);
                    } else if (ugcInfo.liveUgc.bStatus == 3) {// 显示实名弹层
                        // Without an auth URL a toast is shown instead of the dialog.
                        if (!TextUtils.isEmpty(ugcInfo.liveUgc.authUrl)) {
                            AvAuthDialog mAvAuthDialog = new AvAuthDialog(context, ugcInfo.liveUgc.authUrl);
                            mAvAuthDialog.show();
                        } else {
                            ToastUtils.showToast(context,"认证地址不能为空");
                        }
                    } else if (ugcInfo.liveUgc.bStatus == 2) {
                        ReleaseLiveActivity.ReleaseParam releaseParam = new ReleaseLiveActivity.ReleaseParam();
                        releaseParam.needAgreement = true;
                        releaseParam.coverUrl = ugcInfo.liveCover;
                        releaseParam.topics = ugcInfo.topicList;
                        releaseParam.protocolUrl = ugcInfo.agreementUrl;
                        releaseParam.sdkInfos = ugcInfo.sdkTypes;
                        LiveEntrance.openReleaseLive(context, releaseParam);
                    }
                }
                SocialEntryManager.getInstance().unregisterListener(tag);
            }
        }, tag);
        // The listener is registered first so that a finish reported by enter can reach it.
        SocialEntryManager.getInstance().enter(context);
    }
}
