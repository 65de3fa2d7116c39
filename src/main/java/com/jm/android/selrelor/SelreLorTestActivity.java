/*
 * A debug screen whose View-taking public methods act as button handlers. Only btn_testCrash is
 * wired in code. The handlers provoke failures on purpose: crashes on the main and a background
 * thread, HTTP requests to malformed, unknown, erroring, slow and non-JSON targets, a main-thread
 * lock stall, and image loads. They also switch the LogHooker and LogSender collection on and off.
 * HTTP tests build a JsonRequest2, which turns a body into a JSONObject or any parse failure into
 * a ParseError, and queue it on the ConnectionManager singleton. The lock field is shared by
 * LockThread and a delayed main-thread runnable.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.LogSender;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@NBSInstrumented
public class SelreLorTestActivity extends Activity {

    /**
     * Target view for the image-loading tests, which request 200 by 300.
     */
    CompactImageView imageView;

    private final String cookieHeader = "tk=; source=C_000; nickname=; setup_source=androiddefault; site=bj; appfirstinstall=1; gtserver=; client_v=3.961; PHPSESSID=<PHPSESSID>; JHC=; imei=<IMEI>; default_site_25=bj; platform_v=5.1.1; imsi=<IMSI>; user_tag_id=133; mac=<MAC>; appid=com.jm.android.selrelor; unique_device_id=<UNIQUE_DEVICE_ID>; device_uid=<DEVICE_UID>; appsecret=<APP_SECRET>; network=wifi; platform=android; operator=othes; device_id=<DEVICE_ID>; JSESSIONID=<JSESSIONID>; uid=; account=; resolution=1080*1920; uc_api_session_id=<SESSION_ID>; language=zh; is_first_open=1; referer_site=app_android_com.jm.android.selrelor_C_000_v3.961_bj; postcode=110000; ab=11:hide|701:show|801:show|901:show; smscenter=; product=selrelor; model=8692-M02";
    private final String userAgent = "SelreLor/3.961 (8692-M02; Android; Android OS ; 5.1.1; zh) ApacheHttpClient/4.0";
    private final String encryptedData = "jepNnfLUbbrALpD9AJA44PNAsfLdLm1P+RB7BKg6hRDeHfWIWZlgFMQBwYJfvZrn+wCylYd2+hgadz/uUypmzNIoOQSD/iYgAa11XuYyEZTfaDm5KNoEBHbD+lDQ9nda2sNSNI87LiV/CqsJlYv8lD3PES/nmh5BzRiMGp1/7Jgg37l5z66MyUwRVcNe5b9xe91uq32kaJI=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selrelor_test);
        // The click is wrapped in the tracing agent's enter and exit calls before the tracking
        // helper records it.
        findViewById(R.id.btn_testCrash).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                testCrash(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageView = (CompactImageView) findViewById(R.id.image_test);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public void showCachDir(View view) {
        LogHooker.showCacheDir();
    }

    public void testCrash(View view) {
        // Throws an uncaught NullPointerException on the main thread, but only when
        // ServerUrls.flagCh is true. Otherwise the tap does nothing.
        if (ServerUrls.flagCh) {
            String ppt = null;
            ppt.toString();
        }
    }


    public void sendCommon(View view) {
        LogHooker.sendCommonInfo();
    }

    /**
     * Same null dereference with no flag check, thrown on a new thread, so the uncaught exception
     * comes from a background thread.
     */
    public void testCrashInThread(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ppt = null;
                ppt.toString();
            }
        }).start();
    }

    public void testHttp(View view) {
        // Turns on debug mode in the shared OkHttp client factory before the test request is
        // queued.
        OkHttpClientFactory.getInstance().setDebug(true);

        Request request = new Request.Builder()
                .url("http://httpbin.org/get")
                .build();

        // A GET to a public echo service. On success handleResponse does nothing with the object,
        // and errors only print their stack trace.
        JsonRequest2 myRequest = new JsonRequest2("http://httpbin.org/get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        ConnectionManager.getInstance().addRequest(myRequest);
    }

    /**
     * Every instance is a GET (Volley method 0) with an empty string as the body, whatever the
     * URL.
     */
    public class JsonRequest2 extends JMJsonRequest<JSONObject> {

        public JsonRequest2(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(0, url, "", listener, errorListener);
        }
        @Override
        protected Response<JSONObject> buildResponse(NetworkResponse response) {
            String jsonStr;
            Response<JSONObject> response1 = null;
            try {
                // The charset comes from the Content-Type header, with utf-8 as the default. Cache
                // headers are parsed into the success entry.
                jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject jsonObject = new JSONObject(jsonStr);
                response1 = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                response1 = Response.error(new ParseError(e));
            }
            return response1;
        }
    }

    public void testINVALDURL(View view) {
        Log.d("testINVALDURL", "myThread-->" + Thread.currentThread().getId());

        // The URL has no scheme, so this request tests an invalid URL.
        String url = "11baidu:80";
        JsonRequest2 myRequest2 = new JsonRequest2(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        ConnectionManager.getInstance().addRequest(myRequest2);
    }

    public void testUnknownHost(View view) {

        // Host name used for the unknown-host case. The outcome only reaches onErrorResponse as a
        // printed stack trace.
        String url = "http://11baidusssssss.com";

        JsonRequest2 myRequest3 = new JsonRequest2(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        ConnectionManager.getInstance().addRequest(myRequest3);
    }

    public void testHttpError(View view) {

        // URL used for the HTTP-error case. Its error arrives in onErrorResponse like the others.
        String url = "http://blog.example/article/details/44176255/sss";

        JsonRequest2 myRequest3 = new JsonRequest2(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        ConnectionManager.getInstance().addRequest(myRequest3);
    }

    public void showSysInfo(View view) {
        LogHooker.showSysInfo();
    }

    public void closeDebug(View view) {
        // Clears the isDebug flag on the LogSender instance for this application.
        LogSender.getInstance(getApplication()).isDebug = false;
    }

    public void testTimeOut(View view) {
        // Asks the echo service for a delayed reply. Whichever of success or timeout occurs, the
        // result is only printed.
        String url = "http://httpbin.org/delay/1000";

        JsonRequest2 myRequest3 = new JsonRequest2(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                System.out.println(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        ConnectionManager.getInstance().addRequest(myRequest3);
    }

    public void openOwl(View view) {
        // openOwl and closeOwl pass 15 and 0 to LogHooker.setSwitch.
        LogHooker.setSwitch(15);
    }

    public void closeOwl(View view) {
        LogHooker.setSwitch(0);
    }

    public void openSubProcess(View view) {
        // Opens the reduced test screen.
        startActivity(new Intent(this, SelreLorTestProcessActivity.class));
    }

    public void testJsonParseError(View view) {
        Map<String, String> requestParams = new HashMap<>();
        // The stream-bytes path returns 102401 raw bytes instead of JSON, so the FastJson handler
        // fails to parse them into SocialUserRsp.
        SocialRequests.sendWithHost(null, requestParams, "http://httpbin.org/", "/stream-bytes/102401",
                ApiTool.MethodType.GET, new FastJsonCommonHandler(SocialUserRsp.class));

    }

    /**
     * Monitor shared by LockThread and the runnable posted in triggerDeadlock.
     */
    private final Object lock = new Object();

    public void testANR(View view) {
        triggerDeadlock();
    }

    /**
     * Sleeps 20 seconds. An interrupt only prints its stack trace, and the caller's loop
     * continues.
     */
    private void sleepLong() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LockThread, which takes lock and never gives it up. One second later the posted
     * runnable blocks the main thread waiting for the same lock, so the UI freezes. The log line
     * inside is reached only if the lock was free at that moment.
     */
    private void triggerDeadlock() {
        new LockThread().start();

        // Built from a click handler, so this Handler posts to the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.e("ANR-Failed", "There should be a dead lock before this message");
                }
            }
        }, 1000);
    }

    public class LockThread extends Thread {

        public LockThread() {
            setName("APP: Locker");
        }

        @Override
        public void run() {
            // Deadlock to trigger ANR
            synchronized (lock) {
                // The loop never exits, so lock stays held for the life of the process.
                while (true) {
                    sleepLong();
                }
            }
        }
    }

    /**
     * onReceive never returns, so it blocks whichever thread delivers a broadcast to it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            while (true) {}
        }
    };

    public void testImageHttp(View view) {
        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1494581353332&di=667bfb802b54ff13b1fb88e4d4cb2d03&imgtype=0&src=http%3A%2F%2Fimg.tupianzj.com%2Fuploads%2Fallimg%2F160415%2F9-1604150U327.jpg";
        // Clears any listener set on the shared loader before this load. testImageError does not,
        // so it keeps whatever listener is set.
        ImageLoader2.getInstance().setListener(null);
        ImageLoader2.getInstance().load(url,imageView,200,300);
    }

    public void testImageError(View view) {
        String url = "http://blog.example/article/details/44176255/sss";
        ImageLoader2.getInstance().load(url,imageView,200,300);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass()
                .getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before the platform's own onStart work.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor. Unlike the help screen, this activity keeps no
        // stopped flag.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
