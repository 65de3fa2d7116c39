/*
 * Flattens promotion rules into one list in which each kept rule comes right before its gift
 * items. It maps rules to PromotionRuleHolder and everything else to GiftItemHolder. A rule is
 * kept only if it is non-null, has items, and has non-empty show_name and type_name. bindHolder
 * sets each row view's tag to its item, which the decoration uses to tell headers from gifts.
 */
package com.jm.android.buyflow.adapter.shopcar

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.ViewGroup

import com.jm.android.buyflow.adapter.ViewHolderHelper
import com.jm.android.buyflow.bean.shopcar.PromotionBean

public class PromotionAdapter(private var context: Context, dataList: List<PromotionBean.PromotionRule?>?): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    // Flat list: each rule is followed by its gift items
    private var items: ArrayList<Any>? = null

    /**
     * Null or empty input leaves items null, so getItemCount returns 0. For example, rule A with 2
     * items, rule B with no items and rule C with 1 item give [A, a1, a2, C, c1], which is 5 rows.
     */
    init {
        if (dataList != null && !dataList.isEmpty()) {
            items = ArrayList()
            for (promotion in dataList) {
                if (promotion != null && promotion.items?.isEmpty() == false) {
                        if (!TextUtils.isEmpty(promotion.show_name) && !TextUtils.isEmpty(promotion.type_name)){
                            items?.add(promotion)
                            items?.addAll(promotion.items!!)
                        }
                    }
                }
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindHolder(holder as ViewHolderHelper?, position)
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // Type code 2 marks a rule and 4 marks a gift. createHolder checks only for 2, so any
        // other code builds a GiftItemHolder.
        return when(items?.get(position)){
            is PromotionBean.PromotionRule -> 2
            else -> 4
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): ViewHolderHelper {
        val view = when(viewType){
            2 -> PromotionRuleHolder(context)
            else -> GiftItemHolder(context)
        }
        return view
    }

    fun bindHolder(holder: ViewHolderHelper?, position: Int){
        // Holders that are not a BaseShopCarHolder are left unbound. The tag is set before bind,
        // so the decoration can see the item right away.
        if (holder != null && holder is BaseShopCarHolder<*>) {
            var itemView = holder?.itemView
            itemView?.tag = items?.get(position)
            val item = items?.get(position)
            (holder as BaseShopCarHolder<Any?>).bind(position, item)
        }
    }

}
