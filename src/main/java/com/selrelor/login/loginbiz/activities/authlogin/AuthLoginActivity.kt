/*
 * Runs the preferred login screen: it hides the navigation bar, fills two labels from the launch
 * extras, loads a configurable background, and asks the presenter for the enabled third-party
 * sites and the login notice. The presenter answers through onGetSiteSuccess, which builds either
 * a single weibo row or a row of site icons, and through setLoginNoticeBean, which stores the
 * agreement titles, links and warning text and may show an agreement popup. Each third-party login
 * needs the license checkbox to be selected and opens a shared external-login route. A successful
 * result, or a logged-in return from the other-login screen, opens the parsed target route and
 * finishes this screen.
 */
package com.selrelor.login.loginbiz.activities.authlogin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.haoge.easyandroid.easy.a_2
import com.haoge.easyandroid.easy.c
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.tools.UserUtil
import com.jm.android.sasdk.track.MaterialEvent
import com.selrelor.login.loginbiz.R
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp
import com.selrelor.login.loginbiz.pojo.SimpleEnabledSite
import com.selrelor.login.loginbiz.widget.AgreementPopupWindow
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.tools.DynamicConfigManager
import com.selrelor.usercenter.lib.tools.FastClickFilter
import com.lzh.nonview.router.extras.RouteBundleExtras

/**
 * 首选登录 页面
 */
class AuthLoginActivity : UserCenterBaseActivity<AuthLoginPresenter>(), AuthLoginView {

    /**
     * Created on the first notice that asks for it and reused afterwards, so repeated notices show
     * the same popup; onBackPressed also reads it to block leaving while it is visible.
     */
    private var agreementPopupWindow: AgreementPopupWindow? = null
    /**
     * Assigned in initPages; the popup is anchored to it, so setLoginNoticeBean must not arrive
     * before initPages has run.
     */
    private lateinit var cl_root: ConstraintLayout

    //  解析的参数
    @a_2 private var uri: Uri? = null
    @a_2 private var extras: RouteBundleExtras? = null

    /**
     * Lazy with a non-null assertion: the first access must come after the layout is set, or the
     * lookup fails; initPages is its first reader.
     */
    private val licence by lazy { findViewById<View>(R.id.license_select)!! as ImageView }
    private lateinit var licenseAgree: TextView
    private lateinit var licensePrivacyPolicy: TextView
    private val background by lazy { findViewById<View>(R.id.auth_login_bg)!! as ImageView }

    /**
     * Stays empty until the notice supplies a link; licenseClick and licensePrivacyPolicyClick
     * treat empty as "use the fixed protocol page".
     */
    private var licenseAgreeUrl = ""
    private var licensePrivacyPolicyUrl = ""
    /**
     * When empty, isLicenseAgree falls back to its fixed warning text.
     */
    private var warnTitle = ""

    //  回调
    private val resultCallback = object : ActivityResultParceler() {
        // Shared by every third-party login route. Only RESULT_OK counts: the caller then receives
        // code 1001 with the login screen's data. Any other result leaves this screen open.
        override fun onResult(resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(1001, data)
                onLoginSuccess()
            }
        }
    }

    /**
     * Entry 0 of user_agreement_info fills the user agreement label and link, and entry 1 fills
     * the privacy policy; any further entries are ignored. With an empty list both labels keep
     * their layout text and both links stay empty. For example, a one-entry list leaves the
     * privacy link empty, so its click goes to the fallback page.
     */
    override fun setLoginNoticeBean(loginNoticeRsp: LoginNoticeRsp) {
        val list = loginNoticeRsp.user_agreement_info
        warnTitle = loginNoticeRsp.warn_title
        if (list.size > 0) {
            licenseAgree.text = list[0].title
            licenseAgreeUrl = list[0].url
        }
        if (list.size > 1) {
            licensePrivacyPolicy.text = list[1].title
            licensePrivacyPolicyUrl = list[1].url
        }
        if (loginNoticeRsp.is_show) {
            createPopupWindowAndShow(loginNoticeRsp.windows_url)
        }
    }

    /**
     * Builds the popup only once; a later notice with a different windows_url still reuses the
     * first popup and its url.
     */
    private fun createPopupWindowAndShow(url: String) {
        if (agreementPopupWindow == null) {
            agreementPopupWindow = AgreementPopupWindow(this, url)
        }
        agreementPopupWindow!!.show(cl_root)
    }

    override fun initPages() {
        //  初始化导航栏
        navigationBar.hide()

        //  获取参数信息
        val extras = c.a.a(intent?.extras)
        // When an extra is missing, the default Chinese label is used.
        val type = extras.a("select_login_type", String::class.java) as String? ?: "选择注册/登录方式"
        val type_ = extras.a("other_type", String::class.java) as String? ?: "使用其他方式注册/登录"
        findView<TextView>(R.id.select_login_type).text = type
        findView<TextView>(R.id.login_with_others).text = type_

        // These lateinit views must be bound before the presenter calls below, because
        // setLoginNoticeBean writes to them.
        cl_root = findViewById<ConstraintLayout>(R.id.cl_root)!!
        licenseAgree = findViewById<TextView>(R.id.license_agree)!!
        licensePrivacyPolicy = findViewById<TextView>(R.id.license_privacy_policy)!!
        licenseAgree.setOnClickListener { licenseClick() }
        licensePrivacyPolicy.setOnClickListener { licensePrivacyPolicyClick() }

        //  初始化 勾选框，默认勾选
        licence.isSelected = true
        //  加载背景
        Glide.with(this).load(DynamicConfigManager.getConfig().authLoginImage["android"]).placeholder(R.color.selrelor_gray_6).centerCrop().into(background)
        //  sa统计
        MaterialEvent.viewMaterial(this).setId("new_auth_other").setName("new_auth_other").setPage("new_auth").send()
        MaterialEvent.viewMaterial(this).setId("agree_jm_protocol").setName("agree_jm_protocol").setPage("new_auth").send()


        // 返回
        findViewById<View>(R.id.back)!!.setOnClickListener { onBackPressed() }
        // 勾选框
        findViewById<View>(R.id.license_select)!!.setOnClickListener { licence.isSelected = !licence.isSelected }
        findViewById<View>(R.id.login_with_others)!!.setOnClickListener { toLoginActivity() }

        //  获取快捷登录列表
        presener.getSimpleEnabledSites()
        // Both requests go out back to back; their answers arrive through onGetSiteSuccess and
        // setLoginNoticeBean in whatever order the presenter delivers them.
        presener.getLoginNotice()
    }

    /**
     * Exactly one site hides the icon row and shows the dedicated weibo row, whatever that entry's
     * type is. Zero or several sites show the icon row, which stays empty for an empty list.
     */
    override fun onGetSiteSuccess(list: List<SimpleEnabledSite>) {
        val llContainer = findViewById<LinearLayout>(R.id.ll_container)!!
        val rlWeiboLogin = findViewById<RelativeLayout>(R.id.rl_weibo_login)!!

        if (list.size == 1) {
            llContainer.visibility = View.GONE
            rlWeiboLogin.visibility = View.VISIBLE
            rlWeiboLogin.setOnClickListener {
                weiboLogin()
                MaterialEvent.viewMaterial(this@AuthLoginActivity).setId("new_auth_weibo").setName("new_auth_weibo").setPage("new_auth").send()
            }
        } else {
            llContainer.visibility = View.VISIBLE
            rlWeiboLogin.visibility = View.GONE
            renderContainer(list)
        }
    }

    /**
     *  渲染容器
     */
    private fun renderContainer(list: List<SimpleEnabledSite>) {
        val llContainer = findViewById<LinearLayout>(R.id.ll_container)!!
        // Reused across iterations; each item gets its own tracking id from its type, and an
        // unrecognised type yields an empty id.
        var id: String
        list.forEach { item ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.lg_item_auth_login, llContainer, false)
            val iv = itemView.findViewById<ImageView>(R.id.iv_icon)!!
            Glide.with(this).load(item.site_img_logo).into(iv)
            // Each icon captures its own item, so a click dispatches by that item's type.
            iv.setOnClickListener { handleSiteClick(item) }
            id = when (item.type) {
                "alipay" -> "new_auth_alipay"
                "douyin" -> "new_auth_douyin"
                "toutiao" -> "new_auth_toutiao"
                "weixin" -> "new_auth_wechat"
                "qq" -> "new_auth_qq"
                "weibo" -> "new_auth_weibo"
                else -> ""
            }
            // The item was inflated with attachToRoot false, so it is added explicitly here; icons
            // appear in list order and are appended after any views already in the container.
            llContainer.addView(itemView)
            MaterialEvent.viewMaterial(this).setId(id).setName(id).setPage("new_auth").send()
        }
    }

    /**
     *  渲染第三方登录的点击事件
     */
    private fun handleSiteClick(simpleEnabledSite: SimpleEnabledSite) {
        // Types with no branch are ignored, so tapping their icon does nothing.
        when (simpleEnabledSite.type) {
            "alipay" -> alipayLogin()
            "douyin" -> douyinLogin()
            "toutiao" -> touTiaoLogin()
            "weixin" -> weixinLogin()
            "sina_weibo" -> weiboLogin()
            "qq" -> qqLogin()
        }
    }

    //  设置layout id
    override fun setLayoutId(): Int = R.layout.lg_activity_auth_login

    override fun createPresenter(): AuthLoginPresenter = AuthLoginPresenter()

    //  ==================================== 处理点击事件 ==================================== //

    /**
     *  点击 《用户协议》
     */
    private fun licenseClick() {
        // filter() returning true marks a repeat click that came too quickly, and that click is
        // dropped.
        if (FastClickFilter.filter()) {
            return
        }

        // The link is empty when no notice has arrived yet or the notice had no first entry; the
        // fixed protocol page is opened in that case.
        if (TextUtils.isEmpty(licenseAgreeUrl)) {
            Router.create("http://i.mall.example/m/account/protocol?app_referrer=JMRegisterLoginBaseViewController").start(this)
        } else {
            Router.create(licenseAgreeUrl).start(this)
        }
        MaterialEvent.clickMaterial(this).setId("agree_jm_protocol").setName("agree_jm_protocol").setPage("new_auth").send()
    }

    /**
     *  点击 《隐私政策声明》
     */
    private fun licensePrivacyPolicyClick() {
        if (FastClickFilter.filter()) {
            return
        }

        // Uses the same fallback as licenseClick, but based on the second agreement entry.
        if (TextUtils.isEmpty(licensePrivacyPolicyUrl)) {
            Router.create("http://i.mall.example/m/account/protocol?app_referrer=JMRegisterLoginBaseViewController").start(this)
        } else {
            Router.create(licensePrivacyPolicyUrl).start(this)
        }

        MaterialEvent.clickMaterial(this).setId("agree_jm_protocol").setName("agree_jm_protocol").setPage("new_auth").send()
    }

    /**
     *  点击 使用其他方式注册/登录
     */
    private fun toLoginActivity() {
        if (FastClickFilter.filter()) {
            return
        }

        // Uses its own callback rather than resultCallback, so the other login screen's result
        // code is passed through instead of 1001.
        Router.create("jumeimall://page/greenlogin/old_login")
              .withParcelCallback(object : ActivityResultParceler() {
                  override fun onResult(resultCode: Int, data: Intent?) {
                      // 9999 is the code a back press returns (see onBackPressed). Any other code
                      // counts only if the user is actually logged in afterwards.
                      if (resultCode != 9999 && UserUtil.isLogin(this@AuthLoginActivity)) {
                          setResult(resultCode, data)
                          onLoginSuccess()
                      }
                  }
              }).start(this)

        MaterialEvent.clickMaterial(this).setId("new_auth_other").setName("new_auth_other").setPage("new_auth").send()
    }

    /**
     *  登录成功
     */
    private fun onLoginSuccess() {
        // Opens the route held in uri and extras, then closes this screen, so the user lands on
        // the target instead of coming back here.
        Router.open(this, uri, extras)
        finish()
    }

    override fun onBackPressed() {
        // While the agreement popup is visible, a back press is swallowed, so the screen neither
        // finishes nor reports 9999.
        if (agreementPopupWindow?.isShowing == true) {
            return
        }
        // 9999 lets the caller tell a dismissal apart from the 1001 success code.
        setResult(9999, Intent())
        finish()
    }

    /**
     *  微信登录
     */
    private fun weixinLogin() {
        // The fast-click check runs first, so a filtered click never reaches isLicenseAgree and
        // shows no warning. All six login methods follow this pattern and differ only in the type
        // extra and the tracking id.
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 weixin
                      c.a.a(null as Bundle?).a("type", "weixin").a()
                  ).start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_wechat").setName("new_auth_wechat").setPage("new_auth").send()
        }
    }

    /**
     *  微博登录
     */
    private fun weiboLogin() {
        // Reached from the single-site row and from handleSiteClick; passes "weibo" as the type
        // extra.
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 weibo
                          c.a.a(null as Bundle?).a("type", "weibo").a()
                  ).start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_weibo").setName("new_auth_weibo").setPage("new_auth").send()
        }
    }

    /**
     *  QQ登录
     */
    private fun qqLogin() {
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 qq
                          c.a.a(null as Bundle?).a("type", "qq").a()

                  )
                  .start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_qq").setName("new_auth_qq").setPage("new_auth").send()
        }
    }

    /**
     *  支付宝登录
     */
    private fun alipayLogin() {
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 alipay
                          c.a.a(null as Bundle?).a("type", "alipay").a()
                  ).start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_alipay").setName("new_auth_alipay").setPage("new_auth").send()
        }
    }

    /**
     *  今日头条登录
     */
    private fun touTiaoLogin() {
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 toutiao
                          c.a.a(null as Bundle?).a("type", "toutiao").a()
                  ).start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_toutiao").setName("new_auth_toutiao").setPage("new_auth").send()
        }
    }

    /**
     *  抖音登录
     */
    private fun douyinLogin() {
        if (!FastClickFilter.filter() && isLicenseAgree()) {
            Router.create("jumeimall://page/login/web_ext_login")
                  .withParcelCallback(resultCallback)
                  .withExtras(
                      // 第三方登录类型 douyin
                          c.a.a(null as Bundle?).a("type", "douyin").a()
                  ).start(this)
            MaterialEvent.clickMaterial(this).setId("new_auth_douyin").setName("new_auth_douyin").setPage("new_auth").send()
        }
    }

    /**
     *  判断用户是否已经选择用户协议
     *  @return true-已同意用户协议，false-未同意
     */
    private fun isLicenseAgree(): Boolean {
        // Returns the checkbox state. When the box is unchecked it also shows a toast, using
        // warnTitle from the notice when present; for example, warnTitle "《隐私政策》" gives
        // "您还未同意《隐私政策》".
        var isLicenseAgree = false
        if (licence.isSelected) {
            isLicenseAgree = true
        } else {
            if (TextUtils.isEmpty(warnTitle))
                showMessage("您还未同意《示例用户协议》")
            else {
                showMessage("您还未同意" + warnTitle)
            }
        }

        return isLicenseAgree
    }
}
