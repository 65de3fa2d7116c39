/*
 * All fields start as empty strings.
 */
package com.jm.android.jmav.core.im.msg;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间RECOMMENTCOMMODITY消息
 */
public class IMRecommentCommodityMsg extends IM {
    public String productId = "";
    public String name = "";
    public String sku = "";
    public String type = "";
    public String cartType = "";
    public String docType = "";
    /**
     * Tagged with the JMIMG annotation from the bundled fastjson package, so whatever that
     * annotation does applies only to this field.
     */
    public @JMIMG
    String image = "";
    public String price = "";
}
