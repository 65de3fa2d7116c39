/*
 * Sets up a buy button for an item and decides what a click does: add to the cart directly, show a
 * category picker first, or run a lottery check. addShopDeal chooses the branch from hashId,
 * status, categoryStr and the category list. requestLottery posts on a background thread and
 * passes the result code to handle, which calls requesSuccessAction on success. whichIndex is
 * shared between showCategory's choice listener and its confirm button.
 */
package com.jm.android.selrelor.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.response.LotteryResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigBean;
import unnamed.FilterState;

public class AddShopControl {
	
	/**
	 * Values for Message.what that requestLottery sends to handle; handleMessage takes no action
	 * for any other value.
	 */
	private static final int SUCCESS = 222;
	private static final int FAILURE = 333;
	private static final int ERROR = 444;
	View view;
	SelreLorBaseActivity context;
	String hashId;
    CheckLotteryHandler checkLotteryHandler;
	
	/**
	 * 选择的种类索引：默认为0
	 */
	int whichIndex = 0;
	
	protected ProgressDialog progressDialog = null;
	
	/**
	 * Written by the worker thread just before it sends ERROR, so handleMessage can show the
	 * prompt for that result code.
	 */
	String m_sMessage = "";
	
	public AddShopControl(){}
	
	public AddShopControl(View view,SelreLorBaseActivity context,String hashId){
		this.view = view;
		this.context = context;
		this.hashId = hashId;
	}
	
	/**
	 * The progress dialog is cancelled before the switch, so it closes for every message,
	 * including codes the switch ignores.
	 */
	Handler handle = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
    		context.cancelProgressDialog();
			switch (msg.what) {
			case SUCCESS:
				requesSuccessAction();
				break;
			case ERROR:
				context.alertCustomeDialog(context, "小美提示", m_sMessage);		
				break;
			default:
				break;
			}
		}
    };
    
    /**
     * A server result of "1" leads on to the lottery fields; any other result shows its message,
     * or "抽奖失败！" if the message is empty. If the result is "1" but no lottery info came back,
     * nothing is shown.
     */
    final void requesSuccessAction()
    {
    	String resutlt = checkLotteryHandler.getResponseData().getResultData().getResutlt();
    	String message = checkLotteryHandler.getResponseData().getResultData().getMessage();
		if ("1".equals(resutlt)) {
			LotteryResponse lotteryResponse = checkLotteryHandler.getResponseData();
			if (lotteryResponse != null) {
				ConfigBean lotteryInfo = lotteryResponse.getLottery();
				AddressListHandler.Adds addressInfo = lotteryResponse.getAddressInfo();	// 收获地址信息
				if (lotteryInfo != null) {
					String canlottery= lotteryInfo.getName();
					String lottery_status= lotteryInfo.getValue();
					String msg = lotteryInfo.getExtra();
					
					// For example, name "1" with value "need_validation" opens LotteryActivity
					// with the lottery, address and hash id as extras. Name "1" with any other
					// value shows the extra text in a dialog.
					if ("1".equals(canlottery) && ("ever_validated".equals(lottery_status)||"need_validation".equals(lottery_status))) {
						// 跳转抽奖入口
						SelreLorLogMng.getInstance().e("AddShopControl", "跳转参加抽奖");
						Intent intent = new Intent(context,LotteryActivity.class);
				    	intent.putExtra("info", true);
				    	intent.putExtra("lotteryInfo", lotteryInfo);
				    	intent.putExtra("addressInfo", addressInfo);
				    	intent.putExtra("hashid", hashId);
				    	context.startActivity(intent);
					}else{
						if (msg == null || "".equals(msg)) 
							msg = "抽奖失败！";
						context.alertCustomeDialog(context, "小美提示", msg);
					}
				}
			}
		}else{
			if (message == null || "".equals(message)) 
				message = "抽奖失败！";
			context.alertCustomeDialog(context, "小美提示", message);
		}
    }
    
    final void requestLottery(){
    	// A new handler is made for each request, so requesSuccessAction reads only the latest
    	// response.
    	checkLotteryHandler = new CheckLotteryHandler();
    	context.showProgressDialog("正在加载，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> keyValues = new HashMap<String, String>();
				keyValues.put("hash_id", hashId);
				// A return value of 1 means success here; any other code is turned into prompt
				// text by getPromptMsg.
				int nResult = SelreLorConnective.PostRequestAndParse(context,"lottery/user_lottery_stage.json", keyValues, checkLotteryHandler);
                
                // Nothing is posted once the activity is finishing, so no dialog opens on a
                // closing screen.
                if(handle != null && context != null && context.isFinishing() == false)
                {
                    if(nResult == 1)
                        handle.sendMessage(handle.obtainMessage(SUCCESS));
                    else
                    {
                        m_sMessage = SelreLorConnective.getPromptMsg(nResult);
                        handle.sendMessage(handle.obtainMessage(ERROR));
                    }
                }
			}
		}).start();
    }
    
    /**
     * One label is built per FilterState and item 0 is pre-checked. whichIndex is reset to match,
     * so an earlier pick is not reused. On "完成" the chosen item's name is added with quantity 1. A
     * null or empty list shows nothing.
     */
    final void showCategory(final List<FilterState> list){
    	
		if (list!= null && list.size()!=0) {
			String[] standby = new String[list.size()];
			for (int i=0;i<list.size();i++) {
				standby[i] = list.get(i).getLabel();
			}
			whichIndex = 0;
			new AlertDialog.Builder(context)
			.setTitle("选择种类").setSingleChoiceItems(standby, 0, 
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							whichIndex = which;
						}
					})
			.setPositiveButton("完成", 
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A null hashId is sent to addToShopcar as "".
							if (hashId == null) {
								hashId = "";
							}
							context.addToShopcar(list.get(whichIndex).getName(),hashId,1);
						}
					})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
			.show();
		}
    }
    
    /**
     * With an empty hashId, the view is shown only when the list has entries. With a hashId,
     * status must be 1: "lottery_custom" gives a lottery button, and otherwise a non-empty list
     * gives a cart button. Every other case hides the view.
     */
    public void addShopDeal(int status,String categoryStr,final List<FilterState> list){
		SelreLorLogMng.getInstance().e("tag", " status == "+ status + "categoryStr == " +categoryStr+" sizes == " + list);
		// 首先判断View、Context是否为空
		if (view == null || context == null) {
			return;
		}
		
		// hashid是否有效：有效走下面流程、无效跳到标准接口进行处理
		if (hashId == null || "".equals(hashId)) {
			// hashid为空：只走普通加购流程
			if (list != null && list.size()!=0) {
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (list != null && list.size()!=0) {
							view.setVisibility(View.VISIBLE);
							if (list.size() == 1) {
								// With an empty hashId and a single category, that item is added
								// at once with an empty hash id; two or more open the picker.
								context.addToShopcar(list.get(0).getName(), "", 1);
							}else{
								showCategory(list);
							}
						}else{
							context.showToastMsg("现在商品没有库存");
						}
					}
				});
			}else{
				view.setVisibility(View.GONE);
			}
		}else {
			// 商品状态为1时显示view，否则隐藏view
			if (status == 1) {
				// hashid不为空：走抽奖流程或者普通加购流程
				if (categoryStr != null && "lottery_custom".equals(categoryStr)) {
					// 抽奖流程：显示view
					view.setVisibility(View.VISIBLE);
					((TextView) view).setText("抢购");
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Only a logged-in user can start the lottery request; otherwise a
							// prompt is shown that leads to UserLoginActivity.
							if (SelreLorBaseActivity.isLogin(context)) {
								requestLottery();
							}else{
								context.alertDialog("小美提示","您还没有登录，请登录",UserLoginActivity.class);
							}
						}
					});
				}else if(list != null && list.size()!=0){
					// 普通加购流程：显示view/加入购物车
					view.setVisibility(View.VISIBLE);
					((TextView) view).setText("抢购");
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (list != null && list.size()!=0) {
								if (list.size() == 1) {
									// Unlike the empty-hashId branch, this one passes the real
									// hashId with the item.
									context.addToShopcar(list.get(0).getName(),hashId,1);
								}else{
									showCategory(list);
								}
							}else{
								context.showToastMsg("现在商品没有库存");
							}
						}
					});
				}else{
					// 以上流程都不走：隐藏View
					view.setVisibility(View.GONE);
				}
			}else{
				view.setVisibility(View.GONE);
			}
		}
	}
}
