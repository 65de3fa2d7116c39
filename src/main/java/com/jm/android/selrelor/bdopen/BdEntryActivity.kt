/*
 * Receives the authorization result for a third-party login and passes it on to EXTLoginTool. The
 * target platform lives in a companion field that setPlatform writes. onCreate picks the matching
 * open API from BDAuthUtil and hands it this activity's intent, with the activity itself as the
 * handler; any other platform value makes it finish at once. The response callback forwards a
 * code, may open the operate activity, and then always finishes. The remaining lifecycle overrides
 * wrap their super calls in NBS instrumentation begin and end calls.
 */
package com.jm.android.selrelor.bdopen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bytedance.sdk.account.common.a.a_2
import com.bytedance.sdk.account.common.c.b
import com.bytedance.sdk.account.common.c.c
import com.selrelor.login.BDAuthUtil
import com.selrelor.login.EXTLoginTool
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mm.opensdk.utils.Log
import org.json.JSONObject

@NBSInstrumented
class BdEntryActivity : Activity(), a_2 {
    companion object {
        /**
         * This field is shared by all instances and lasts for the process. setPlatform must run
         * before this activity starts so that onCreate and the response handler see the intended
         * value.
         */
        private var platform = "toutiao"

        fun setPlatform(platform: String) {
            Companion.platform = platform
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name) //监控代码开始
        super.onCreate(savedInstanceState)
        when (platform) {
            "toutiao" ->
                BDAuthUtil.getToutiaoOpenApi(this).a(intent, this)
            "douyin" ->
                BDAuthUtil.getDouyinOpenApi(this).a(intent, this)
            else -> finish()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun a(response: com.bytedance.sdk.account.common.c.a_2) {}

    override fun a(p0: Intent?) {

    }

    override fun a(resp: b?) {
        resp?.let {
            // The code is sent only when a() is false, b() is true and the response is a c.b. For
            // example, d = "x1" is sent as the JSON string {"code":"x1"}, together with the
            // current platform.
            if (!it.a()) {
                if (it.b()) {
                    //返回code 到 server，兑换授权信息
                    if (resp is c.b) {
                        val code = JSONObject()
                        code.put("code", resp.d)
                        EXTLoginTool.getBindUser(platform, NBSJSONObjectInstrumentation.toString(code))
                    }
                } else {
                    Log.d("BdEntryActivity", "errorCode = ${it.a}, errorMsg = ${it.b}")
                }
            }
        }
        // This runs even when resp is null. Only the second platform value reopens an activity,
        // and only when getOperateActivity returns non-null; it starts a new instance of that
        // object's class.
        when(platform){
            "douyin" -> {
                EXTLoginTool.getOperateActivity()?.let {
                    startActivity(Intent(this,it.javaClass))
                }
            }
        }
        this.finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name) //监控代码开始
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name) //监控代码开始
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)//启动生命周期监控
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)//保证异步询问的生命周期监控
        super.onStop()
    }
}
