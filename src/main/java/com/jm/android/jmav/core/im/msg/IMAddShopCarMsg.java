/*
 * ADDCARTS is level 2 in MessageBuilder's LEVEL_MAP, so such a body sits behind a QUITROOM body.
 * All fields start as empty strings, not null.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间ADDCARTS消息
 */
public class IMAddShopCarMsg extends IM {

    public String message = "";
    public String price = "";
    public String hashId = "";
    public String cartType = "";
    public String qty = "";
    public String sku = "";
    public String itemId = "";
    public String dealId = "";
    public String productName = "";
    public String productImageUrl = "";
    public String productId = "";
}
