/*
 * Runs a third-party sign-in on a screen with no visible layout. The `type` argument picks which
 * provider authorization starts. The provider then calls back through onAuth or onFailed, and
 * onAuth sends that data to the server to log in. A successful login saves the account, refreshes
 * main-pipe state and web cookies, sends analytics and finishes with RESULT_OK; every failure path
 * finishes with RESULT_CANCELED instead. onResume, onPause and onAuth share the authed and
 * isResume flags, which drive a three-second timeout that cancels the screen when it resumes
 * without an auth result.
 */
package com.selrelor.login.loginbiz.activities.extlogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import com.haoge.easyandroid.easy.f
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.jm.android.selrelor.baselib.tools.WebViewCookieUtil
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.jm.android.sasdk.track.SensorsTracker
import com.selrelor.login.BaseUiListener
import com.selrelor.login.EXTLoginTool
import com.selrelor.login.ExtAuthManager
import com.selrelor.login.loginbiz.R
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportAlipayLoginSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportAlipayRegisterSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportQQLoginSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportQQRegisterSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportWeibonRegisterSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportWeiboLoginSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportWeixinLoginSuccess
import com.selrelor.login.loginbiz.activities.redpacketklogin.reportWeixinRegisterSuccess
import com.selrelor.login.loginbiz.api.LoginApis
import com.selrelor.login.loginbiz.api.UcAccountManager
import com.selrelor.protocol.pipe.MainPipe
import com.selrelor.protocol.pipe.core.PipeManager
import com.selrelor.share.sina.SinaWeiboUtil
import com.selrelor.ui.app.SelreLorProgressDialog
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView
import com.selrelor.usercenter.lib.tools.SafeDialogOper
import com.lzh.compiler.parceler.annotation.Arg
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.tencent.tauth.Tencent

@NBSInstrumented
class ExtLoginActivity : UserCenterBaseActivity<UserCenterBasePresenter<UserCenterBaseView>>(), EXTLoginTool.AuthCallback {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Only "weibo", "qq", "weixin", "alipay", "douyin" and "toutiao" start an authorization; any
     * other value cancels immediately in initPages.
     */
    @Arg
    var type: String = "weibo"

    /**
     * Sent to the server login call. When it equals "red_envelope", success analytics go to the
     * red-packet reporters instead of EventBuilder.
     */
    @Arg
    var scene: String = ""

    /**
     * Set from the "is_auto_sign" entry of the server response and used to choose register versus
     * login events; it stays false when that entry is missing or not a Boolean.
     */
    private var newUser = false

    /**
     * Created lazily when initPages first shows it; onDestroy dismisses it.
     */
    private val dialog by lazy {
        SelreLorProgressDialog(this)
    }

    override fun setLayoutId(): Int {
        return 0
    }

    /**
     * The navigation bar is hidden and the window made transparent so only the progress dialog
     * shows while the provider authorization runs. The activity itself serves as both the context
     * and the AuthCallback.
     */
    override fun initPages() {
        navigationBar.hide()
        window.setBackgroundDrawableResource(R.color.transparent)
        SafeDialogOper.safeShowDialog(dialog)

        when (type) {
            "weibo" -> ExtAuthManager.authWithWeibo(this, this)
            "qq" -> ExtAuthManager.authWithQQ(this, this)
            "weixin" -> ExtAuthManager.authWithWeixin(this, this)
            "alipay" -> ExtAuthManager.authWithAlipay(this, this)
            "douyin" -> ExtAuthManager.authWithDouyin(this, this)
            "toutiao" -> ExtAuthManager.authWithTouTiao(this, this)
            else -> loginFailed()
        }
    }

    override fun createPresenter(): UserCenterBasePresenter<UserCenterBaseView> {
        return UserCenterBasePresenter()
    }

    /**
     * Holds only the delayed timeout posted in onResume. onAuth and onDestroy clear it so that a
     * late timeout cannot finish the screen once a result is in flight or the screen is gone.
     */
    private val handler = Handler()

    /**
     * Set in onAuth and never reset, so once a result arrives no further timeout is armed.
     */
    private var authed = false
    /**
     * True between onResume and onPause, so a timeout that fires while another app is in front
     * does nothing.
     */
    private var isResume = false

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        isResume = true
        // Keeps a single countdown measured from the latest resume. Example: resume at t=0, pause,
        // resume at t=2000, and only the check at t=5000 runs.
        handler.removeCallbacksAndMessages(null)
        // Give up if no auth result has arrived shortly after coming back to this screen
        if (!authed) {
            handler.postDelayed({
                if (isResume && !authed) {
                    loginFailed()
                }
            }, 3000)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    /**
     * The login data is saved first, because the pipe refresh, cookie setup and getUserId that
     * follow read the stored account; the result is set and the screen finished last.
     */
    private fun loginSuccess() {
        UcAccountManager.saveUserLoginDataAndNotify(this)
        PipeManager.get(MainPipe::class.java).renovate(this)
        PipeManager.get(MainPipe::class.java).requestDynamic(this, null)
        WebViewCookieUtil.initWebViewCookie(applicationContext)
        val userId = UcAccountManager.getUserId(this)
        SensorsTracker.loginUser(this, "login_success", userId)
        reportLoginOrRegisterSA()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun reportLoginOrRegisterSA() {
        if (scene == "red_envelope") {
            reportRedPacketLoginSA()
        } else {
            reportNormalLoginSA()
        }
    }

    /**
     * Example: a new "weixin" user sends "register_success" with material id and name
     * "register_new_wechat", while a returning "qq" user sends "login_success" with
     * "login_new_qq".
     */
    private fun reportNormalLoginSA() {
        val event = if (newUser) "register_success" else "login_success"
        val prefix = if (newUser) "register_" else "login_"

        val mar = when (type) {
            "weibo" -> prefix + "new_weibo"
            "qq" -> prefix + "new_qq"
            "weixin" -> prefix + "new_wechat"
            "alipay" -> prefix + "new_alipay"
            "douyin" -> prefix + "new_douyin"
            "toutiao" -> prefix + "new_toutiao"
            else -> ""
        }

        EventBuilder.create(event).setMaterialId(mar).setMaterialName(mar).send(this)
    }

    /**
     * Only weibo, qq, weixin and alipay have red-packet reporters, so douyin and toutiao logins
     * send no event in this scene.
     */
    private fun reportRedPacketLoginSA() {
        when (type) {
            "weibo" -> {
                if (newUser) reportWeibonRegisterSuccess(this) else reportWeiboLoginSuccess(this)
            }
            "qq" -> {
                if (newUser) reportQQRegisterSuccess(this) else reportQQLoginSuccess(this)
            }
            "weixin" -> {
                if (newUser) reportWeixinRegisterSuccess(this) else reportWeixinLoginSuccess(this)
            }
            "alipay" -> {
                if (newUser) reportAlipayRegisterSuccess(this) else reportAlipayLoginSuccess(this)
            }
        }
    }

    /**
     * Shared exit for the unknown type, timeout, cancelled activity result, provider failure and
     * server failure or error.
     */
    private fun loginFailed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        SafeDialogOper.safeDismissDialog(dialog)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        f.a().a("onActivityResult")

        // A cancelled provider screen ends the login at once. Any other result for weibo or qq is
        // forwarded to that provider's SDK, whose callbacks carry the outcome on; other types are
        // ignored here.
        if (resultCode == Activity.RESULT_CANCELED) {
            loginFailed()
        } else {
            when(type) {
                "weibo" -> {
                    SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data)
                }

                "qq" -> {
                    Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
                }
            }
        }
    }

    override fun onFailed() {
        loginFailed()
    }

    /**
     * The timeout is cancelled before the network call, so a slow server response is never cut off
     * by the resume check.
     */
    override fun onAuth(siteName: String, extInfo: String) {
        authed = true
        handler.removeCallbacksAndMessages(null)
        LoginApis.extRedirectLogin(this, siteName, extInfo, scene, object : CommonRspHandler<Map<String, Any>>() {
            override fun onResponse(t: Map<String, Any>?) {
                // A null body still counts as success; newUser then keeps its previous value.
                if (t != null) {
                    handleRsp(t)
                }

                loginSuccess()
            }

            override fun onFail(response: BaseJsonData?) {
                loginFailed()
            }

            override fun onError(error: NetError?) {
                loginFailed()
            }
        })

    }

    private fun handleRsp(t: Map<String, Any>) {
        // Stops at the first "is_auto_sign" key holding a Boolean; a non-Boolean value under that
        // key is skipped.
        for ((key, value) in t) {
            if (TextUtils.equals(key, "is_auto_sign") && value is Boolean) {
                newUser = value
                break
            }
        }
    }

    /**
     * This lifecycle override and the ones after it only report to the networkbench agent around
     * the call to super, with no login logic of their own.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
