/*
 * Order extension payload with a description, order number, screenshot list and package number,
 * all held as strings.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

import java.util.List;

public class CSOrderExtensionReq extends CSBaseExtensionReq {
    
    /** 描述信息 */
    public String orderInfo;
    /** 订单号 */
    public String orderNumber;
    /** 订单截图 */
    public List<String> orderImages;
    /** 快递号 */
    public String packageNumber;
	
}
