package com.jm.android.selrelor.social.customerservice.bean.pojo

import java.io.Serializable

/**
 * 智能客服里对接的商品信息
 */
data class CustomerServiceProduct(
        val goodsImage: String?,  // 图片
        val goodsUrl: String?,    // 跳转地址类型
        val goodsName: String?,   // 商品名称
        val goodsPrice: String?,  // 商品价格
        val goodsID: String?,     // 商品id
        val goodsHashID: String?, // 商品hash_id
        val goodsH5Url: String?   // 商品h5地址
) : Serializable
