/*
 * Sends video file requests to the video file host by three routes. getToken sends a GET
 * ApiRequest through the sign API, with an ApiCallbackListener wrapping the callback and a
 * companion ApiTask. uploadConfig builds an ApiTask with a JSON body and routes it through
 * ApiDispatcher.runTask2. Upload, delete, exist and status calls go through the private
 * sendRequest into SocialRequests.execute as GETs. Every route reports to the ApiCallback and uses
 * the JMVDFileHandler as error info.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.social.api.ApiCallbackListener;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.jmtoken.JmTokenSignFactory;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.jumeisdk.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 视频文件相关接口
 * */
@NBSInstrumented
public class VdFileApi {

    /**
     * 获取视频文件token
     *
     * @param param 请求参数
     */
    public static void getToken(Context context, ApiCallback callback, JMVDFileHandler errorHandler, Map<String, String> param) {
        // The ApiTask, built with a null context and errorHandler as its default JSON data, is
        // handed to ApiCallbackListener together with the callback. The request passed to the sign
        // API is the ApiBuilder one, which uses the same param map.
        ApiTask task = new ApiTask(null, AppConfig.VIDEO_FILE_HOST, "token", param, 0).withDefaultJsonData(errorHandler);
        ApiRequest request = new ApiBuilder
                (AppConfig.VIDEO_FILE_HOST, "token").setParams(param).setMethodType(ApiTool.MethodType.GET).setErrorInfo(errorHandler).setListener(new ApiCallbackListener(callback, task)).build();
        JmTokenSignFactory.getSignApi(context).sendRequest(request);
    }

    /**
     * 上传视频文件
     */
    public static void uploadFile(Context context, ApiCallback callback, JMVDFileHandler errorHandler, String token) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", token);
        sendRequest(callback, errorHandler, "upload", param);
    }

    /**
     * 文件上传成功后发配置文件
     *
     * @param data 配置文件的json串
     */
    public static void uploadConfig(Context context, ApiCallback callback, JMVDFileHandler errorHandler,
                                    Map<String, String> params, String data) {
        JSONObject jsonParam = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonParam.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's map is cleared and refilled, so it comes back holding only configfile, the
        // JSON text of its former entries. For example, {a=1} becomes configfile={"a":"1"}.
        params.clear();
        params.put("configfile", jsonParam + "");

        RequestParams netTask2 = new ApiTask(context, AppConfig.VIDEO_FILE_HOST, "upload", params, 2);
        // The config JSON in data travels as the body through setJsonString, while configfile goes
        // as a param. runTask2 uses the activity's runner when the context is a
        // SelreLorBaseActivity and a new thread otherwise.
        netTask2.setJsonString(data);
        netTask2.setDefaultJsonData(errorHandler);
        netTask2.SetListener(callback);
        ApiDispatcher.runTask2(context, netTask2);
    }

    /**
     * 删除视频接口
     *
     * @param data 视频id数组
     */
    public static void deleteFiles(Context context, ApiCallback callback, JMVDFileHandler errorHandler, String[] data) {
        JSONArray jsonArray = new JSONArray();
        // Ids are joined into a JSON array string: {"a","b"} is sent as ["a","b"], an empty array
        // sends [], and a null array throws NullPointerException.
        for (String s : data) {
            jsonArray.put(s);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("ids", jsonArray + "");
        sendRequest(callback,errorHandler,"del",param);
    }

    /**
     * 检测文件是否存在
     *
     * @param data 视频id数组
     */
    public static void checkFilesExist(Context context, ApiCallback callback, JMVDFileHandler errorHandler, String[] data) {
        JSONArray jsonArray = new JSONArray();
        for (String s : data) {
            jsonArray.put(s);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("ids", jsonArray + "");
        sendRequest(callback,errorHandler,"exist",param);

    }

    /**
     * Every call through here uses the config package's ApiTool.MethodType.GET, not the request
     * package's ApiTool imported above.
     */
    private static void sendRequest(ApiCallback callback,JMVDFileHandler errorHandler,String requestName,Map<String,String> param){
        SocialRequests.execute(callback, param, AppConfig.VIDEO_FILE_HOST, requestName,
                com.jm.android.selrelor.baselib.request.config.ApiTool.MethodType.GET, errorHandler);
    }

    /**
     * 查询文件状态接口
     *
     * @param data 任务id
     */
    public static void queryTaskStatus(Context context, ApiCallback callback, JMVDFileHandler errorHandler, String data) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("taskId", data);
        sendRequest(callback,errorHandler,"trfstatus",param);
    }
}
