/*
 * Builds share text for a product or a prize and sends it through a chooser dialog or the system
 * share sheet. Either constructor fills productInfo and shareString. isMagic, compared against
 * PRODUCT and MAGIC, then picks the text each channel sends, and isFromMall picks between a
 * mall_view?product_id= link and a deal_view?hash_id= link. ShareOper shows five items whose index
 * routes to shareWX, to ShareGoodsInfoActivity with an amq payload, to an SMS compose screen or to
 * an email chooser. shareBySystemInProductDetail checks the network first, then hands the text to
 * any ACTION_SEND app.
 */
package com.jm.android.selrelor.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import unnamed.amk;
import unnamed.amq;
import unnamed.aml;

public class FirstInstallPrizeShare
{
	/**
	 * Builds every intent and dialog here, starts the activities, and is passed to the analytics
	 * calls.
	 */
	Context context;
	
	/**
	 * Chooses the link form in the WeChat, SMS and email items; the second constructor never sets
	 * it, so it stays false there.
	 */
	boolean isFromMall;
	
	/**
	 * Defaults to the PRODUCT value, so the first constructor always shares in product mode. Any
	 * value other than PRODUCT or MAGIC leaves the texts empty and makes the WeChat item do
	 * nothing; null throws on equals.
	 */
	String isMagic = "isproduct";
	
	public String shareString = "";
	
	String endShare = "，姐妹们赶紧点击下载啊，地址：http://d.shop.example";
	
	/**
	 * For MAGIC, it is placed before shareString in both weibo items and in the system share; it
	 * starts empty.
	 */
	String atString = "";
	
	int ismoheorbarcode = 1;
	
	public static final String PRODUCT = "isproduct";
	public static final String MAGIC = "ismagic";
	public String content = "";
	
	public static final String TAG = "FirstInstallPrizeShare";
	
	public amk productInfo;
	
	/**
	 * The first constructor builds shareString from productInfo.h() and productInfo.s(), with a
	 * newline between them.
	 */
	public FirstInstallPrizeShare(Context context,amk productInfo, boolean isfrommall)
	{
		this.context = context;
		this.productInfo = productInfo;
		this.isFromMall = isfrommall;
		
		shareString = "我在 @好物商城 客户端免费获得了： "+productInfo.h()+"\n"+productInfo.s()+" ";
	}
	
	/**
	 * Wraps the plain content in a new amk with fixed image URLs, and appends endShare to
	 * shareString.
	 */
	public FirstInstallPrizeShare(Context context,String content, String isMagic, boolean isfrommall,int ismoheorbarcode)
	{
		this.context = context;
		this.content = content;
		this.isMagic = isMagic;// 用来判断分享类型
		this.productInfo = new amk();
		this.productInfo.h(content);
		this.productInfo.x("http://p0.static.example/mobile/mohe/share.png");
		this.productInfo.p("");
		this.productInfo.E("http://p0.static.example/mobile/mohe/share.png");
		this.shareString = " 我在 @好物商城 客户端免费获得了："+content + endShare;
	
	}
	
	/**
	 * Appends the current milliseconds to type; with type "img" at time 1000 the result is
	 * "img1000", and a null type gives only "1000".
	 */
	private String buildTransaction(final String type)
	{
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 分享到微信
	 * @param shareText
	 * @param mDealProductInfo
	 * @param shareurl
	 */
	final void shareWX(String shareText,amk mDealProductInfo, String shareurl){
		// Creates and registers the API on every call and stores the handle in the shared
		// Constant.api before the activity starts.
		Constant.api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
		Constant.api.registerApp("WX_APP_ID_PLACEHOLDER");
		
		// putSerializable requires aml to be Serializable. The bean copies productInfo's fields so
		// that they travel in the intent.
		aml data_bean = new aml();
		data_bean.f(mDealProductInfo.v());
		data_bean.i(mDealProductInfo.D());
		data_bean.d(mDealProductInfo.a());
		data_bean.h(mDealProductInfo.y());
		data_bean.e(mDealProductInfo.u());
		data_bean.g(mDealProductInfo.h());
		data_bean.c(mDealProductInfo.s());
		data_bean.b(mDealProductInfo.w());
		data_bean.a(mDealProductInfo.z());
		data_bean.a(isFromMall);
		final Intent intent = new Intent(context,WXEntryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productinfo", data_bean);
		bundle.putString("share_text", shareText);
		bundle.putString("share_url", shareurl);
		bundle.putString("share_magic", isMagic);
		bundle.putBoolean("share_isfrommall", isFromMall);
		bundle.putInt("which", Constant.URL_WHICH);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public void ShareOper()
	{
		// The item order fixes the which index used by the switch below, 0 through 4.
		final String[] arr = { "微信", "新浪微博", "腾讯微博", "短信", "邮件" };
		productInfo.h();
		final String shareImgUrl =  productInfo.y();
		final String shareProductUrl = productInfo.s();
		showItemDialog("分享", arr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int which)
			{
				switch (which)
				{

					case 0:
						//微信
						MobclickAgent.onEvent(context, "share_to_wechat", "分享到微信");
						TCAgent.onEvent(context, "分享到微信");
						// In product mode the link is Constant.URL_WX plus a path. For example,
						// with isFromMall true and u() returning 42, the path is
						// "mall_view?product_id=42". In MAGIC mode it sends shareString with a
						// fixed download link.
						if(isMagic.equals(PRODUCT)){
							String magicShareUrl = "";
							if(isFromMall){
								magicShareUrl = "mall_view?product_id="+productInfo.u();
							}else{
								magicShareUrl = "deal_view?hash_id="+productInfo.a();
							}
							shareWX(productInfo.h(), productInfo, Constant.URL_WX + magicShareUrl);
						}else if(isMagic.equals(MAGIC)){
							shareWX(shareString,productInfo,"http://d.shop.example");
						}
						break;
					case 1:
						//新浪微博
						GATracker.getInstance().trackPageView(Constant.gaDefoult + "share_sina");
						// The two weibo items differ only in their tracking path and in the last
						// amq argument, "1" here and "2" below.
						Intent it = new Intent(context, ShareGoodsInfoActivity.class);
						String text = "";
						if(isMagic.equals(PRODUCT)){
							text = shareString;//單品
						}else if(isMagic.equals(MAGIC)){
							text = atString+shareString;//魔盒
						}
						amq sinaData = new amq(text, shareImgUrl, shareProductUrl, "1");
						it.putExtra("data", sinaData);
						context.startActivity(it);
						break;
					case 2:
						//腾讯微博
						GATracker.getInstance().trackPageView("/JMMobile/andorid/share_tengxun");
						Intent it2 = new Intent(context, ShareGoodsInfoActivity.class);
						String tengxunText = "";
						if(isMagic.equals(PRODUCT)){
							tengxunText = shareString;//單品
						}else if(isMagic.equals(MAGIC)){
							tengxunText = atString+shareString;//魔盒
						}
						amq tengxunData = new amq(tengxunText, shareImgUrl, shareProductUrl, "2");
						it2.putExtra("data", tengxunData);
						context.startActivity(it2);
						break;
					case 3:
						GATracker.getInstance().trackPageView("/JMMobile/andorid/share_message");
						String middleString = "";
						if(isFromMall){
							middleString = "mall_view?product_id="+productInfo.u();
						}else{
							middleString = "deal_view?hash_id="+productInfo.a();
						}
						String content = "";
						if(isMagic.equals(PRODUCT)){
							// The product text combines price z() and name h() with the WAP link
							// built above.
							content = "仅售 "+productInfo.z() + " 元，刚在好物商城看到这款超值的化妆品：" + productInfo.h() 
									+ "     http://m.shop.example/i/MobileWap/"+middleString;
						}else if(isMagic.equals(MAGIC)){
							content = shareString;
						}
						// "smsto:" with no recipient opens a compose screen. The try block catches
						// the exception startActivity throws when no app handles ACTION_SENDTO,
						// and shows a toast instead.
						Uri uri = Uri.parse("smsto:");
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
						smsIntent.putExtra("sms_body", content);
						try {
							context.startActivity(smsIntent);
						} catch (Exception e) {
							ToastTools.makeText(context, "系统未检测到可用短信应用", Toast.LENGTH_SHORT).show();
						}
						break;
					case 4:
						GATracker.getInstance().trackPageView("/JMMobile/andorid/share_email");
						String email_middleString = "";
						if(isFromMall){
							email_middleString = "mall_view?product_id="+productInfo.u();
						}else{
							email_middleString = "deal_view?hash_id="+productInfo.a();
						}
						String emailContent = "";
						String title = "";
						if(isMagic.equals(PRODUCT)){
							emailContent = "刚在好物商城看到这款超值的化妆品:" + productInfo.h()+ "     http://m.shop.example/i/MobileWap/"+email_middleString;
						}else if(isMagic.equals(MAGIC)){
							emailContent = shareString;
						}
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
						// A non-zero k() adds a discount segment to the subject; this subject is
						// used only in PRODUCT mode.
						if (productInfo.k()!=0)
						{
							title = "好物商城超值商品"+productInfo.k()+"折 仅售" + productInfo.z() + "元";
						}
						else
						{
							title = "好物商城超值商品"+"仅售" + productInfo.z() +  "元";
						}
						
						if(isMagic.equals(PRODUCT)){
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
						}else if(isMagic.equals(MAGIC)){
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "有兴趣么？在好物商城摇到免费奖品了"+productInfo.h());
						}
						emailIntent.putExtra(Intent.EXTRA_TEXT, emailContent);
						// The chooser lets the user pick a mail app rather than opening a default
						// one.
						context.startActivity(Intent.createChooser(emailIntent, "邮件分享"));
						break;
				}
			}
		});
	}
	
	//通过系统分享
	public void shareBySystemInProductDetail()
	{
		// When offline, it calls netErrorToBack and shares nothing.
		if(!DefaultTools.isAccessNetwork(context))
		{
			DefaultTools.netErrorToBack(context);
		}
		else
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_SEND);
						String content = "";
						if(isMagic.equals(PRODUCT)){
							content = shareString;
						}else if(isMagic.equals(MAGIC)){
							content = atString+shareString;
						}
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
						intent.putExtra(Intent.EXTRA_TEXT, content);
						Intent dialogIntent = Intent.createChooser(intent, "请选择分享方式");
						// The new-task flag lets startActivity work when context is not an
						// Activity.
						dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(dialogIntent);
					} 
					catch (Exception e) 
					{
						// Failures are only printed and logged; the user sees no message.
						e.printStackTrace();
						SelreLorLogMng.getInstance().e("Share Exception", "" + e);
					}
				}
			}).start();
		}
	}
	
	/**
	 * Returns silently if any argument is null. setItems passes the tapped position to the
	 * listener as which.
	 */
	protected void showItemDialog(String dialogTitle, String[] list, android.content.DialogInterface.OnClickListener itemListener)
	{
		if(dialogTitle == null)
			return;
		if(list == null)
			return;
		if(itemListener == null){
			return;
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(dialogTitle).setItems(list, itemListener).show();
	}
}
