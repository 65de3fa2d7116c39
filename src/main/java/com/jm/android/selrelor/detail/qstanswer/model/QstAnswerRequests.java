/*
 * Wraps ApiRequestModel.request with one static method per question-and-answer operation, each
 * mapped to a fixed RequestType with the cache disabled. Every method returns silently when params
 * or the response holder is null. Only requestProductQa enriches the parameters first. It does
 * this through addUserParams and addCommonParams, which read the user tag from the USER settings
 * store and the client fields from the HTTPHEAD store.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class QstAnswerRequests {

    /**
     * 请求商品的问答数据
     */
    public static void requestProductQa(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase, Context context){
        // On null input nothing is sent and apiListener is never notified, so callers get no
        // failure callback.
        if (null == params || null == jsonEntityBase){
            return;
        }
        // Adds user and client fields into the caller's map before sending; the other request
        // methods add nothing at this level.
        addUserParams(context, params);
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_PRODUCT, jsonEntityBase, false);
    }

    public static void requestQaList(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_LIST, jsonEntityBase, false);
    }

    public static void requestAskQuestion(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_ASK, jsonEntityBase, false);
    }

    public static void requestQuestionDetail(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_QUSTDETAIL, jsonEntityBase, false);
    }

    public static void requestAnswerList(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_ANSWERLIST, jsonEntityBase, false);
    }

    public static void requestReply(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_REPLY, jsonEntityBase, false);
    }

    public static void deleteReply(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_REPLY_DEL, jsonEntityBase, false);
    }

    public static void praiseReply(HashMap<String, String> params, ApiRequest.ApiWithParamListener apiListener, BaseJsonData jsonEntityBase){
        if (null == params || null == jsonEntityBase){
            return;
        }
        ApiRequestModel.request(params, apiListener, ApiRequestModel.RequestType.TYPE_QA_REPLY_PRAISE, jsonEntityBase, false);
    }

    private static void addUserParams(Context context, HashMap<String, String> param) {
        // A null context skips both the user and the common fields, so addCommonParams is only
        // reached with a non-null context.
        if (null == context || null == param) {
            return;
        }
        SettingManager settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        // A missing key yields "0", and "0" or an empty value counts as no tag. A stored "57" adds
        // user_tag_id=57, while "0" leaves the key out.
        String userTagId = settings.getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }
        addCommonParams(context, param);
    }

    private static void addCommonParams(Context context, HashMap<String, String> param) {
        if (null == param){
            return;
        }
        // These puts overwrite any same-named keys the caller already set, so platform, client_v,
        // source and site always come from here.
        param.put("platform", "android");
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // client_v falls back to ServerUrls.appVersion, and site falls back to "bj", when the
        // HTTPHEAD store has no value for them.
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.DEFAULTSOURCEANDROID);
        param.put("site", preferences.getString("site", "bj"));
    }
}
