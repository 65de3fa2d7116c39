/*
 * Shows a voucher screen with tabbed pages and two optional links. initPages reads a
 * customer-service flag from the intent, makes the tab strip and the pager follow each other, and
 * asks the presenter for data. The presenter answers through onQuerySuccess, which fills the
 * redemption-center entry, the toolbar rule link, and the tabs and pages built from the first
 * navigation entry. It also sends view and click events for each of these. The listeners must be
 * attached before tabs are added, so that the tab selections made there move the pager.
 */
package com.selrelor.usercenter.component.activities.voucher

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.haoge.easyandroid.easy.c
import com.haoge.easyandroid.easy.m
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.selrelor.usercenter.lib.http.IntBool
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.extensions.isNullOrEmpty
import com.selrelor.usercenter.component.pojo.VoucherNavigation
import com.selrelor.usercenter.component.tool.SimplePageChangeListener
import com.selrelor.usercenter.component.tool.SimpleTabSelectedListener
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity

class VoucherMainActivity : UserCenterBaseActivity<VoucherMainPresenter>(), VoucherMainView {

    val viewPager: ViewPager by lazy { findViewById<View>(R.id.view_pages) as ViewPager }
    val tabLayout: TabLayout by lazy { findViewById<View>(R.id.tab_layout) as TabLayout }
    val iconCenter: ImageView by lazy { findViewById<View>(R.id.icon_voucher_center) as ImageView }
    val centerLayout: ViewGroup by lazy { findViewById<View>(R.id.voucher_center_layout) as ViewGroup }
    val titleCenter: TextView by lazy { findViewById<View>(R.id.title_voucher_center) as TextView }

    val toolbarTitle: TextView by lazy { findViewById<View>(R.id.title) as TextView }
    val toolbarBack: ImageView by lazy { findViewById<View>(R.id.back) as ImageView }
    val toolbarDetail: TextView by lazy { findViewById<View>(R.id.detail_info) as TextView }


    override fun initPages() {
        // A null result falls back to false. The value goes into the shared companion field, not
        // an instance field.
        isFromCustomerService = c.a(this.intent.extras).a("is_from_customer_service", object : m<Boolean>(Boolean::class.javaObjectType) {}.type) as Boolean? ?: false

        navigationBar.hide()

        tabLayout
                .addOnTabSelectedListener(object : SimpleTabSelectedListener() {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        viewPager.currentItem = tabLayout.getSelectedTabPosition()

                        val data = tab?.tag
                        if (data is Map<*, *>) {
                            @Suppress("UNCHECKED_CAST")
                            EventBuilder.sendEvent("click_material", data as Map<String, String>, this@VoucherMainActivity)
                        }
                    }
                })

        viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                val tab = tabLayout.getTabAt(position)
                tab?.select()
            }
        })

        toolbarBack.setOnClickListener { finish() }

        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // every swipe.
        viewPager.offscreenPageLimit = 2
        // Results arrive asynchronously through onQuerySuccess.
        presener.query()
    }

    override fun setLayoutId(): Int {
        return R.layout.uc_activity_voncher
    }

    override fun createPresenter(): VoucherMainPresenter {
        return VoucherMainPresenter()
    }

    /**
     * Assigned only when the first navigation entry has a nav list. Until then, any read throws.
     */
    lateinit var adapter: VoucherPageAdapter

    override fun onQuerySuccess(response: VoucherNavigation) {
        response.couponRedemptionCenter?.let {
            val url = it.url
            // Both conditions must hold: for example, enabled but opened from customer service
            // still hides the entry.
            centerLayout.visibility = if (IntBool.isTrue(it.isEnabled) && !isFromCustomerService)
                View.VISIBLE
            else
                View.GONE

            Glide.with(this).load(it.icon).into(iconCenter)
            titleCenter.text = it.text

            EventBuilder.create("view_material")
                    .setMaterialId("promocard_center")
                    .setMaterialName("promocard_center")
                    .setMaterialPage("promocard")
                    .setMaterialLink(url)
                    .send(this)

            centerLayout.setOnClickListener {
                Router.create(url).start(this)

                EventBuilder.create("click_material")
                        .setMaterialId("promocard_center")
                        .setMaterialName("promocard_center")
                        .setMaterialPage("promocard")
                        .setMaterialLink(url)
                        .send(this)
            }
        }

        response.promocardRule?.let { rule ->
            toolbarDetail.text = rule.text
            EventBuilder.sendEvent("view_material", rule.materialData, this)
            toolbarDetail.setOnClickListener {
                Router.create(rule.url).start(this)
                EventBuilder.sendEvent("click_material", rule.materialData, this)
            }
        }


        // Only the first navigation entry is used. Any further entries are ignored.
        response.navigation?.firstOrNull()?.let { navigation ->
            navigation.title?.let {
                if (!it.isNullOrEmpty()) toolbarTitle.text = it
            }

            navigation.nav?.let { navs ->
                adapter = VoucherPageAdapter(supportFragmentManager, navs, navigation.type)
                viewPager.adapter = adapter

                navs.forEach {
                    val newTab = tabLayout.newTab()
                    newTab.customView

                    newTab.text = it.text
                    newTab.tag = it.materialData
                    tabLayout.addTab(newTab)

                    // A flagged tab overrides that default selection and moves the pager to its
                    // page.
                    if (IntBool.isTrue(it.selected)) {
                        newTab.select()
                    }

                    EventBuilder.sendEvent("view_material", it.materialData, this)
                }
            }
        }
    }

    companion object {
        /**
         * One value shared by every instance, and readable from Java as a static. Each initPages
         * call overwrites it.
         */
        @JvmStatic
        var isFromCustomerService = false
    }
}
