/*
 * Builds the red envelope club screen, which loads club data on every start and on success stores
 * the push and alarm settings before drawing the check-in calendar, mission grid, banner and fixed
 * ads. A reminder switch schedules or cancels a daily watch-video alarm and keeps its state in a
 * preference. Opening the pending packet runs a phone-verification dialog whose holder, captcha
 * presenter and helper work together, and openAction submits the code along with the stored
 * finishTime. A successful open dismisses the dialog, shows the result and reloads the data.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.haoge.easyandroid.easy.g
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.ui.widget.SelreLorSwitch
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.activities.fanslottery.setting.inflate
import com.selrelor.usercenter.component.activities.fanslottery.setting.loadUrl
import com.selrelor.usercenter.component.pojo.GetEnvelopeNumber
import com.selrelor.usercenter.component.pojo.RedEnvelopeClubResp
import com.selrelor.usercenter.lib.captcha.Action0
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter
import com.selrelor.usercenter.lib.captcha.gt.GtDialog
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Implements the contract's UiView, so the presenter and the captcha presenter call back into
 * these methods.
 */
class RedEnvelopeClubActivity : UserCenterBaseActivity<RedEvnelopeClubActivityContract.Presenter>(), RedEvnelopeClubActivityContract.UiView {


    private lateinit var captchaPresenter: CaptchaPresenter<RedEvnelopeClubActivityContract.UiView>
    private lateinit var redPacketCaptchaHelper: RedPacketCaptchaHelper
    /**
     * Resolved lazily through g.a.a on first access, then reused for every read and write below.
     */
    private val preference: WatchVideoPreference by lazy { g.a.a(WatchVideoPreference::class.java) }
    override fun initPages() {
        // The captcha presenter must exist before the helper, which takes it in its constructor.
        captchaPresenter = CaptchaPresenter()
        captchaPresenter.attachView(this)
        redPacketCaptchaHelper = RedPacketCaptchaHelper(captchaPresenter)

        val jms = findViewById<SelreLorSwitch>(R.id.sw_remind)!!
        // Restores the switch from the stored flag; the change listener is attached later in
        // renderCalendar, after data arrives.
        jms!!.isChecked = preference.enable
    }


    /**
     * Reloads on every start, so returning from a routed page or from the packet result shows
     * fresh data.
     */
    override fun onStart() {
        super.onStart()
        refreshData()
    }

    override fun onDestroy() {
        // Stops any running countdown and detaches the view before the base teardown, so no
        // callback reaches this screen afterwards.
        captchaPresenter.cancelCurrentCountdown()
        captchaPresenter.detachView()
        super.onDestroy()
    }


    /**
     * Requires holder to be set by showVerifyDialog; the dialog is closed before the result dialog
     * opens, then the data is reloaded.
     */
    override fun onOpenPacketSuccess(data: GetEnvelopeNumber.FinishButton) {
        holder.dialog.dismiss()
        showPacketGetDialog(this, data)
        refreshData()
    }

    fun refreshData() {
        presener.loadClubData()
    }

    override fun createPresenter(): RedEvnelopeClubActivityContract.Presenter {
        return RedEvnelopeClubActivityContract.Presenter()
    }


    override fun setLayoutId(): Int {
        return R.layout.uc_activity_red_envelope_club
    }

    /**
     * The preference is saved first so that the alarm time read by the switch listener in
     * renderCalendar is already current; the empty view is cleared only after all sections are
     * drawn.
     */
    override fun onDataLoadSuccess(isRefresh: Boolean, resp: RedEnvelopeClubResp) {
        savePreference(resp)
        renderCalendar(resp)
        renderMissions(resp)
        renderBanner(resp)
        renderFixedAd(resp)


        dismissEmptyView()
    }


    /**
     * Reschedules only when the alarm is enabled and the server time differs from the stored one;
     * for example, a stored 20:00 and a new 21:30 cancels the old alarm and sets a new one, while
     * equal times leave it untouched.
     */
    private fun savePreference(resp: RedEnvelopeClubResp) {
        val (hour, minute) = calcAlarmTime(resp.alarmClock)
        if (preference.enable) {
            if (hour != preference.hour ||
                    minute != preference.minute) {
                stopWatchVideoAlarm(context) //现有的开关要关掉
                scheduleWatchVideoAlarm(context, nextAlarmTime(hour, minute)) //建立新的时间
            }
        }

        preference.title = resp.push.title
        preference.content = resp.push.text
        preference.jumpUrl = resp.push.url

        preference.hour = hour
        preference.minute = minute

        // Writes are collected on the preference object and committed together here.
        preference.apply()
    }

    /**
     * The retry callback repeats the same load as refreshData, so success flows back through
     * onDataLoadSuccess.
     */
    override fun onDataLoadFailed() {
        showEmptyView(EmptyViewType.NO_CONNECT, object : INoDataRetryCallback {
            override fun retry() {
                super.retry()
                presener.loadClubData()
            }
        })
    }


    /**
     * Only ads flagged isShow are drawn, so the index passed on counts shown ads only.
     */
    private fun renderFixedAd(resp: RedEnvelopeClubResp) {
        val fixedAds = resp.activity.fixedAds.filter { it.isShow }
        // Runs after layout so that the container's measuredWidth, which sets each item's width,
        // is non-zero.
        findViewById<GridLayout>(R.id.ads_container)!!.post {
            findViewById<GridLayout>(R.id.ads_container)!!.removeAllViews()

            fixedAds.forEachIndexed { index, ad ->
                val view = createFixedItem(ad, index)
                findViewById<GridLayout>(R.id.ads_container)!!.addView(view,
                    createGridLayoutParams(findViewById<GridLayout>(R.id.ads_container)!!,2))
            }
        }
    }

    /**
     * Inflates against the container to get matching layout params; the view is counted as seen
     * once per inflation.
     */
    private fun createFixedItem(ad: RedEnvelopeClubResp.FixedAd, index: Int): View {
        val root = inflate(R.layout.uc_layout_red_envelope_club_ad_item, findViewById<GridLayout>(R.id.ads_container)!!)
        val image = root.findViewById<RoundedImageView>(R.id.item_image) as ImageView
        image.loadUrl(this, ad.img)

        statisticsFixedAdView(this, ad.materialId, ad.materialName, index)

        root.click {
            Router.create(ad.url).start(this)
            statisticsFixedAdClick(this, ad.materialId, ad.materialName, index)
        }
        return root
    }

    private fun renderBanner(resp: RedEnvelopeClubResp) {
        if (resp.activity.changeAd.isEmpty()) {
            setVisibilityList(View.GONE, findViewById<BannerIndicator>(R.id.banner_indicator)!!, findViewById<BannerView>(R.id.banner_view)!!)
        } else {
            setVisibilityList(View.VISIBLE, findViewById<BannerIndicator>(R.id.banner_indicator)!!, findViewById<BannerView>(R.id.banner_view)!!)
            findViewById<BannerIndicator>(R.id.banner_indicator)!!.setBannerView(findViewById<BannerView>(R.id.banner_view)!!)
            val data = ArrayList<BannerView.BannerItem>()
            resp.activity.changeAd.filter { it.isShow }.forEachIndexed { index, ad -> data.add(BannerItemImpl(ad, index)) }
            findViewById<BannerView>(R.id.banner_view)!!.submitData(data)
            findViewById<BannerView>(R.id.banner_view)!!.play()
        }
    }

    /**
     * The section is hidden when the list is empty; unlike ads, missions are not filtered by
     * isShow.
     */
    private fun renderMissions(resp: RedEnvelopeClubResp) {
        val missions = resp.activity.missions
        if (missions.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.mission_root)!!.visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.mission_root)!!.visibility = View.VISIBLE
            // Posted for the same reason as the ads: the column width comes from the measured
            // container.
            findViewById<GridLayout>(R.id.missions_container)!!.post {
                findViewById<GridLayout>(R.id.missions_container)!!.removeAllViews()
                missions.forEachIndexed { index, mission ->
                    val view = createMissionItem(mission, index)
                    findViewById<GridLayout>(R.id.missions_container)!!.addView(view, createGridLayoutParams(findViewById<GridLayout>(R.id.missions_container)!!,4))
                }
            }

        }
    }



    private fun createMissionItem(mission: RedEnvelopeClubResp.Mission, index: Int): View {
        val root = inflate(R.layout.uc_layout_red_envelope_club_mission_item, findViewById<GridLayout>(R.id.missions_container)!!)
        statisticsMissionView(this, mission.materialId, mission.materialName, index)
        root.click {
            Router.create(mission.url).start(this)
            statisticsMissionClick(this, mission.materialId, mission.materialName, index)
        }
        root.findViewById<ImageView>(R.id.mission_icon)!!.loadUrl(this, mission.img)
        root.findViewById<TextView>(R.id.mission_text)!!.text = mission.name
        return root
    }


    /**
     * Splits the measured width into equal columns; for a width of 1080, div 2 gives 540 per ad
     * and div 4 gives 270 per mission. Before layout the width is 0.
     */
    private fun createGridLayoutParams(v: View, div: Int): GridLayout.LayoutParams {
        val width = v.measuredWidth / div
        return GridLayout.LayoutParams().apply {
            this.width = width
        }
    }


    /**
     * Called again on every successful load, so each setter here replaces the listeners and text
     * from the previous load.
     */
    private fun renderCalendar(resp: RedEnvelopeClubResp) {
        statisticsBtnMarkView(this)

        findViewById<ImageView>(R.id.iv_question)!!.click {

            RedEnvelopClubHintDialog.showHint(this@RedEnvelopeClubActivity.supportFragmentManager, com.alibaba.fastjson.JSON.toJSONString(resp.activityRule))
            statisticsBtnMarkClick(this)
        }

        findViewById<TextView>(R.id.btn_watch_video)!!.text = resp.buttonText
        findViewById<TextView>(R.id.btn_watch_video)!!.click {
            Router.create(resp.videoPlay).start(this)
        }

        statisticsBtnAlarmView(this)
        //下面是一堆设置闹钟
        findViewById<SelreLorSwitch>(R.id.sw_remind)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            statisticsBtnAlarmClick(this)
            if (isChecked) {

                scheduleWatchVideoAlarm(context, nextAlarmTime(preference.hour, preference.minute))
                preference.enable = true
                preference.apply()
            } else {
                stopWatchVideoAlarm(context)
                preference.enable = false
                preference.apply()
            }
        }

        //bottom mission
        val red = SpannableString("连续7天看视频领红包，额外赠送" + resp.amount + "元红包").also {
            // The fixed prefix is 15 characters long, so the amount starts at index 15; for an
            // amount of "5" the second span covers 15 to 16. The first span colours the first four
            // characters.
            it.setSpan(ForegroundColorSpan(Color.parseColor("#fe4070")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(Color.parseColor("#fe4070")), 15, 15 + resp.amount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_mission_desc)!!.text = red

        //draw
        statisticsWatchVideoView(this)

        // The day width depends on the scroll view's laid-out width, so drawing waits for layout;
        // a width of 700 gives seven days of 100 each.
        findViewById<HorizontalScrollView>(R.id.calendar_container_scroll)!!.post {
            findViewById<LinearLayout>(R.id.calendar_container)!!.removeAllViews()//remove all
            val targetWidth = findViewById<HorizontalScrollView>(R.id.calendar_container_scroll)!!.width
            val itemWidth = targetWidth / 7
            sortCalendar(resp.date).forEach {
                // Statuses 2, 3 and 4 share the red envelope icon and differ only in the text
                // below it; any unknown status falls back to the not-watched icon.
                val icon = when (it.status) {
                    "0" -> resp.icon.noWatchIcon//noting
                    "1" -> resp.icon.watchedIcon//watched
                    "2" -> resp.icon.RedEnvelopIcon//one
                    "3" -> resp.icon.RedEnvelopIcon//two
                    "4" -> resp.icon.RedEnvelopIcon//three
                    else -> resp.icon.noWatchIcon
                }
                // Only the red envelope days get a price label; all other days get empty text.
                val price = when (it.status) {
                    "2" -> resp.textDownOne
                    "3" -> resp.textDownTwo
                    "4" -> resp.textDownThree
                    else -> ""
                }
                val view = createCalendarView(itemWidth, it.date, icon, price)
                findViewById<LinearLayout>(R.id.calendar_container)!!.addView(view)
            }
            // The scroll is posted again because the new children are not yet laid out, and
            // scrolling right shows the latest day.
            findViewById<HorizontalScrollView>(R.id.calendar_container_scroll)!!.post {
                //这货居然不能立即滚动
                findViewById<HorizontalScrollView>(R.id.calendar_container_scroll)!!.fullScroll(View.FOCUS_RIGHT)
            }
        }

        // Returning false leaves the event unconsumed, so scrolling still works while the release
        // is counted.
        findViewById<HorizontalScrollView>(R.id.calendar_container_scroll)!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                statisticsWatchVideoClick(context)
            }
            false
        }


        // finishTime is kept in a field because openAction sends it later, once the user finishes
        // verification.
        if (resp.finishTime.isNotEmpty()) {
            finishTime = resp.finishTime
            findViewById<TextView>(R.id.tv_packet_to_open)!!.visibility = View.VISIBLE
            statisticsEnvelopeEntranceView(context)
        } else {
            findViewById<TextView>(R.id.tv_packet_to_open)!!.visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_packet_to_open)!!.click(true) {
            statisticsEnvelopeEntranceClick(context)
            presener.checkBindMobile(resp.verifyPhone)
        }
    }

    /**
     * The holder is created here and stays set for the rest of the activity's life; every captcha
     * callback below reads it.
     */
    override fun showVerifyDialog(verifyPhone: RedEnvelopeClubResp.VerifyPhone, mobile: String) {
        holder = createDialog(verifyPhone, mobile, this, captchaPresenter, openAction)
        holder.dialog.show()
    }


    private var finishTime = ""

    /**
     * The price may be null, and the title goes through formatDate before display.
     */
    internal fun createCalendarView(width: Int, title: String, icon: String, price: String?): View {
        return inflate(R.layout.uc_layout_red_envelope_club_calendar_item, findViewById<LinearLayout>(R.id.calendar_container)!!)
                .apply {
                    layoutParams.width = width
                    findViewById<TextView>(R.id.title)!!.text = formatDate(title)
                    findViewById<ImageView>(R.id.icon)!!.loadUrl(this@RedEnvelopeClubActivity, icon)
                    findViewById<TextView>(R.id.price)!!.text = price
                }
    }


    /**
     * Reads holder and finishTime when it runs, not when it is created, so it sees the latest
     * dialog and the latest loaded data.
     */
    private val openAction = object : Action0 {
        override fun call() {
            presener.getRedEnvelopeNumber(
                    holder.exactMobile,
                    finishTime,
                    captchaRequestFrom,
                    holder.etMobileVerify.getString())
        }
    }

    lateinit var holder: VerifyDialogHolder

    /**
     * Accepts any input, so the captcha presenter never rejects the number on this screen.
     */
    override fun checkAccountAcceptable(input: String?): Boolean {
        return true
    }

    /**
     * Passes the dialog's fields to the captcha presenter, which handles the code length and the
     * countdown on them.
     */
    override fun onCaptchaSentSuccess(maxLength: Int, showCountDown: Boolean, countDownTime: Int, showNotReceiveBtn: Boolean, showTime: Int) {
        captchaPresenter.onCaptchaSentSuccess(holder.etMobile,holder.tvSendMobileVerify,holder.etMobileVerify,null ,maxLength, showCountDown, countDownTime, showNotReceiveBtn, showTime)
    }


    override fun onCaptchaSentFailed() {
        captchaPresenter.onCaptchaSendFailed(null)
    }

    override fun showGeeTestDialog(id: String?, challenge: String?, success: Boolean, gtListener: GtDialog.GtListener?) {}
    override fun showImageCaptchaDialog() {
        redPacketCaptchaHelper.showImageCaptchaView(holder)
    }

    override fun dismissImageCaptchaDialog() {
        redPacketCaptchaHelper.dismissImageCaptcha(holder)
    }

    /**
     * Only looks at whether the image-captcha row in the dialog is visible.
     */
    override fun isImageCaptchaDialogShowing(): Boolean = holder.llImageVerify.visibility == View.VISIBLE

    override fun displayImageCaptcha(url: String) {
        redPacketCaptchaHelper.displayImageCaptcha(url, holder)
    }

    override fun getCurrentMobileNumber(): String = holder.etMobile.text.toString()


    /**
     * A mobile field that is not focusable gives the club source; an editable one gives the
     * bind-with-risk source.
     */
    override fun getCaptchaRequestFrom(): String = if (!holder.etMobile.isFocusable) "mobile_app_envelope_club" else "mobile_bind_with_risk"


    override fun getStatisticTag(): String? {
        return null
    }



    /**
     * Each banner page opens its ad's route on click and is counted as seen each time the banner
     * calls createItem, using the index among shown ads.
     */
    class BannerItemImpl(val ad: RedEnvelopeClubResp.ChangedAd, val index: Int) : BannerView.BannerItem {
        override fun createItem(container: ViewGroup): View {
            val context = container.context
            // Passing false for attachToRoot leaves adding the view to the banner.
            val root = LayoutInflater.from(context).inflate(R.layout.uc_layout_red_envelope_club_banner_item, container, false)
            root.findViewById<RoundedImageView>(R.id.item_image)!!.loadUrl(context, ad.img)
            root.click {
                Router.create(ad.url).start(context)
                statisticsBannerAdClick(context, ad.materialId, ad.materialName, index)
            }
            statisticsBannerAdView(context, ad.materialId, ad.materialName, index)
            return root
        }

    }
}
