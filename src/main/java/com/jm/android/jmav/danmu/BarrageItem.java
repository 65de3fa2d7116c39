/*
 * Wraps one IM message for on-screen display and lazily inflates a UserInfoPane the first time
 * getPane is called. preparePane then binds the stored message to that pane through
 * DanmakuMessageBinder and applies the crown level. preparePane returns null unless getPane ran
 * first. Equality and hashing cover the context, pane, padding fields and message.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.view.LayoutInflater;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.views.UserInfoPane;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

public class BarrageItem {
	private UserInfoPane pane;
	private Context context;
	private int leftPadding;
	private int topPadding;
	private int rightPadding;
	private int bottomPadding;
	/**
	 * Set through setMessage; preparePane and bindCrownIcon read it, so it must be non-null before
	 * the pane is prepared.
	 */
	private IM message;

	public BarrageItem(Context context) {
		this.context = context;
	}

	public void setMessage(IM msg) {
		this.message = msg;
	}

	public IM getMessage() {
		return message;
	}

	/**
	 * 获取弹幕容器，首次调用时创建
	 */
	public UserInfoPane getPane()
	{
		if(pane == null)
		{
			// The layout is inflated with no parent root, and initViews runs once right after
			// inflation, before the pane is cached and reused by later calls.
			UserInfoPane p = (UserInfoPane) LayoutInflater.from(context).inflate(R.layout.av_user_info_pane, null);
			p.initViews();
			pane = p;
		}
		return pane;
	}
	

	/**
	 *      把当前消息重新绑定到UserInfoPane上
 	 */
	public UserInfoPane preparePane() {
		UserInfoPane p = null;
		// With no pane yet this returns null rather than inflating one, so callers must go through
		// getPane first.
		if (pane != null) {
			p = pane;

			DanmuMessageBinder.getInstance().bindMessage(p, message, p.userIcon, p.userText, 
					p.vipLogo, p.liveIconLayout, p.liveLevelText,p.crownIcon);

			// Crown handling runs after the general binding, so the crown level set here is
			// applied last.
			bindCrownIcon(p);

		}

		return p;
	}

	private void bindCrownIcon( UserInfoPane p) {
		//只有普通场 才显示crown图标
		IMBarrageMsg msg = (IMBarrageMsg) message.getLastBody();
		// Outside NORMAL rooms the pane's crown is left as it was.
		if (RoomSession.roomLevel == RoomSession.RoomLevel.NORMAL  ) {
			// Stays 0 when list_no does not parse: "abc" or null gives setUserCrown(0), while "3"
			// gives setUserCrown(3).
			int crownLevel = 0;
			try {
				crownLevel = Integer.parseInt(msg.list_no);
			} catch (NumberFormatException e) {
			}
			p.setUserCrown(crownLevel);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BarrageItem item = (BarrageItem) o;

		if (leftPadding != item.leftPadding) return false;
		if (topPadding != item.topPadding) return false;
		if (rightPadding != item.rightPadding) return false;
		if (bottomPadding != item.bottomPadding) return false;
		if (context != null ? !context.equals(item.context) : item.context != null) return false;
		if (pane != null ? !pane.equals(item.pane) : item.pane != null) return false;
		return !(message != null ? !message.equals(item.message) : item.message != null);

	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, using the 31 multiplier, so equal items
		// give equal hashes.
		int result = context != null ? context.hashCode() : 0;
		result = 31 * result + (pane != null ? pane.hashCode() : 0);
		result = 31 * result + leftPadding;
		result = 31 * result + topPadding;
		result = 31 * result + rightPadding;
		result = 31 * result + bottomPadding;
		result = 31 * result + (message != null ? message.hashCode() : 0);
		return result;
	}
}
