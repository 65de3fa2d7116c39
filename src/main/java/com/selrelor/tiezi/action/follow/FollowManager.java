/*
 * Sends follow or unfollow requests through a builder: with(context), then uid, source,
 * needComplete and nowStatus, then action() and follow(callback). follow posts to follow_del when
 * the current status is followed, and to follow otherwise. Every response is passed to the
 * caller's callback only while isValid still holds, meaning the context is alive and the uid is
 * non-empty. A successful follow whose response carries non-empty completeInfo also routes to
 * ask_edit_user_info with that string as "data".
 */
package com.selrelor.tiezi.action.follow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class FollowManager{

    private Context context;
    private String uid;
    private boolean needComplete;
    private boolean isFollow;
    // 关注来源
    private String source;

    /**
     * A null context falls back to the application context. That passes isValid's null check and
     * skips the Activity lifecycle check.
     */
    private FollowManager(Context context) {
        this.context = context;
        if (context == null) {
            this.context = AppContextHolder.getApplicationContext();
        }
        this.needComplete = false;
        this.isFollow = false;
    }

    public static FollowManager with(Context context) {
        return new FollowManager(context);
    }

    public FollowManager uid(String uid) {
        this.uid = uid;
        return this;
    }

    public FollowManager source(String source){
        this.source = source;
        return this;
    }

    public FollowManager needComplete(boolean needComplete) {
        this.needComplete = needComplete;
        return this;
    }

    /**
     * True means the user is followed now, so follow() will unfollow.
     */
    public FollowManager nowStatus(boolean isFollow) {
        this.isFollow = isFollow;
        return this;
    }

    /**
     * Copies the builder's current values. Later builder calls do not change an action that was
     * already created.
     */
    public FollowManager.FollowAction action() {
        return new FollowManager.FollowAction(context, uid, source,isFollow, needComplete);
    }

    public static class FollowAction {

        Context context;
        String uid;
        boolean isFollowed;
        boolean needComplete;
        String source;
        NetCallback<Follow> callback;

        FollowAction(Context context, String uid, String source,boolean isFollowed, boolean needComplete) {
            this.context = context;
            this.uid = uid;
            this.source = source;
            this.isFollowed = isFollowed;
            this.needComplete = needComplete;
        }

        /**
         * When invalid, no request is sent and the callback is never called. The callback is
         * stored before posting so the response handlers can reach it.
         */
        public void follow(NetCallback<Follow> callback) {
            if (isValid()) {
                this.callback = callback;
                if (isFollowed) {
                    followDel();
                } else {
                    followAdd();
                }
            }
        }

        void delete(){

        }

        void add(){

        }

        void followAdd() {
            String method = "show/api/user/follow";
            Map<String, String> params = new HashMap<>();
            params.put("user_id", uid);
            // Source is optional and is sent only when non-empty.
            if(!TextUtils.isEmpty(source)){
                params.put("source",source);
            }
            // Asks the server for a profile-completion check. Its result comes back as
            // completeInfo.
            if (needComplete) {
                params.put("need_uinfo_complete_check", "1");
            }
            NetRequester requester = new NetRequester(ServerUrls.socialDefaultUrl, method)
                    .setParams(params)
                    .setEntityCallback(new Follow(), new NetCallback<Follow>() {
                        @Override
                        public void callSucc(Follow data) {
                            // Validity is checked again on response because the Activity may have
                            // been destroyed while the request was in flight.
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callSucc(data);
                                }
                                // This routing happens even when no callback was given, and it
                                // runs after the callback.
                                if (!TextUtils.isEmpty(data.completeInfo)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", data.completeInfo);
                                    Router.create("jumeimall://action/ask_edit_user_info").withExtras(bundle).start(context);
                                }
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callFail(response);
                                }
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callError(error);
                                }
                            }
                        }
                    });
            requester.post();
        }

        void followDel() {
            String method = "show/api/user/follow_del";
            // Unfollow sends only user_id, with no source and no completion check.
            NetRequester requester = new NetRequester(ServerUrls.socialDefaultUrl, method)
                    .addParam("user_id", uid)
                    .setEntityCallback(new Follow(), new NetCallback<Follow>() {
                        @Override
                        public void callSucc(Follow data) {
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callSucc(data);
                                }
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callFail(response);
                                }
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (isValid()) {
                                if (callback != null) {
                                    callback.callError(error);
                                }
                            }
                        }
                    });
            requester.post();
        }

        protected boolean isValid() {
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices fall back to
                // isFinishing.
                boolean valid = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : activity.isFinishing());
                if (!valid) {
                    return false;
                }
            }
            // With a usable context, validity then depends only on a non-empty uid.
            return !TextUtils.isEmpty(uid);
        }
    }
}
