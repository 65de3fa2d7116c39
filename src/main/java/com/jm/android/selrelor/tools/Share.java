/*
 * Builds a popup that shares either a product or a prize, depending on isMagic, to Sina or Tencent
 * Weibo, WeChat, email, SMS or the system chooser. Each constructor fills productInfo and
 * shareString and then calls initShareDialog, which inflates the layout and wires one listener per
 * target. mShareDialog is assigned only in getShareDialog, which every listener dismisses, so that
 * call must come before the user can tap anything. Each handler uses isMagic to choose between
 * product wording and prize wording.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.share.ShareAgent;
import com.selrelor.share.entity.WxShareInfo;

import unnamed.ProductInfo;
import unnamed.ShareParams;

public class Share {
	Context context;
	public ProductInfo productInfo;
	
	PopupWindow mShareDialog;
	
	private TextView mDialogClose;
	private TextView mMore;
	private LinearLayout mWechatFriend;
	private LinearLayout mWechatTimeline;
	private LinearLayout mEmail;
	private LinearLayout mSms;
	private LinearLayout mWeiboSina;
	private LinearLayout mWeiboTencent;
	private LinearLayout mShareDialogLayout;
	private LayoutInflater mInflater;
	
	/**
	 * When true, email and SMS links use the mall product_id form; otherwise they use the deal
	 * hash_id form.
	 */
	boolean isFromMall;
	public static final String MAGIC = "ismagic";
	public static final String PRODUCT = "isproduct";
	
	public String content = "";
	/**
	 * Defaults to PRODUCT, so the product constructor always uses the product wording.
	 */
	String isMagic = PRODUCT;
	public String shareString = "";
	/**
	 * Appended to prize share text in the prize constructor.
	 */
	String endShare = ",太爽了!还有很多其它奖品,你也赶快下载个悦购客户端试试吧!地址：http://d.shop.example";
	/**
	 * Prepended to shareString in MAGIC mode for Weibo and the system chooser, but not for email
	 * or SMS.
	 */
	String atString = " @悦购商城 ";
	
	int ismoheorbarcode = 1;
	private String picPath = "/mnt/sdcard/share/";
	
	/**
	 * productInfo must be non-null because its getters are read right away. getSku() is used as
	 * the price in the text, for example "仅售99元…".
	 */
	public Share(Context context,ProductInfo productInfo,boolean isFromMall){
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		this.productInfo = productInfo;
		this.isFromMall = isFromMall;
		shareString = "仅售" + productInfo.getSku() + "元，刚在 @悦购商城 看到这款超值的化妆品：" + productInfo.getTitle() + "\n" + productInfo.getHighlight() + " ";
		this.initShareDialog();
	}
	
	public Share(Context context,String title,String isMagic,boolean isWechat,int ismoheorbarcode){
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		this.content = title;
		this.isMagic = isMagic;
		this.productInfo = new ProductInfo();
		productInfo.setTitle(title);
		productInfo.setSubtitle("http://p0.static.example/mobile/mohe/share.png");
		productInfo.setHighlight("");
		productInfo.setTag2("http://p0.static.example/mobile/mohe/share.png");
		
		if(isWechat){
			if(ismoheorbarcode ==1){
				shareString = " 刚在#悦购魔盒#摇到一张" + title + endShare;
			}else if(ismoheorbarcode ==2){
				shareString = " 刚用悦购客户端扫描二维码得到一张" + title + endShare;
			}
		}else{
			if(ismoheorbarcode ==1){
				shareString = " 刚在#悦购魔盒#摇到一个" + title + endShare;
			}else if(ismoheorbarcode ==2){
				shareString = " 刚用悦购客户端扫描二维码得到一个" + title + endShare;
			}
		}
		
		this.initShareDialog();
	}
	
	private void initShareDialog() {
		productInfo.getTitle();
		// subtitle and highlight are captured once here, so later changes to productInfo do not
		// reach the Weibo payloads.
		final String subtitle = productInfo.getSubtitle();
		final String highlight = productInfo.getHighlight();
		mShareDialogLayout = (LinearLayout) mInflater.inflate(R.layout.dialog_choose_share_type, null);
		
		mWeiboSina = (LinearLayout) mShareDialogLayout.findViewById(R.id.weibo_sina);
		mWechatFriend = (LinearLayout) mShareDialogLayout.findViewById(R.id.wechat_friend);
		mWechatTimeline = (LinearLayout) mShareDialogLayout.findViewById(R.id.wechat_timeline);
		mEmail = (LinearLayout) mShareDialogLayout.findViewById(R.id.email);
		mSms = (LinearLayout) mShareDialogLayout.findViewById(R.id.sms);
		mWeiboTencent = (LinearLayout) mShareDialogLayout.findViewById(R.id.weibo_tencent);
		mMore = (TextView) mShareDialogLayout.findViewById(R.id.more);
		mDialogClose = (TextView) mShareDialogLayout.findViewById(R.id.dialog_close);
		
		// Tapping the backdrop outside the buttons also closes the popup.
		mShareDialogLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mShareDialog.dismiss();
			}
		});
		
		mWeiboSina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GATracker.getInstance().trackPageView(Constant.gaDefoult + "share_sina");
				Intent intent = new Intent(context,ShareGoodsInfoActivity.class);
				String shareContent="";
		 		if(isMagic.equals(Share.PRODUCT)){
		 			shareContent = shareString;
		 		}else if(isMagic.equals(Share.MAGIC)){
		 			shareContent = atString + shareString;
		 		}
			 	// The last argument tells ShareGoodsInfoActivity which network to use: "1" here
			 	// for Sina, "2" in the Tencent handler.
			 	ShareParams data = new ShareParams(shareContent, subtitle, highlight,"1");
			 	intent.putExtra("data", data);
			 	context.startActivity(intent);
				mShareDialog.dismiss();
			}
		});
		
		mWechatFriend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 0: WeChat session (chat)
				shareToWX(0);
				mShareDialog.dismiss();
			}
		});
		
		mWechatTimeline.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 1: WeChat timeline (moments)
				shareToWX(1);
				mShareDialog.dismiss();
			}
		});
		
		mEmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GATracker.getInstance().trackPageView("/JMMobile/andorid/share_email");
				
			  	String uriStr = "";
			  	// The mall link takes its product_id from getCount(), and the deal link uses
			  	// getHashId().
			  	if(isFromMall){
			  		uriStr = "mall_view?product_id=" + productInfo.getCount();
			  	}else{
			  		uriStr = "deal_view?hash_id=" + productInfo.getHashId();
			  	}

				String shareContent = "";
		 		if(isMagic.equals(Share.PRODUCT)){
		 			shareContent = "刚在悦购商城看到这款超值的化妆品:" + productInfo.getTitle() + "     " + "http://m.shop.example/i/MobileWap/" + uriStr;
		 		}else if(isMagic.equals(Share.MAGIC)){
		 			shareContent = shareString;
		 		}
			     String title = "";
			     // A non-zero score adds a discount figure to the subject, for example "悦购超值商品8.5折
			     // 仅售99元"; zero leaves it out.
			     if(productInfo.getScore()!=0){
			    	 title = "悦购超值商品" + productInfo.getScore() + "折 仅售" + productInfo.getSku() + "元";
			     }else{
			    	 title = "悦购超值商品" + "仅售" + productInfo.getSku() + "元";
			     }
			       
				Intent email = new Intent(android.content.Intent.ACTION_SEND);
				
				// Prefers the "com.android.email" package, or any client when it is absent; any
				// exception from launching shows a toast instead.
				email.setPackage("com.android.email");
				if (email.resolveActivity(context.getPackageManager()) == null) {
					email.setPackage(null);
				}
				
				email.setType("text/plain");
				// A single empty recipient leaves the To field blank for the user to fill in.
				email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
				if(isMagic.equals(Share.PRODUCT)){
					email.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
				}else if(isMagic.equals(Share.MAGIC)){
					email.putExtra(android.content.Intent.EXTRA_SUBJECT, "有兴趣么？在悦购商城摇到免费奖品了"+productInfo.getTitle());
				}
				email.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
				
			    try {
			    	// The chooser lets the user pick a client. If no activity can handle the
			    	// intent, the toast is shown instead of a crash.
			    	context.startActivity(Intent.createChooser(email, "邮件分享"));
			    } catch (Exception e) {
			    	ToastTools.makeText(context, "系统未检测到可用邮件客户端", Toast.LENGTH_SHORT).show();
			    }
				mShareDialog.dismiss();
			}
		});
		
		mSms.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GATracker.getInstance().trackPageView("/JMMobile/andorid/share_message");
			  	String uriStr = "";
			  	if(isFromMall){
			  		uriStr = "mall_view?product_id=" + productInfo.getCount();
			  	}else{
			  		uriStr = "deal_view?hash_id=" + productInfo.getHashId();
			  	}

				String shareContent = "";
		 		if(isMagic.equals(Share.PRODUCT)){
		 			shareContent = "仅售 "+ productInfo.getSku() + " 元，刚在悦购商城看到这款超值的化妆品：" + productInfo.getTitle() + "     " + "http://m.shop.example/i/MobileWap/" + uriStr;
		 		}else if(isMagic.equals(Share.MAGIC)){
		 			shareContent = shareString;
		 		}
				
				// "smsto:" without a number opens the messaging app with no recipient and the body
				// prefilled through sms_body.
				Uri smsToUri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				sendIntent.putExtra("sms_body", shareContent);
				try {
					context.startActivity(sendIntent);
				} catch (Exception e) {
					ToastTools.makeText(context, "系统未检测到可用短信应用", Toast.LENGTH_SHORT).show();
				}
				mShareDialog.dismiss();
			}
		});
		
		mWeiboTencent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GATracker.getInstance().trackPageView("/JMMobile/andorid/share_tengxun");
				Intent intent = new Intent(context,ShareGoodsInfoActivity.class);
				String shareContent="";
		 		if(isMagic.equals(Share.PRODUCT)){
		 			shareContent = shareString;
		 		}else if(isMagic.equals(Share.MAGIC)){
		 			shareContent = atString + shareString;
		 		}
			 	ShareParams data = new ShareParams(shareContent, subtitle, highlight,"2");
			 	intent.putExtra("data", data);
			 	context.startActivity(intent);
				mShareDialog.dismiss();
			}
		});
		
		mMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareBySystemInProductDetail();
				mShareDialog.dismiss();
			}
		});
		
		mDialogClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mShareDialog.dismiss();
			}
		});		
	}
	
	/**
	 * Creates a new focusable PopupWindow on each call and replaces mShareDialog, so the listeners
	 * dismiss the most recent one. A background drawable is set because older Android versions
	 * need one to close a PopupWindow on an outside touch or the back key.
	 */
	public PopupWindow getShareDialog(){
		mShareDialog = new PopupWindow(mShareDialogLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
		mShareDialog.setBackgroundDrawable(new BitmapDrawable());
		mShareDialog.setAnimationStyle(R.style.MyPopupWindow_anim_style);
		mShareDialog.update();
		return mShareDialog;
	}
	
	/**
	 * 系统分享
	 */
	public void shareBySystemInProductDetail(){
		// Without network access the user is sent back through netErrorToBack and nothing is
		// shared.
		if(!DefaultTools.isAccessNetwork(context)){
			DefaultTools.netErrorToBack(context);
			return;
		}else{
			new Thread(new Runnable()
			{
				public void run()
				{
					String fileurl = productInfo.getSubtitle();
					fileurl = DefaultTools.md5(fileurl) + DefaultTools.getNowTime() + ".png";
					try {
							 String text = "";
					     	 if(isMagic.equals(Share.PRODUCT)){
					     		 text = shareString;
					     	 }else if(isMagic.equals(Share.MAGIC)){
					     		 text = atString + shareString;
					     	 }
						     
						     Intent i = new Intent(Intent.ACTION_SEND);
						    
							 i.setType("text/plain");
						     i.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
						     i.putExtra(Intent.EXTRA_TEXT, text);
						     i = Intent.createChooser(i, "请选择分享方式");
						     // NEW_TASK lets the chooser start even when context is not an
						     // Activity. Exceptions are only logged because this runs on a worker
						     // thread.
						     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						     context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
						SelreLorLogMng.getInstance().e("Share Exception", "" + e);
					}
				}
			}).start();
		}
	}

	/**
	 * 微信分享
	 * @param target 分享的目标场景, WXSceneSession为聊天，WXSceneTimeline为朋友圈
	 */
	protected void shareToWX(int target) {
		// target is stored as the WeChat scene: 0 is chat and 1 is moments, as the two dialog
		// listeners pass.
		WxShareInfo info = null;
		if (isMagic.equals(Share.PRODUCT)){
			// as the old share.WxShareInfo(ProductInfo) built it
			info = new WxShareInfo();
			if (productInfo != null) {
				// An empty sku falls back to a generic title. Otherwise the price goes into the
				// title, the subtitle becomes the thumbnail URL and the highlight becomes the page
				// link.
				info.setTitle(TextUtils.isEmpty(productInfo.getSku()) ? "分享个超值应用给你"
						: "仅售" + productInfo.getSku() + "元这个超赞的→_→ ");
				info.setDescription(productInfo.getDescription());
				info.setThumbUrl(productInfo.getSubtitle());
				info.setWebpageUrl(productInfo.getHighlight());
			}
		} else if (isMagic.equals(Share.MAGIC)) {
			// Prize shares use a fixed title, link and bundled icon, with shareString as the
			// description.
			info = new WxShareInfo();
			String title = "分享个超值应用给你";
			info.setTitle(title);
			info.setDescription(shareString);
			info.setWebpageUrl("http://d.shop.example");
			info.setThumbResId(R.drawable.icon_share);//参数为图片的resid
		}
		info.scene = target;
		ShareAgent.shareToWX(context, info);
	}
}
