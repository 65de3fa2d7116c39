/*
 * Drives a one-tap buy from a deal list. onBuyClick checks the tapped deal and may show a notice
 * dialog, then checkBeforeBuy either adds a red envelope through the activity or fetches stock for
 * the item. Network callbacks post numbered messages to a main-looper Handler. That Handler
 * rebuilds productInfo from deal and skuInfo and routes by deal status and goods type to the cart,
 * the wish list, a SKU picker dialog or a lottery check. The fields deal, skuInfo, productInfo and
 * the two size lists carry state between these steps, so each later step reads what an earlier one
 * stored. Several failure paths also call onResult(false) on an optional ResultCallback.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.StockApi;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.callback.IdentityProvider;
import com.jm.android.selrelor.controls.SaleRuleManager;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.LoginGuard;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.views.ShopCarDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealBuyHandler {
	/**
	 * Built only in handleDealStatus; addToCart and the SKU dialog read it and update it, for
	 * example its selected SKU and eagle eye event.
	 */
	private ProductInfo2 productInfo;
	private CheckLotteryHandler lotteryHandler;
	private EagleEyeEvent eagleEyeEvent;
	private ResultCallback callback;
	protected final HashMap<Integer,ImageView> imageViews = new HashMap<Integer, ImageView>();
	/**
	 * Set by the lottery request callbacks just before they post message 6, which shows it in a
	 * dialog.
	 */
	protected String errorMessage = "";
	/**
	 * All SKUs of the current item, copied fresh on each addToCart and handed to the SKU dialog.
	 */
	private List<SizesBean> selectedSizes = new ArrayList<SizesBean>();
	/**
	 * The SKUs whose stock parses to more than 0; the SKU dialog uses its size to pick the cart
	 * button label.
	 */
	private List<SizesBean> inStockSizes = new ArrayList<SizesBean>();
	protected int saleStatus = -1;  // 售卖状态：1-在售；0-预售；-1-售卖已过期
	/**
	 * Text shown in place of adding to the cart when computeSaleTime sets saleStatus to 0.
	 */
	protected String countdownText = "";
	protected Activity activity;
	/**
	 * Holds the tapped deal and is replaced on each onBuyClick.
	 */
	private ActiveDealsEntity deal=new ActiveDealsEntity();
	/**
	 * Passed to StockApi.fetchStock; handleDealStatus and addToCart then read its item_id, type,
	 * sizes and sellable flag.
	 */
	private SkuInfoHandler skuInfo=new SkuInfoHandler();
	private SaleRuleManager saleRuleManager;
	/**
	 * The tapped image, handed to AddCartLogic; its tag is compared with deal.img.
	 */
	private ImageView beginView=null;
	/**
	 * Message codes: 6 shows errorMessage, 25 handles a lottery reply, 26 notifies
	 * saleRuleManager's holders, 31 continues after a stock fetch, and 32 toasts that the item was
	 * not found. Posting through this main-looper Handler keeps the dialog and cart work on the UI
	 * thread. Messages that arrive while deal is null are ignored.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(activity!=null  && deal!=null){
				switch (msg.what) {
				case 6:  // 请求失败提示
					showMessageDialog(errorMessage);
					break;
				case 25:  //成功返回
					handleLotteryResponse();
					break;
				case 26:
					saleRuleManager.notifyHolders();
					break;
				case 31:
					handleDealStatus();
					break;
				case 32:
					JMToast.show("抱歉，没有找到该商品");
					break;
				}

			}
		};
	};

	/**
	 * The last popup shown; a newer one dismisses it before it shows itself.
	 */
	private PushPermissionPopup pushPermissionPopup = null;

	/**
	 * @param activity is mandatory
	 */
	public DealBuyHandler(Activity activity) {
		// Rejects a null activity with IllegalArgumentException before anything that needs it,
		// such as saleRuleManager, is built.
		if(activity != null) {
			this.activity = activity;
		} else {
			throw new IllegalArgumentException("参数不正确，缺少JuMeiBaseActivity");
		}

		saleRuleManager = new SaleRuleManager(activity);
	}

	/**
	 * Reached through message 25 once the lottery request returned code 1. A non-empty top-level
	 * message, or a result other than "1", stops here: the message is shown as a dialog, or a
	 * network toast appears if there is no message. Otherwise the user goes to LotteryActivity
	 * only when allowJoin is "1" and the lottery result is ever_validated or need_validation. Any
	 * other combination shows the lottery message.
	 */
	private void handleLotteryResponse(){
		String result = lotteryHandler.getResponseData().getResultData().getResult();
		String msgs = lotteryHandler.getResponseData().getResultData().getMessage();
		if(!TextUtils.isEmpty(msgs) || !result.equals("1")){
			if(!TextUtils.isEmpty(msgs)){
				showMessageDialog(msgs);
			}else{
				JMToast.show("请求数据失败.您的网络不给力呀，请稍后刷新！");
			}
			return;
		}else {
			LogManager.getInstance().logInfo("AddCartWithSku","查看抽奖请求成功");
			LotteryAddressResponse response = lotteryHandler.getResponseData();
			if(null != response) {
				LotteryInfo lotteryInfo = response.getLotteryInfo();
				AddressListHandler.Adds addressInfo = response.getAddressInfo();
				if(null != lotteryInfo) {
					String allowJoinStr = lotteryInfo.getAllowJoin();
					String resultStr = lotteryInfo.getResult();
					String message = lotteryInfo.getMessage();
					if("1".equals(allowJoinStr)) {
						if("ever_validated".equals(resultStr) || "need_validation".equals(resultStr)) {
							LogManager.getInstance().logInfo("AddCartWithSku","跳转参加抽奖");
							// The extras carry the lottery and address data plus skuInfo.item_id
							// under the key hashid.
							Intent intent = new Intent(activity,LotteryActivity.class);
							intent.putExtra("info",true);
							intent.putExtra("lotteryInfo",lotteryInfo);
							intent.putExtra("addressInfo" , addressInfo);
							intent.putExtra("hashid",skuInfo.item_id);
							activity.startActivity(intent);
						}else{
							showMessageDialog(message);
						}
					} else {
						showMessageDialog(message);
					}
				}
			}
		}
	}


	/**
	 * Runs on message 31, after the stock fetch succeeded. It builds a fresh productInfo from deal
	 * and skuInfo so that addToCart and the SKU dialog see this fetch. With an empty item_id
	 * nothing is built and nothing happens.
	 */
	private void handleDealStatus() {

		if (!TextUtils.isEmpty(skuInfo.item_id)){
			productInfo = new ProductInfo2();
			productInfo.sellParams = deal.sellparams;
			productInfo.setItemId(skuInfo.item_id);
			// The goods type here comes from skuInfo.type, while checkBeforeBuy branched on
			// deal.type.
			productInfo.setTypeEnum(GOODS_TYPE.getJumpTypeByText(skuInfo.type));
			productInfo.setProductShortName(((deal)).short_name);
			productInfo.setStartTime(((deal)).start_time);
			productInfo.sell_label = ((deal)).sell_label;
			productInfo.sell_type = ((deal)).sell_type;
			productInfo.url_schema = deal.url_schema;
			productInfo.setSetting_account_forms(deal.getSetting_account_forms());
			productInfo.setSell_form(deal.getSell_form());
			productInfo.setSkuAttrListBeans(skuInfo.skuAttrListBeans);
			productInfo.setSingleImage(skuInfo.default_img);
			productInfo.setSalePrice(skuInfo.default_price);
			final String typeStr = productInfo.getTypeEnum().getTypeText();
			// A type whose text is empty ends the flow without any message.
			if(TextUtils.isEmpty(typeStr)) {
				return;
			}

			// WISH adds to the wish list (addType 1), ONSELL picks a path by goods type, and
			// EXPIRED only toasts; any other status does nothing.
			switch (GOODS_STATUS.getJumpTypeByText(((deal)).status)) {
				case WISH:
					addToCart(1);
					break;
				case ONSELL:
					// Red envelopes have no SKU choice: a sellable one ("1") goes straight to the
					// cart with an empty SKU.
					if ("red_envelope".equals(typeStr)) {   //红包
						if ("1".equals(skuInfo.is_sellable)) { // 可售卖
							addToCartWithoutSku();
						} else {
							// 不可售卖，需要提示
							showMessageDialog("该商品已抢光");
						}
					} else if ("selrelor_deal".equals(typeStr) || "selrelor_mall".equals(typeStr)
							|| "global_deal".equals(typeStr) || "global_mall".equals(typeStr)) {  // 聚美商品、聚美商城、海外购
						// Only these four types check the sale window. With deal start 1800, end
						// 2000 and server time 1500, saleStatus becomes 0 and the countdown text
						// is shown instead of adding to the cart.
						computeSaleTime();
						if (saleStatus == 0) {
							showMessageDialog(countdownText);
						} else {
							addToCart(0);
						}
					} else if ("promo_cards".equals(typeStr)) {
						addToCart(0);
					} else if ("lottery_custom".equals(typeStr)) {   //抽奖
						// Lottery items need a login first; the alert's confirm button opens login
						// with request code 2018. A logged-in user with a sellable item moves on
						// to the lottery stage request.
						if (SelreLorBaseActivity.isLogin(activity)) {
							if ("1".equals(skuInfo.is_sellable)) {
								checkLotteryStage(skuInfo.item_id);
							} else {
								showMessageDialog("该商品已抢光");
							}

						} else {
							showAlertDialog(AppConstants.tipTitle, "您还没有登录，请登录", "确定", new Refreshable() {
								@Override
								public void refresh() {
									LoginActivity.toLoginActivity(activity,
											2018);
								}
							}, null, null, null);
						}
					} else if ("media".equals(typeStr)) {  //媒体号
						addToCart(0);
					} else if ("second_kill".equals(typeStr)){   //全球秒杀
						addToCart(0);
					} else if ("luxury".equals(typeStr)) {        //聚品汇
						addToCart(0);
					} else {
						addToCart(0);
					}
					break;
				case EXPIRED:
					JMToast.show(AppConstants.tipTitle+"：心愿单已过期");
					break;
			}
		}

	}

	/**
	 * Fetches stock for deal.item_id, passing the deal's type converted through GOODS_TYPE. On
	 * success it posts 31 to continue in handleDealStatus. On failure or error it posts 32,
	 * reports false to the callback and clears the cart and wish listeners. Without a network only
	 * the network dialog appears, and a missing item_id gives a data error toast.
	 */
	private void  requestDealItem(){
		if (deal !=null && !TextUtils.isEmpty((deal).item_id)) {
			if (!NetworkUtils2.isNetworkAvailable(activity)) {
				NetworkUtils2.showNetworkDialog(activity, false);
			}else {
				StockApi.fetchStock(skuInfo, (deal).item_id,GOODS_TYPE.getJumpTypeByText((deal).type).toString() ,false, new ApiListener() {
					@Override
					public void onSuccess() {
						handler.sendEmptyMessage(31);
					}

					@Override
					public void onFail() {
						handler.sendEmptyMessage(32);
						if(callback != null) {
							callback.onResult(false);
						}

						clearCallbacks();
					}

					@Override
					public void onError() {
						handler.sendEmptyMessage(32);
						if(callback != null) {
							callback.onResult(false);
						}

						clearCallbacks();
					}
				},"");
			}

		} else {
			JMToast.show(AppConstants.tipTitle+"：抱歉，数据异常");
		}
	}

	/**
	 * addType 0 adds to the cart and 1 adds to the wish list. It needs a built productInfo, an
	 * item_id and at least one SKU; each missing piece shows a message and reports false.
	 */
	private void addToCart(int addType) {
		if(null == productInfo) {
			showToastAndReset("暂时无法获取商品信息，请稍后再试");
			return;
		}

		if(TextUtils.isEmpty(skuInfo.item_id)) {
			showToastAndReset("暂时无法获取商品库存信息，请稍后再试");
			return;
		}

		List<SizesBean> skuList = skuInfo.sizeList;
		if(skuList == null || skuList.size() < 1) {
			showMessageAndReset("此商品已抢光");
			return;
		}

		// Both lists are rebuilt on every call so the dialog does not see a previous item's SKUs.
		selectedSizes = new ArrayList<SizesBean>(skuList);
		inStockSizes = new ArrayList<SizesBean>();

		if(addType == 0) {
			// Only an explicit "0" rejects the item; null or any other value carries on.
			if ("0".equals(skuInfo.is_sellable)) {
				showMessageAndReset("此商品已抢光");
				return;
			}

			for(int i = 0; i < skuList.size(); i++) {
				SizesBean skuItem = skuList.get(i);
				// Stock is a string: "3" counts as in stock, while "0" or text that
				// parseIntOrDefault cannot read (falling back to 0) is skipped.
				if(ToolsDefault.parseIntOrDefault(skuItem.getStock(), 0) > 0) {
					inStockSizes.add(skuItem);
				}
			}

			// The picker is skipped only when the item has exactly one SKU and it is in stock. [A
			// stock "3"] adds A at once with quantity 1, while [A "0", B "2"] or [A "3", B "2"]
			// opens the SKU dialog.
			if(inStockSizes.size() == 1 && selectedSizes.size() == 1) {
				productInfo.setSelectedSku(inStockSizes.get(0).getSku());
				if(eagleEyeEvent != null) {
					productInfo.setEyeEvent(eagleEyeEvent);
				}
				String mExtraBI = "";
				// Extra tracking suffix such as "&selltype=<type>&selllabel=<label>", built only
				// when the activity implements IdentityProvider; empty otherwise.
				if (activity instanceof IdentityProvider) {
					mExtraBI = "&selltype="
							+ deal.sell_type
							+ "&selllabel="
							+ deal.sell_label;
				}
				// The only SKU goes straight to the cart with a count of 1 and login checking
				// turned off.
				AddCartLogic.getInstance().setActivity(activity).setNeedLogin(false).addToCartWithParams(productInfo, 1, "", "", mExtraBI, "");
			} else {
				showSkuDialog(addType);
			}
		}else if(addType == 1){
			// Stock does not matter for the wish list: several SKUs open the dialog and a single
			// one is added directly. The list is non-empty here because of the size check above.
			if (selectedSizes.size()>1){
				showSkuDialog(addType);
			} else {
				String itemId = productInfo.getItemId();
				String sku = selectedSizes.get(0).getSku();
				WishAdder.getInstance().setActivity(activity).setNeedCheck(false).requestAddWish(sku, itemId, 1, productInfo);

				// After a direct wish add, a push permission popup may follow, keyed by the
				// activity's simple class name.
				if(activity != null && !activity.isFinishing()) {
					showPushPermission(activity.getClass().getSimpleName());
				}
			}
		}
	}

    /**
     * Entry point for a tap on a deal's buy image. Order matters: deal and the AddCartLogic
     * singleton are set before the rapid-click check, so even a rejected tap updates them. Then
     * item_id, the image tag and the notice dialog are checked before checkBeforeBuy runs.
     */
    public void onBuyClick(ImageView beginview, ActiveDealsEntity entity) {
		this.deal = entity;
		if(this.deal == null) {
			JMToast.show("产品信息错误");
			return;
		}
		beginView = beginview;
		AddCartLogic.getInstance().setActivity(activity).setImageView(beginview).setView((View) null);
		eagleEyeEvent = entity.eagleEyeEvent;
        // A tap within one second of the previous one, counting every caller of RapidClickChecker,
        // is rejected with a toast and a false result.
        if (RapidClickChecker.isRapidClick()) {
            showToastAndReset("正在提交，不要心急哟");
            return;
        }
		if (this.deal == null || TextUtils.isEmpty((this.deal).item_id)) {
			JMToast.show(AppConstants.tipTitle + "：抱歉，数据异常");
			return;
		}

		final SharedPrefsManager preferenceUtil= SharedPrefsManager.getInstance(activity);
		preferenceUtil.init(activity,"notip");

		// A non-empty tag that differs from deal.img ends the tap with no message; an untagged
		// view passes.
		String imgTag = (String) beginView.getTag();
        if (!TextUtils.isEmpty(imgTag) && !deal.img.equals(imgTag)) {
            return;
        }
		// Deals with is_dm set to "true" show a notice first unless notip was stored. Both buttons
		// continue the purchase, and the no-tip button also stores notip so later taps skip the
		// dialog.
		if (TextUtils.equals( this.deal.is_dm,"true") && !preferenceUtil.getBoolean("notip", false)) {

			ShopCarDialog dialog = new ShopCarDialog(activity);
			dialog.setDialogListener(new ShopCarDialog.ShopCarDialogListener() {
				@Override
				public void onNoTipClicked() {
					checkBeforeBuy();
					preferenceUtil.putBoolean("notip", true);
				}

				@Override
				public void onKnowClicked() {
					checkBeforeBuy();
				}
			}, "列表页");
			dialog.show();
		} else {
			checkBeforeBuy();
		}
	}

	/**
	 * promo_cards and red_envelope deals take the red envelope path and need a login; without one,
	 * login opens with request code 2016. Every other type must pass the presell login check and
	 * then LoginGuard, in that order, before stock is fetched. If either returns false the flow
	 * stops here.
	 */
	private void checkBeforeBuy() {
		String category = (deal).type;
		if ("promo_cards".equals(category)
				|| "red_envelope".equals(category)) {
			if (SelreLorBaseActivity.isLogin(activity)) {
				addRedBag2();
			} else {
				JMToast.show("购买红包必须登录");
				LoginActivity.toLoginActivity(activity,
						2016);
			}
		}  else {
			if(ActivityHelper.getInstance().checkPreSellLogin(activity, deal) && LoginGuard.checkLogin(activity, deal)){
				requestDealItem();
			}
		}
	}

	/**
	 * Asks the activity to add the red envelope. On success the item is put in the cart through a
	 * BuyEntity with login checking off; on failure nothing happens.
	 */
	private void addRedBag2() {
		if (null == deal) {
			JMToast.show(AppConstants.tipTitle + "：抱歉，数据异常");
			return;
		}

		// Only a SelreLorBaseActivity can add a red envelope; with any other activity this does
		// nothing.
		if (activity instanceof SelreLorBaseActivity) {
			SelreLorBaseActivity activity = (SelreLorBaseActivity) this.activity;
			activity.addRedBag((deal).item_id,
					new SelreLorBaseActivity.RedBagListener() {
						@Override
						public void onSuccess() {
							BuyEntity buyEntity = new BuyEntity();
							// items is a comma-joined string with a leading comma, so item_id
							// "abc" gives ",abc,1".
							buyEntity.items = "," + (deal).item_id + ",1";
							buyEntity.productType = (deal).type;
							buyEntity.isPresell = false;
							AddCartLogic.getInstance().setNeedLogin(false).addBuyEntityToCart(DealBuyHandler.this.activity, buyEntity, null);
						}

						@Override
						public void onFailure() {

						}
					});
		}
	}

	/**
	 * Sets saleStatus by comparing the deal times, in seconds, with the server time: 1 while the
	 * end is still ahead, -1 once it has passed, and 0 with a countdown text before the start.
	 * With an empty end_time nothing changes and saleStatus keeps its previous value.
	 */
	private void computeSaleTime() {
		if (!TextUtils.isEmpty(String.valueOf(SelreLorPreference.getInstance(activity).getServerTimeSeconds()))) {
			if(!TextUtils.isEmpty((deal).end_time)) {
				long endTime = 0;
				long currentTime = 0;
				// If parsing throws, the values not yet parsed stay 0.
				try {
					endTime = Integer.parseInt((deal).end_time);
					currentTime = Integer.parseInt(String.valueOf(SelreLorPreference.getInstance(activity).getServerTimeSeconds()));
				} catch (Exception e) {
				}
				if(endTime > currentTime){
					saleStatus = 1;
				}else {
					saleStatus = -1;
				}
				// A non-empty start_time overrides the end-only result. With start 1800 and end
				// 2000: now 1500 gives 0 and a 300 s countdown (300000 ms passed to the
				// formatter), now 1900 gives 1, and now 2100 gives -1 with the expired text.
				if((deal).start_time != null && !"".equals((deal).start_time)) {
					long startTime = ToolsDefault.parseLong((deal).start_time);
					if(currentTime < startTime){
						saleStatus = 0;
						String countdownTime = TimeFormatUtils.formatDuration(activity,(startTime-currentTime)*1000, R.color.jumeired,false);
						countdownText = "该宝贝"+countdownTime + "后开始抢购，请耐心等待额~";
						return;
					}else if(endTime > currentTime ){
						saleStatus = 1;
					}else {
						saleStatus = -1;
						countdownText = "该宝贝售卖时间已过";
					}
				}
			}

		}
	}

	//type: 0-加入购物车   1-加入心愿单
	private void showSkuDialog(int type) {
		// Runs only while the activity is not finishing. The picture falls back from the single
		// SKU image to deal.img, then to an empty string.
		if(activity != null && !activity.isFinishing()) {
            String productPicUrl = "";
            if(!TextUtils.isEmpty(productInfo.getSingleImage())) {
                productPicUrl = productInfo.getSingleImage();
            }else if(!TextUtils.isEmpty(deal.img)){
                productPicUrl = deal.img;
            }
            productInfo.setProductPic(productPicUrl);
			final SkuDetailDialog newSKUDialog = new SkuDetailDialog(activity);
			newSKUDialog.show();
			SkuDialogBean skuBean = new SkuDialogBean();
			skuBean.bindProductInfo(productInfo);
			skuBean.setSkuList(selectedSizes);
			skuBean.setSkuLimitBuyNum(skuInfo.getLimitBuyNum());
			String btnStr = "";
			// For the cart, when no SKU is in stock the confirm button shows the sold-out label;
			// the wish list always uses its own label.
			if(type == 0) {   //加入购物车
				if(inStockSizes.size() == 0) {
					btnStr = "已售光";
				} else {
					btnStr = "确定";
				}
			} else if(type == 1) {
				btnStr = "加入心愿单";
			}
			skuBean.setConfirmButtonText(btnStr);

			newSKUDialog.setSelectListener(new SkuDetailDialog.OnSkuSelectListener() {
				@Override
				public void onStockResult(boolean hasStock, List<SkuAttrListBean> skuAttrListBeans, List<SizesBean> allSizes) {

				}

				@Override
				public void onSizeConfirmed(SizesBean sku) {
					if(sku != null) {
						int mBuyCount = sku.getBuyCount();
						if(type == 1) {
							WishAdder.getInstance().setActivity(activity).setNeedCheck(false).addWish(productInfo, sku.getSku(), mBuyCount);
						} else if(type == 0) {
							productInfo.setSelectedSku(sku.getSku());
							if(eagleEyeEvent != null) {
								productInfo.setEyeEvent(eagleEyeEvent);
							}
							AddCartLogic.getInstance().setActivity(activity).setNeedLogin(false).addToCart(productInfo, mBuyCount);
						}
					}
				}

				@Override
				public void onSubscribe() {

				}
			});
			// Only a DismissCallback hears that the dialog closed; a plain ResultCallback does
			// not.
			if(null != callback && callback instanceof DismissCallback) {
				newSKUDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						((DismissCallback)callback).onDismissed();
					}
				});
			}
			// The dialog is shown first and gets its data last, after the listeners are in place.
			newSKUDialog.setSkuData(skuBean);
		}
	}

	/**
	 * Used for red envelopes: adds with an empty SKU and a count of 1, and does nothing when
	 * productInfo is null.
	 */
	private void addToCartWithoutSku() {
		if(productInfo != null) {
			productInfo.setSelectedSku("");
			if(eagleEyeEvent != null) {
				productInfo.setEyeEvent(eagleEyeEvent);
			}
			AddCartLogic.getInstance().setActivity(activity).setNeedLogin(false).addToCart(productInfo, 1);
		}
	}

	/**
	 * POSTs hash_id to the lottery stage path and parses the reply into a new lotteryHandler. A
	 * reply with code 1 posts 25; any other code, a failure or an error copies lotteryHandler's
	 * message into errorMessage and posts 6. Callbacks are dropped once the activity is finishing.
	 * An empty hashId, or no network, stops before the request is sent.
	 */
	private void checkLotteryStage(String hashId){
		if(TextUtils.isEmpty(hashId))
			return;

		if(!NetworkUtils2.isNetworkAvailable(activity)){
			NetworkUtils2.showNetworkDialog(activity, false);
		}else{
			lotteryHandler = new CheckLotteryHandler();
			String url = ServerUrls.defaultMobileApiUrl.replace("http://", "https://");
			String path = "lottery/user_lottery_stage.json";
			Map<String, String> param = new HashMap<>();
			param.put("hash_id", hashId);
			new ApiBuilder(url,path).setMethodType(ApiTool.MethodType.POST).setParams(param).setUseCache(false)
					.setTag("AddCartWithSku").setListener(new ApiListener() {
				@Override
				public void onSuccess() {
					if(handler != null && activity != null && !activity.isFinishing()) {
						if(1 == lotteryHandler.getCode()) {
							handler.sendMessage(handler.obtainMessage(25));
						} else {
							errorMessage = lotteryHandler.getMessage();
							handler.sendMessage(handler.obtainMessage(6));
						}
					}
				}
				@Override
				public void onFail() {
					if(handler != null && activity != null && !activity.isFinishing()) {
						errorMessage =lotteryHandler.getMessage();
						handler.sendMessage(handler.obtainMessage(6));
					}
				}
				@Override
				public void onError() {
					if(handler != null && activity != null && !activity.isFinishing()) {
						errorMessage = lotteryHandler.getMessage();
						handler.sendMessage(handler.obtainMessage(6));
					}
				}
			}).setNetResponse(lotteryHandler).build().execute();

		}
	}

	/**
	 * One confirm button on the right, labelled from R.string.btn_confirm.
	 */
	private void showMessageDialog(CharSequence message) {
		showAlertDialog(AppConstants.tipTitle, message, null, null,
				activity.getString(R.string.btn_confirm),null,null);
	}

	private void showAlertDialog(CharSequence title, CharSequence message,
								 CharSequence leftButtonStr, Refreshable leftButtonListener,
								 CharSequence rightButtonStr, Refreshable rightButtonListener,
								 DialogInterface.OnDismissListener dismissListener) {
		if(activity != null) {
			MessageDialog alertDialog = new MessageDialog.MessageDialogBuilder(activity).
					setTitle(title).setMessage(message).
					setLeftButtonText(leftButtonStr).
					setRightButtonText(rightButtonStr).
					setLeftButtonListener(leftButtonListener).
					setRightButtonListener(rightButtonListener).setOnDismissListener(dismissListener).setCancelable(true).
					create();
			alertDialog.show();
		}
	}

	/**
	 * Detaches this flow's listeners from the shared AddCartLogic and WishAdder singletons after a
	 * failed stock fetch.
	 */
	private void clearCallbacks() {
		AddCartLogic.getInstance().setCallback((AddCartLogic.CartCallback) null);
		WishAdder.getInstance().setResultListener((WishAdder.WishResultListener)null);
	}

	/**
	 * Unlike showMessageAndReset, this does not check the activity state before showing the toast;
	 * both report false to any callback.
	 */
	private void showToastAndReset(String msg) {
		JMToast.show(msg);
		if(callback != null) {
			callback.onResult(false);
		}
	}

	private void showMessageAndReset(String msg) {
		if(activity != null && !activity.isFinishing()) {
			showMessageDialog(msg);
		}

		if(callback != null) {
			callback.onResult(false);
		}
	}

	/**
	 * The code here only ever calls it with false, from its failure paths.
	 */
	public interface ResultCallback {
		public void onResult(boolean success);
	}

	/**
	 * A ResultCallback that also hears when the SKU dialog closes.
	 */
	public interface DismissCallback extends ResultCallback {
		public void onDismissed();
	}

	/**
	 * The popup shows only when the app is not reported as in the foreground, the activity is not
	 * finishing and the popup has not yet been shown for this location.
	 */
	private void showPushPermission(String mClass) {
		String location = mClass;
		if(activity != null && !SelreLorApplication.isAppForeground() && !activity.isFinishing() && !SelreLorPreference.getInstance(activity).isJpushDialogShown(location)) {
			showPushPermissionDialog(activity, location);
		}
	}

	private void showPushPermissionDialog(final Activity activity, final String location) {
		if (activity != null) {
			// Posting to the content view runs the popup on the UI thread. An earlier popup that
			// is still showing is dismissed first, so only one stays open.
			activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
				@Override
				public void run() {
					if (!activity.isFinishing() && null != pushPermissionPopup && pushPermissionPopup.isShowing()) {
						pushPermissionPopup.dismiss();
					}

					if (!activity.isFinishing()) {
						Statistics.onEvent(activity, "push授权弹窗pv");
						pushPermissionPopup = new PushPermissionPopup(activity).showForLocation(location);
						pushPermissionPopup.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
					}
				}
			});
		}
	}
}
