/*
 * Owns the single push client. Building it reads cached push parameters from SharedPreferences,
 * fills a RequestThread with the channel and index-server list, starts it, and schedules a
 * liveness check every three minutes on a background HandlerThread. getInstance discards the
 * instance once its RequestThread reports dead, and checkPushLink then builds a new one if the
 * user is logged in. getPushParam refetches the parameters, stores them under the same key and
 * calls checkPushLink, retrying a failed request up to twice.
 */
package com.selrelor.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.PushParamRsp;
import com.jm.android.selrelor.tools.LogUtil;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient implements Handler.Callback {

    private static volatile SocketClient instance = null;
    /**
     * Cached pool shared by parse tasks from every RequestThread. Being static, it outlives
     * instance replacement.
     */
    private static ExecutorService mFixedThreadPool = Executors.newCachedThreadPool();
    private RequestThread mScoketThread = null;
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;
    private static final int MSG_CHECH_ALIVE = 1;//链接检测
    private static final int CHECK_INTERVAL = 3 * 60 * 1000;
    /**
     * Counts retries of getPushParam and is reset to 0 on success.
     */
    public static volatile int sPushParamRetry = 0;//token获取重试次数

    static {
        // Registered in the static block so the parser map is filled before the first
        // RequestThread can read a frame.
        RequestThread.addParser(1027, MsgPbParser.class);
    }

    /**
     * @param runnable 解析任务，线程池处理
     */
    public static void addParseWork(Runnable runnable) {
        if (null != runnable) {
            mFixedThreadPool.execute(runnable);
        }
    }

    private SocketClient() {
        // Created here but started only once the cached parameters pass every check, so the early
        // returns leave no looper running.
        mHandlerThread = new HandlerThread("socketclient", Process.THREAD_PRIORITY_BACKGROUND);
        mScoketThread = new RequestThread();

        //获取缓存信息
        SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // Each failed check marks the RequestThread dead without starting it, so the next
        // getInstance drops this client.
        if (sp == null) {
            //关闭TCP功能
            mScoketThread.onError();
            return;
        }
        String tmp = sp.getString("key_push_info", "");
        if (TextUtils.isEmpty(tmp)) {
            //无 IndexServer信息，关闭TCP功能
            mScoketThread.onError();
            return;
        }
        // When logged out, the cached parameters are erased and nothing is started.
        if (SelreLorApplication.appContext != null && !SelreLorBaseActivity.isLogin(SelreLorApplication.appContext)) {// 在未登录异步获取push信息后消除登录时间时，此时应使这个不能建立连接
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putString("key_push_info", "").commit();
            }
            return;
        }
        if (SelreLorApplication.appContext != null && !SelreLorBaseActivity.isLogin(SelreLorApplication.appContext)) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putString("key_push_info", "");
            }
            return;
        }
        try {
            // notify_channel becomes the channel sent to the servers. notify_api_server is a
            // comma-separated "ip:port" list, so "host1:80,host2:81" yields two Pairs.
            PushParamRsp pushParamRsp = JSON.parseObject(tmp,
                    PushParamRsp.class);

            mScoketThread.mUid = pushParamRsp.notify_channel;
            if (TextUtils.isEmpty(pushParamRsp.notify_channel)) {
                //内部标识用户的channel为空，应该不会出现
                mScoketThread.onError();
                return;
            }
            String serverInfo = pushParamRsp.notify_api_server;
            if (!TextUtils.isEmpty(serverInfo)) {
                String[] servers = serverInfo.split(",");
                // The list is replaced, not merged, and entries that do not split into exactly two
                // parts are skipped.
                mScoketThread.mServerInfo.clear();
                if (servers != null) {
                    for (String str : servers) {
                        if (!TextUtils.isEmpty(str)) {
                            String[] ipPort = str.split(":");
                            if (ipPort != null && ipPort.length == 2) {
                                RequestThread.Pair pair = new RequestThread.Pair();
                                pair.mIp = ipPort[0];
                                pair.mPort = Integer.parseInt(ipPort[1]);
                                mScoketThread.mServerInfo.add(pair);
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Unreadable push info leaves no uid; a bad port only drops that entry and the rest.
            if (TextUtils.isEmpty(mScoketThread.mUid)) {
                mScoketThread.onError();
                return;
            }
        }

        //轮询请求数据
        ExecutorService fixedThreadPool = Executors.newCachedThreadPool();
        //开启消息队列
        mHandlerThread.start();
        // handleMessage runs on the socketclient thread because the Handler uses that thread's
        // looper.
        mHandler = new Handler(mHandlerThread.getLooper(), this);

        fixedThreadPool.execute(mScoketThread);
        // The first check fires three minutes (180000 ms) after start, and handleMessage then
        // reschedules it.
        mHandler.sendEmptyMessageDelayed(MSG_CHECH_ALIVE, CHECK_INTERVAL);
    }

    private void destroy() {
        if (null != mHandlerThread) {
            // Quitting the looper drops pending checks and ends this instance's rescheduling. The
            // RequestThread and its socket are not touched here.
            mHandlerThread.quit();
        }
        LogUtil.log(RequestThread.TAG, "destroy, thread:" + Thread.currentThread().getName());
    }

    /**
     * @return SocketClient
     */
    public static SocketClient getInstance() {
        // A dead instance is torn down and cleared here, so callers get null both before creation
        // and after the connection dies.
        if (instance != null && !instance.mScoketThread.isAlive()) {
            instance.destroy();
            instance = null;
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void createInstance() {
        LogUtil.log(RequestThread.TAG, "createInstance , thread:" + Thread.currentThread().getName());
        // Replaces any existing instance without destroying it. checkPushLink calls it only after
        // getInstance returned null.
        instance = new SocketClient();
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.log(RequestThread.TAG, "msg=" + msg.toString() + ",thread:" + Thread.currentThread().getName());
        switch (msg.what) {
            case MSG_CHECH_ALIVE:
                checkPushLink();
                // Rescheduled after each check, giving a fixed three-minute cycle while the looper
                // runs.
                mHandler.sendEmptyMessageDelayed(MSG_CHECH_ALIVE, CHECK_INTERVAL);
                break;
        }

        return true;
    }

    /**
     * 链接保活，需要定时检测，如果关闭了，要重连。
     */
    public synchronized static void checkPushLink() {

        LogUtil.log(RequestThread.TAG, "msg=checkPushLink");
        // synchronized keeps concurrent callers, such as RequestThread's retry paths, the handler
        // and getPushParam, from building two instances at once. Nothing is built while logged
        // out.
        if(SelreLorApplication.appContext  != null && SelreLorBaseActivity.isLogin(SelreLorApplication.appContext ) && getInstance() == null) {
            // 出现自动登出的情况时，停止链接（需要重新登录）
            createInstance();
        }


    }

    /**
     * 重新获取推送所需参数信息
     */
    public static void getPushParam() {
        if (SelreLorApplication.appContext == null) {
            return;
        }
        SocialApi.requestPushParam(SelreLorApplication.appContext, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult response) {
                super.onSuccess(response);
                // A success restores the full retry budget for later failures.
                sPushParamRetry = 0;
                BaseJsonData request = response.getRequestParams().getDefaultJsonData();
                if (request instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler requestItem = (FastJsonCommonHandler) request;
                    if (requestItem.getData() instanceof PushParamRsp) {
                        // Saved before checkPushLink, since the constructor it may trigger reads
                        // the parameters back from SharedPreferences.
                        saveRsp(requestItem);
                        checkPushLink();
                    }
                }
            }

            private void saveRsp(FastJsonCommonHandler<PushParamRsp> request) {
                PushParamRsp pushParam = request.getData();
                if (null != SelreLorApplication.appContext) {
                    SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
                    if (null != sp) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (null != editor) {
                            // A null response is stored as an empty string, which the constructor
                            // treats as missing parameters and marks the client dead.
                            String paramTxt = "";
                            if (null != pushParam) {
                                paramTxt = JSON.toJSONString(pushParam);
                            }
                            editor.putString("key_push_info", paramTxt);
                            // commit writes synchronously, so the following checkPushLink reads
                            // the new value.
                            editor.commit();
                        }
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                // The retry is posted to the main looper after 2 s.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        retry();
                    }

                }, 2000);
            }

            @Override
            public void onFailed(RequestResult response) {
                super.onFailed(response);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        retry();
                    }

                }, 2000);
            }

            void retry() {
                // Counter values 0 and 1 pass, so there are at most three requests in a row until
                // a success resets the count.
                if (sPushParamRetry++ < 2) {
                    getPushParam();
                }
            }
        });
    }
}
