/*
 * Runs the UI steps that follow DealListAdapter's network callbacks, which store results in shared
 * adapter fields (skuInfoHandler, combinationSkuHandler, addWishHandler, lotteryHandler, pageName)
 * and then post a message code here. Code 3 builds a ProductInfo2 from the SKU info and picks the
 * buy path from the item's type text and the deal status. Codes 21 and 24 show the combination SKU
 * dialog, 4 to 7 report add-wish results and errors, 25 checks lottery eligibility and may open
 * LotteryActivity, and 26 refreshes sale rule holders. Each field must be set before its code is
 * sent, since the cases read it at once.
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.CombinationSkuDialog;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.list.statistics.ListEyeEvent;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class ResultHandler extends Handler {
    /**
     * Source of all shared state: each case reads or writes fields of this adapter, whose
     * listeners set them just before posting.
     */
    final DealListAdapter adapter;

    ResultHandler(DealListAdapter dealListAdapter) {
        this.adapter = dealListAdapter;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages that arrive once the adapter has no activity are dropped, so nothing is shown
        // without one.
        if (this.adapter.activity == null) {
            return;
        }
        // Every message first closes the progress dialog, so each branch below starts with it
        // hidden.
        this.adapter.activity.cancelProgressDialog();
        Bundle data;
        switch (message.what) {
            case 3:
                this.adapter.activity.cancelProgressDialog();
                // When code 3 arrives with no stored SKU response, nothing else happens.
                if (this.adapter.skuInfoHandler != null) {
                    // The activity's hashId and the new product both take the item id from the SKU
                    // response.
                    this.adapter.activity.hashId = this.adapter.skuInfoHandler.item_id;
                    this.adapter.product = new ProductInfo2();
                    this.adapter.product.setItemId(this.adapter.skuInfoHandler.item_id);
                    // The response's type text is mapped to a GOODS_TYPE; its getTypeText() later
                    // chooses the buy path.
                    this.adapter.product.setTypeEnum(GOODS_TYPE.getJumpTypeByText(this.adapter.skuInfoHandler.type));
                    this.adapter.product.setProductShortName(this.adapter.shortName);
                    // position must be a valid index into deals, or get throws
                    // IndexOutOfBoundsException.
                    this.adapter.product.setStartTime(this.adapter.deals.get(this.adapter.position).start_time);
                    // pageSign 10000 marks a deal from the search result list. Only those take
                    // sell label and type from selectedDeal and carry a statistics event. Others
                    // read them from dealEntity.
                    if (this.adapter.selectedDeal == null || this.adapter.selectedDeal.pageSign != 10000) {
                        this.adapter.product.sell_label = this.adapter.dealEntity.sell_label;
                        this.adapter.product.sell_type = this.adapter.dealEntity.sell_type;
                    } else {
                        // opened from the search result list: attach the statistics event
                        ListEyeEvent listEyeEvent = new ListEyeEvent();
                        // ea and pa are key=value pairs joined by "&", for example
                        // "itemId=123&result=...&type=selrelor_deal".
                        StringBuilder sb = new StringBuilder();
                        // ea describes this load: the item id, a fixed result text and the
                        // product's type text.
                        sb.append("itemId=").append(this.adapter.skuInfoHandler.item_id);
                        sb.append("&result=").append("成功");
                        sb.append("&type=").append(this.adapter.product.getTypeEnum().getTypeText());
                        // pa carries the search context of selectedDeal: brand, category,
                        // function, keyword, list position, item, sort, sell type and search
                        // version.
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("brandId=").append(this.adapter.selectedDeal.brand_id);
                        sb2.append("&categoryId=").append(this.adapter.selectedDeal.category_id);
                        sb2.append("&functionId=").append(this.adapter.selectedDeal.functionId);
                        sb2.append("&searchWord=").append(this.adapter.selectedDeal.keyWord);
                        sb2.append("&pos=").append(this.adapter.selectedDeal.position);
                        sb2.append("&itemId=").append(this.adapter.selectedDeal.item_id);
                        sb2.append("&sort=").append(this.adapter.selectedDeal.sort);
                        // Its sell_type is sent as pageflag.
                        sb2.append("&pageflag=").append(this.adapter.selectedDeal.sell_type);
                        sb2.append("&searchVersion=").append(this.adapter.selectedDeal.server_version);
                        listEyeEvent.p = "search_result";
                        listEyeEvent.ea = sb.toString();
                        listEyeEvent.pa = sb2.toString();
                        this.adapter.product.setListEyeEvent(listEyeEvent);
                        this.adapter.product.sell_label = this.adapter.selectedDeal.sell_label;
                        this.adapter.product.sell_type = this.adapter.selectedDeal.sell_type;
                        // The product also keeps pageSign 10000 next to its event.
                        this.adapter.product.pageSign = 10000;
                    }
                    // Runs only when sellStatistics has a non-empty sellType; otherwise
                    // shopCarStatisticsPa stays unset. Example: "shopCart_today" gives
                    // "shop_car_popular", while any other non-empty value such as "cart" gives
                    // "other".
                    if (!(this.adapter.sellStatistics == null || this.adapter.sellStatistics.sellType == null || this.adapter.sellStatistics.sellType.isEmpty())) {
                        if ("shopCart_otherbuy".equals(this.adapter.sellStatistics.sellType)) {
                            this.adapter.product.shopCarStatisticsPa = "shop_car_peoplebuy";
                        } else if ("shopCart_today".equals(this.adapter.sellStatistics.sellType)) {
                            this.adapter.product.shopCarStatisticsPa = "shop_car_popular";
                        } else {
                            this.adapter.product.shopCarStatisticsPa = "other";
                        }
                    }
                    // A null or empty type text ends the message with nothing shown beyond the
                    // closed progress dialog.
                    String typeText = this.adapter.product.getTypeEnum().getTypeText();
                    // Account forms are copied only when dealEntity exists.
                    if (this.adapter.dealEntity != null) {
                        this.adapter.product.setSetting_account_forms(this.adapter.dealEntity.getSetting_account_forms());
                    }
                    if (typeText != null && !"".equals(typeText)) {
                        // The deal status string is mapped to a GOODS_STATUS; any status other
                        // than ONSELL, EXPIRED or WISH does nothing.
                        switch (GOODS_STATUS.getJumpTypeByText(this.adapter.dealEntity.status)) {
                            case ONSELL:
                                // Red envelope items skip the SKU chooser: a sellable item ("1")
                                // goes straight to the cart, any other gets a sold-out dialog.
                                if ("red_envelope".equals(typeText)) {
                                    if ("1".equals(this.adapter.skuInfoHandler.is_sellable)) {
                                        DealListAdapter.callAddToCartDirectly(this.adapter);
                                        return;
                                    } else {
                                        this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, "该商品已抢光");
                                        return;
                                    }
                                } else if ("selrelor_deal".equals(typeText) || "selrelor_mall".equals(typeText) || "global_deal".equals(typeText) || "global_mall".equals(typeText)) {
                                    // timeState is recomputed before it is read; 0 shows timeTip
                                    // instead of opening the chooser.
                                    this.adapter.updateTimeState();
                                    if (this.adapter.timeState == 0) {
                                        this.adapter.activity.alertDialog(this.adapter.timeTip);
                                        return;
                                    } else {
                                        // Every on-sale type that reaches the chooser passes 0 to
                                        // selectSku; the WISH status below passes 1.
                                        this.adapter.selectSku(0);
                                        return;
                                    }
                                } else if ("promo_cards".equals(typeText)) {
                                    this.adapter.selectSku(0);
                                    return;
                                } else if ("lottery_custom".equals(typeText)) {
                                    if (SelreLorBaseActivity.isLogin(this.adapter.activity)) {
                                        if ("1".equals(this.adapter.skuInfoHandler.is_sellable)) {
                                            this.adapter.requestLottery(this.adapter.skuInfoHandler.item_id);
                                            return;
                                        } else {
                                            this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, "该商品已抢光");
                                            return;
                                        }
                                    } else {
                                        this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, "您还没有登录，请登录", "确定", new LoginClickListener(this), null, null);
                                        return;
                                    }
                                } else if ("media".equals(typeText)) {
                                    this.adapter.selectSku(0);
                                    return;
                                } else if ("second_kill".equals(typeText)) {
                                    this.adapter.selectSku(0);
                                    return;
                                } else if ("luxury".equals(typeText)) {
                                    this.adapter.selectSku(0);
                                    return;
                                } else {
                                    this.adapter.selectSku(0);
                                    return;
                                }
                            case EXPIRED:
                                // Expired deals only show a toast.
                                ToastHelper.makeToast(this.adapter.activity, AppConstants.DIALOG_TITLE + "：心愿单已过期", Toast.LENGTH_SHORT).show();
                                return;
                            case WISH:
                                this.adapter.selectSku(1);
                                return;
                            default:
                                return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                // The push popup check is skipped while the activity is finishing.
                if (!(this.adapter.activity == null || this.adapter.activity.isFinishing())) {
                    this.adapter.activity.checkPushAndShowAlertDialog(PushPermissionPopup.activeList);
                }
                this.adapter.activity.cancelProgressDialog();
                // Plays the add-wish animation and toasts addWishHandler.message, so
                // addWishHandler must be set before code 4 is posted.
                this.adapter.activity.showAddWishDealAnim();
                ToastHelper.makeToast(this.adapter.activity, this.adapter.addWishHandler.message, Toast.LENGTH_SHORT).show();
                // A second push check runs keyed by the activity's simple class name.
                this.adapter.activity.checkPushAndShowAlertDialog(this.adapter.activity.getClass().getSimpleName());
                return;
            case 5:
                // On a load failure only the progress dialog closes; the text stored in pageName
                // is not shown here.
                this.adapter.activity.cancelProgressDialog();
                return;
            case 6:
                this.adapter.activity.cancelProgressDialog();
                // Add-wish code 40000 sends the user to login with request code 2. Otherwise a
                // dialog shows addWishHandler.message, or pageName when there is no response or
                // its message is empty, and its button runs SubSetClickListener.
                if (this.adapter.addWishHandler == null || this.adapter.addWishHandler.code != 40000) {
                    this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, (this.adapter.addWishHandler == null || TextUtils.isEmpty(this.adapter.addWishHandler.message)) ? this.adapter.pageName : this.adapter.addWishHandler.message, "确定", new SubSetClickListener(this), null, null);
                    return;
                } else {
                    LoginActivity.toLoginActivity(this.adapter.activity, 2);
                    return;
                }
            case 7:
                this.adapter.activity.cancelProgressDialog();
                // A non-empty key_message in the data is toasted; missing data or an empty message
                // falls back to the fixed not-found text.
                data = message.getData();
                if (data != null) {
                    String string2 = data.getString("key_message");
                    if (!(string2 == null || "".equals(string2))) {
                        ToastHelper.makeToast(this.adapter.activity, string2, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                ToastHelper.makeToast(this.adapter.activity, "抱歉，没有找到该商品", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                this.adapter.activity.cancelProgressDialog();
                // Only sellable ("1") combinations open the dialog; wish mode (code 24) below
                // skips that check and passes "wish".
                if (this.adapter.combinationSkuHandler != null && "1".equals(this.adapter.combinationSkuHandler.is_sellable)) {
                    CombinationSkuDialog.showCombinationSkuDialogSimple(this.adapter.activity, this.adapter.combinationSkuHandler, "活动列表", null, "");
                    return;
                }
                return;
            case 24:
                this.adapter.activity.cancelProgressDialog();
                if (this.adapter.combinationSkuHandler != null) {
                    CombinationSkuDialog.showCombinationSkuDialogSimple(this.adapter.activity, this.adapter.combinationSkuHandler, "活动列表", "wish", null);
                    return;
                }
                return;
            case 25:
                // lottery eligibility response
                String code = this.adapter.lotteryHandler.getResponseData().getResultData().getResult();
                String errorMessage = this.adapter.lotteryHandler.getResponseData().getResultData().getMessage();
                // Success needs result "1" and an empty message; a non-empty message is shown in a
                // dialog, and anything else shows a network toast.
                if (TextUtils.isEmpty(errorMessage) && code.equals("1")) {
                    SelrelorLogManager.getInstance().info("SelreLorBuyLogicAdapter", "查看抽奖请求成功");
                    LotteryAddressResponse responseData = this.adapter.lotteryHandler.getResponseData();
                    if (responseData != null) {
                        LotteryInfo lotteryInfo = responseData.getLotteryInfo();
                        AddressListHandler.Adds addresses = responseData.getAddressInfo();
                        if (lotteryInfo != null) {
                            String allowJoin = lotteryInfo.getAllowJoin();
                            String result = lotteryInfo.getResult();
                            String message2 = lotteryInfo.getMessage();
                            // Joining needs allowJoin "1" and a result of ever_validated or
                            // need_validation; for example allowJoin "1" with result "closed"
                            // shows lotteryInfo's message instead.
                            if (!"1".equals(allowJoin) || (!"ever_validated".equals(result) && !"need_validation".equals(result))) {
                                this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, message2);
                                return;
                            }
                            SelrelorLogManager.getInstance().info("SelreLorBuyLogicAdapter", "跳转参加抽奖");
                            // LotteryActivity receives the lottery info, the address list and the
                            // item id from the SKU response.
                            Intent intent = new Intent(this.adapter.activity, LotteryActivity.class);
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", lotteryInfo);
                            intent.putExtra("addressInfo", addresses);
                            intent.putExtra("hashid", this.adapter.skuInfoHandler.item_id);
                            this.adapter.activity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    this.adapter.activity.alertCustomeDialog(this.adapter.activity, AppConstants.DIALOG_TITLE, errorMessage);
                    return;
                } else {
                    this.adapter.activity.showToastMsg(this.adapter.activity, "请求数据失败.您的网络不给力呀，请稍后刷新！");
                    return;
                }
            case 26:
                // Code 26 only tells saleRuleManager to notify its holders.
                this.adapter.saleRuleManager.notifyHolders();
                return;
            default:
                return;
        }
    }
}
