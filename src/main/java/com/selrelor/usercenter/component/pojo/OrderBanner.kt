/*
 * Holds an order banner response and converts its items, in their list order, into
 * LooperViewPager.BannerItem objects, keeping the loop count and filter list alongside.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp
import com.selrelor.usercenter.component.widget.LooperViewPager

class OrderBanner : BaseRsp() {
    var items: List<Item> = mutableListOf()
    var loop = 5
    var filter_controller: List<String> = ArrayList()

    class Item {
        var url = ""
        var route = ""
        var material_name = ""
        var material_id = ""

        // Copies fields with renames: url becomes icon and route becomes url, while name is always
        // set to an empty string.
        fun toBannerItem(): LooperViewPager.BannerItem {
            val bannerItem = LooperViewPager.BannerItem()
            bannerItem.material_id = material_id
            bannerItem.material_name = material_name
            bannerItem.name = ""
            bannerItem.icon = url
            bannerItem.url = route
            return bannerItem
        }
    }

    /**
     * Builds a new list on each call, and an empty items list yields an empty list.
     */
    fun getBanerItems(): List<LooperViewPager.BannerItem> {
        val itemList = mutableListOf<LooperViewPager.BannerItem>()
        items.forEach {
            itemList.add(it.toBannerItem())
        }
        return itemList
    }
}
