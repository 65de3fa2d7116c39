/*
 * Models the server's paginated red-envelope response on top of BaseRsp: paging counts, limits,
 * prompt texts, a Button block, a corner link and the list of Card entries. Button's two optional
 * actions are read through four predicates. Each Card combines server fields with two local flags
 * and a price string derived from effect_params. Nested objects start as empty instances, so only
 * Button's two actions can be null.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp
import com.selrelor.usercenter.component.activities.redenvelope.formatPrice

class RedEnvelopeResp : BaseRsp() {
    var page = 0
    var page_size = 0
    var page_count = 0
    var row_count = 0
    var amount_limit = 0
    var num_limit = 0
    var type = ""
    var remind_word = ""
    var empty_desc = ""
    var can_combine = 0
    var button = Button()
    var upper_right_corner = UpperRightCorner()
    var cards: List<Card> = listOf()

    class Button {
        var combine: Combine? = null
        var promote_limit: PromoteLimit? = null

        // Exactly one of empty, firstOnly, secondOnly and both is true for any Button, since the
        // four cover every null/non-null pairing of combine and promote_limit.
        fun empty(): Boolean = combine == null && promote_limit == null

        fun firstOnly(): Boolean = combine != null && promote_limit == null

        fun secondOnly(): Boolean = combine == null && promote_limit != null

        fun both(): Boolean = combine != null && promote_limit != null
    }

    class Combine {
        var url = ""
        var txt = ""
        var clubEntryIcon: String = ""
    }

    class PromoteLimit {
        var url = ""
        var txt: String = ""
        var clubEntryIcon: String = ""
    }

    class Card {

        var effect_params = 0.0
        var isChecked:Boolean = false
        var isExpand:Boolean = false
        var minimal_order_amount = 0
        var enable_time = ""
        var expire_time = ""
        var buy_price = ""
        var retrieval_source = ""
        var yqt = ""
        var combine_status: Int = 1// 是否支持合并 1=支持
        var source = "" //组内的标识符
        var scope_id = "" //活动码
        var scope_name = "" //活动名称
        var card_no = "" // 商家卡券id
        var description = ""
        var use_limit_desc = ""
        var url = ""
        var jump_button_text = ""
        /**
         * True only when combine_status is 1; since the field starts at 1, a card counts as
         * combinable unless another value is set.
         */
        fun isSupportCombine(): Boolean {
            return 1 == combine_status
        }

        /**
         * Not stored: each read runs formatPrice on the current effect_params.
         */
        val formatPrice: String
            get() = effect_params.formatPrice()

        var time_desc: TimeDesc = TimeDesc()
        var detail_info: DetailInfo = DetailInfo()
        var status = ""

    }

    class TimeDesc {
        //红包描述
        var text = ""
        var color = ""
    }

    class DetailInfo {
        var sub_title = ""
        var list: List<DetailEntry> = listOf()
    }

    class DetailEntry {
        var name = ""
        var value = ""
    }

    class UpperRightCorner {
        var text = ""
        var url = ""
    }
}
