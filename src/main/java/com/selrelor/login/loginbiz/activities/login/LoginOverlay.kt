/*
 * Decides whether to show a one-time login hint next to an anchor view and, if so, builds and
 * shows it. Three fields carrying a_2 keys hold the state. enable gates every show method, type
 * selects which of the three acts, and message, when not null, replaces the default hint text.
 * Each show method puts an arrow item and a text item onto a layer from createDefaultLayer. The
 * layer callback then logs statistics and sets enable to 0, so later calls return early.
 */
package com.selrelor.login.loginbiz.activities.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.haoge.easyandroid.easy.EasyGuideLayer
import com.haoge.easyandroid.easy.a_2
import com.haoge.easyandroid.easy.i
import com.jm.android.selrelor.baselib.statistics.StatisticsType
import com.selrelor.login.loginbiz.R
import com.selrelor.login.loginbiz.statistics.LoginStatistics
import com.selrelor.login.loginbiz.tools.IntBool
import com.selrelor.usercenter.lib.tools.dpToPx

class LoginOverlay {

    /**
     * Checked with IntBool.isFalse; once any layer callback below sets it to 0, all three show
     * methods return without building anything.
     */
    @a_2(a = "login_show_overlay_enable")
    private var enable = 0

    /**
     * Compared by exact string against "tel", "weixin" or "weibo"; null or any other value matches
     * no show method.
     */
    @a_2(a = "from")
    private var type: String? = null

    @a_2(a = "message")
    private var message: String? = null

    fun showWithPhoneIfShould(activity: Activity, anchor: View) {
        if (IntBool.isFalse(enable)) return
        if (type != "tel") return

        i.a.a(anchor).d(Gravity.BOTTOM).a { item, rect, target ->
            item.offset((-19).dpToPx(), 5.dpToPx())
        }.run {
            // The callback's Boolean picks the statistics type: true logs VIEW and any other value
            // logs CLICK; enable is cleared in both cases.
            createDefaultLayer(activity).a {
                when (it) {
                    true -> LoginStatistics.overlayWithPhone(
                        activity,
                        StatisticsType.VIEW
                    )
                    else -> LoginStatistics.overlayWithPhone(
                        activity,
                        StatisticsType.CLICK
                    )
                }
                enable = 0
            }.a(createUpArrowItem(anchor)).a(
                createLayout(this, "请使用手机号登录")
            ).a()
        }
    }

    fun showWithWeixinIfShould(activity: Activity, anchor: View, listener: () -> Unit) {
        if (IntBool.isFalse(enable)) return
        if (type != "weixin") return

        i.a.a(anchor).d(Gravity.TOP).run {
            // The text item gets its own click callback, which logs the WeChat highlight click,
            // calls a on the value it receives, then runs the caller's listener. The 26 is the
            // left margin in dp.
            applyOffsetWithLeftMargin(createLayout(this, "请使用微信登录").a(1).a {
                LoginStatistics.wechatHighlight(activity, StatisticsType.CLICK)
                it.a()
                listener()
            }, 26)
        }.run {
            createDefaultLayer(activity).a {
                when (it) {
                    true -> {
                        LoginStatistics.overlayWithWeixin(
                            activity,
                            StatisticsType.VIEW
                        )
                        // Here true logs two VIEW events, for the overlay and for the highlight,
                        // while the else branch logs only the overlay click.
                        LoginStatistics.wechatHighlight(activity, StatisticsType.VIEW)
                    }
                    else ->
                        LoginStatistics.overlayWithWeixin(
                            activity,
                            StatisticsType.CLICK
                        )

                }
                enable = 0
            }.a(createDownArrowItem(anchor)).a(this).a()
        }
    }

    fun showWithWeiboIfShould(activity: Activity, anchor: View, listener: () -> Unit) {
        if (IntBool.isFalse(enable)) return
        if (type != "weibo") return

        i.a.a(anchor).d(Gravity.TOP).run {
            // Same flow as the WeChat method, but with the Weibo statistics and a 78 dp margin.
            applyOffsetWithLeftMargin(createLayout(this, "请使用微博登录").a(1).a {
                LoginStatistics.weiboHighlight(activity, StatisticsType.CLICK)
                it.a()
                listener()
            }, 78)
        }.run {
            createDefaultLayer(activity).a {
                when (it) {
                    true -> {
                        LoginStatistics.overlayWithWeibo(
                            activity,
                            StatisticsType.VIEW
                        )
                        LoginStatistics.weiboHighlight(
                            activity,
                            StatisticsType.VIEW
                        )
                    }
                    else ->
                        LoginStatistics.overlayWithWeibo(
                            activity,
                            StatisticsType.CLICK
                        )
                }
                enable = 0
            }.a(createDownArrowItem(anchor)).a(this).a()
        }
    }

    /**
     * 应用offset：child宽于两倍margin时，使其左侧位于锚点中心左边margin处，否则水平居中
     * @param item i
     * @param margin Int, 左侧边距(dp)
     */
    private fun applyOffsetWithLeftMargin(item: i, margin: Int): i {
        // Example at density 1 with margin 26: a 200 px anchor and a 100 px child give x = 100 -
        // 26 = 74, because 100 > 52; a 40 px child gives x = (200 - 40) / 2 = 80.
        return item.a { offsetPoint, anchorRectF, xxx ->

            offsetPoint.offset(
                ((if (xxx.width > margin.dpToPx() * 2) {
                    anchorRectF.width() / 2 - margin.dpToPx()
                } else {
                    (anchorRectF.width() - xxx.width) / 2
                })).toInt(),
                (-5).dpToPx()
            )
        }
    }

    private fun createDefaultLayer(activity: Activity): EasyGuideLayer {
        return EasyGuideLayer.a.a(activity).a(0x43000000).a(true)
    }

    private fun createUpArrowItem(anchor: View): i {
        // Shifts the up arrow 20 dp right with no vertical shift, whereas the down arrow is
        // centred.
        return i.a.a(anchor).c(R.drawable.login_overlay_arrow_up).d(Gravity.BOTTOM).a { offsetPoint, anchorRectF, xxx ->
            offsetPoint.offset(20.dpToPx(), 0)
        }
    }

    private fun createDownArrowItem(anchor: View): i {
        // Centres the arrow over the anchor: a 200 px anchor and a 20 px arrow give an x offset of
        // 90.
        return i.a.a(anchor).d(Gravity.TOP).c(R.drawable.login_overlay_arrow_down).a { point, anchor, xxx ->
            point.offset(((anchor.width() - xxx.width) / 2).toInt(), 0)
        }
    }

    private fun createLayout(item: i, @Suppress("SameParameterValue") defaultText: String): i {
        // The view passed here must be a TextView, or the cast throws ClassCastException.
        return item.b(R.layout.lg_guide_layer).a { view, _ ->
            (view as TextView).text = message ?: defaultText
        }
    }
}
