/*
 * Applies results from the account, magic box and ad tasks to the activity's views. The progress
 * dialog is cancelled for every message, but nothing else happens once isDestroyed is set. 222
 * fills the user panel from getUserDetailHandler, and 333, 444, 777 and 888 show m_sMessage or a
 * failure text in a dialog. 666 saves show_voice and opens MagicActivity, and 555 toggles the
 * magic box layout from showMoheHandler. Tasks set m_sMessage before posting, so these cases read
 * whatever the last task stored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.R;

public class MoreActivityHandler extends Handler {
	final MoreActivity activity;

	public MoreActivityHandler(MoreActivity moreactivity) {
		super();
		activity = moreactivity;
	}

	@Override
	public void handleMessage(Message message) {

		activity.cancelProgressDialog();
		if (!activity.isDestroyed) {
			switch (message.what) {
			case 222:
				MoreActivity.getUserInfoLayout(activity).setVisibility(View.VISIBLE);

				  MoreActivity.getNameView(activity).setText(MoreActivity.getLevelName(activity));
				  MoreActivity.getPointsView(activity).setText("UID:" +MoreActivity.getUserDetailHandler(activity).uid);
				// The coupon background changes only for a non-empty group name. Each of the four
				// known names picks its own drawable and any other name falls back to the common
				// one. An empty name leaves the background unchanged.
				if (!TextUtils.isEmpty(MoreActivity.getUserDetailHandler(activity).privilege_group_name)) {
					if ("普通会员".equals(MoreActivity.getUserDetailHandler(activity).privilege_group_name)){
						MoreActivity.getCouponView(activity).setBackgroundResource(
								R.drawable.more_user_commonbg);
					}else if ("黄金会员".equals(MoreActivity.getUserDetailHandler(activity).privilege_group_name)){
						MoreActivity.getCouponView(activity).setBackgroundResource(
								R.drawable.more_user_goldbg);
					}else if ("白金会员".equals(MoreActivity.getUserDetailHandler(activity).privilege_group_name)){
						MoreActivity.getCouponView(activity).setBackgroundResource(
								R.drawable.more_user_silverbg);	
					}else if ("钻石会员".equals(MoreActivity.getUserDetailHandler(activity).privilege_group_name)){
						MoreActivity.getCouponView(activity).setBackgroundResource(
								R.drawable.more_user_diamondbg);	
					}else {
						MoreActivity.getCouponView(activity).setBackgroundResource(
								R.drawable.more_user_commonbg);						
					}
				}
				
				MoreActivity.getCardView(activity).setText(
						"余额：" + MoreActivity.getUserDetailHandler(activity).balance + "元");
				 MoreActivity.getBalanceView(activity).setText(
				 MoreActivity.getUserDetailHandler(activity).upgrade_info);

				// The avatar is loaded only when its URL string is non-null and non-empty.
				if (MoreActivity.getUserDetailHandler(activity).avatar != null
						&& MoreActivity.getUserDetailHandler(activity).avatar.length() > 0) {
					activity.inflateImage(MoreActivity.getUserDetailHandler(activity).avatar,
							activity.avatarView, false);
				}
				
		        // Only the exact string "1" shows the magic box entry; any other value hides it.
		        if ( MoreActivity.getUserDetailHandler(activity).open_magic_box.equals("1") ){
	        		MoreActivity.getMagicBoxLayout(activity).setVisibility(View.VISIBLE);
	            } else {
	            	MoreActivity.getMagicBoxLayout(activity).setVisibility(View.GONE);
	            }
				break;
			case 333:
				// Tasks send 333 when the response parsed but its result field was not 1; an empty
				// message is replaced by a generic failure text before the dialog.
				if (activity.m_sMessage == null || activity.m_sMessage.equals(""))
					activity.m_sMessage = "获取数据失败！";

				activity.alertDialog(activity.m_sMessage);
				break;

			case 444:
				activity.alertDialog(activity.m_sMessage);
				break;

			case 888:
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage))
					activity.alertDialog("获取数据失败");
				else
					activity.alertDialog(activity.m_sMessage);
				break;
			case 666:
				// 666 arrives after the magic list returned a result of 1. MagicActivity opens
				// only when no message was stored, with moment and listData from magicListHandler;
				// otherwise that message is shown.
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
		            //保存成功，进入详情页面
		            activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
					.putString("show_voice", activity.magicListHandler.show_voice).commit();
		            
		            
					Intent intent = new Intent(activity, MagicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("moment", activity.magicListHandler.moment);
					bundle.putStringArrayList("listData", activity.magicListHandler.listData);

					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {
					activity.alertDialog(activity.m_sMessage);
				}
				break;
			case 777:
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage))
					activity.alertDialog("获取数据失败");
				else
					activity.alertDialog(activity.m_sMessage);
				break;
			case 555:
				// 555 follows a successful open request; as with 222, only "1" makes the layout
				// visible.
				if (activity.m_sMessage == null || activity.m_sMessage.equals("")) {
					if (activity.showMoheHandler.open_magic_box.equals("1")){
						MoreActivity.getMagicBoxLayout(activity).setVisibility(View.VISIBLE);
					}else{
						MoreActivity.getMagicBoxLayout(activity).setVisibility(View.GONE);
					}

				} else {
					activity.alertDialog(activity.m_sMessage);
				}
				break;
			}
		}
	}
}
