/*
 * Passes the last body of a recommend-product header to the bottom bar for an AvActivity context.
 * It returns true even if the cast or display throws, and false for any other context.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

/**
 * 推荐商品消息
 * 
 */
public class RecommendCommodityMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;
			
			try {
				IMHeader header = (IMHeader)object;
				IMRecommentCommodityMsg msg = (IMRecommentCommodityMsg) header.getLastBody();
				am.bottomBar.showMessage((IM) msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		
		return false;
	}
}
