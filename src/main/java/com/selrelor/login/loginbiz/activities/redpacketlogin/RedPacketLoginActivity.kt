/*
 * Screen that hides its content group and asks the presenter for configuration, then fills the
 * texts and wires a button when onGetConfigSuccess arrives. The button opens an external login
 * route with type "weixin" and scene "red_envelope". A RESULT_OK from that route clears
 * LocalJMCommand and finishes with RESULT_OK. Any other result shows a message and leaves the
 * screen open, and the close icon finishes with RESULT_CANCELED.
 */
package com.selrelor.login.loginbiz.activities.redpacketlogin

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.constraint.Group
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jm.android.selrelor.baselib.parceler.LocalJMCommand
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.sasdk.track.MaterialEvent
import com.selrelor.login.loginbiz.R
import com.selrelor.login.loginbiz.pojo.RedPacketLogin
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity

class RedPacketLoginActivity : UserCenterBaseActivity<RedPacketLoginPresenter>(), RedPacketLoginView {


    override fun initPages() {
        navigationBar.hide()
        // INVISIBLE keeps the group's space in the layout, so the content appears in place once
        // config arrives.
        findView<Group>(R.id.id_group).visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { onLoginCanceled() }
        // The reply comes back through onGetConfigSuccess, which makes the group visible.
        presener.requestConfig()
    }


    override fun createPresenter(): RedPacketLoginPresenter = RedPacketLoginPresenter()

    /**
     * The status bar is tinted here because the window is available before the layout is set;
     * statusBarColor only exists from API 21.
     */
    override fun setLayoutId(): Int {
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                // Without this flag the window does not draw the status bar background, so the
                // color set next has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#E83E3E")
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the layout id is still returned and the screen opens
            // untinted.
            e.printStackTrace()
        }

        return R.layout.lg_activity_red_packet_login
    }


    override fun onGetConfigSuccess(redPacktLogin: RedPacketLogin) {
        // Same view report as reportWexinView, but sent here directly.
        MaterialEvent.viewMaterial(this).setId("201812_auth_wechat").setName("201812_auth_wechat").send()
        findView<Group>(R.id.id_group).visibility = View.VISIBLE
        // The content string is parsed as HTML markup, so tags in it style the description text.
        findViewById<TextView>(R.id.tv_desc)!!.text = Html.fromHtml(redPacktLogin.getContent())
        findViewById<TextView>(R.id.tv_hint)!!.text = redPacktLogin.getLogin_notify()
        findViewById<TextView>(R.id.tv_wechat)!!.text = redPacktLogin.getLogin_message()
        findViewById<View>(R.id.tv_wechat)!!.setOnClickListener {
            MaterialEvent.clickMaterial(this)
                    .setId("201812_auth_wechat").setName("201812_auth_wechat").send()
            toExtLogin("weixin")
        }

    }


    private fun toExtLogin(type: String) {
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putString("scene", "red_envelope")
        Router.create("jumeimall://page/login/web_ext_login")
                .withExtras(bundle)
                .withRouteCallback { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        // The route returned RESULT_OK, so this screen passes success back to its
                        // caller.
                        onLoginSuccess()
                    } else {
                        // On any non-OK result the screen stays open, so the user can try again or
                        // close it.
                        showMessage("登录失败")
                    }
                }.start(this)
    }

    private fun onLoginSuccess() {
        LocalJMCommand.clear()
        // The caller sees RESULT_OK only from this path; closing gives RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onLoginCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


}
