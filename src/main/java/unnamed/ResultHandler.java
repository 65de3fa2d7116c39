/*
 * Turns the worker threads' messages into UI actions for a SpecialTimeAdapter. Workers first store
 * their results in the adapter's shared fields (productHandler, lotteryHandler, wishHandler,
 * promptMessage, requestType) and then send a message. Message 1 means success and is routed by
 * requestType; 2 and 3 report failures; 4 reads wishedHandler. The product-detail branch can chain
 * into further requests through checkLottery or onBuyClick, whose replies come back here as new
 * messages.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.response.LotteryResponse;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

class ResultHandler extends Handler {
    ResultHandler(final SpecialTimeAdapter adapter) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so the
        // adapter must be built on a thread that has one, and every message is handled there.
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is dismissed for every message before any branch runs, even when the
        // activity is null.
        adapter.dismissProgress();
        if (adapter.activity == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                // requestType 1: the product detail has just been parsed into productHandler.
                if (adapter.requestType == 1) {
                    adapter.product = adapter.productHandler.getResponseData().getProduct();
                    if (adapter.product != null) {
                        adapter.productType = adapter.product.getType();
                        String couponType = adapter.product.getSubType();
                        // A product with no type stops here, with no toast or dialog.
                        if (adapter.productType == null || "".equals(adapter.productType)) {
                            return;
                        }
                        // The status comes from the global server time and the product's start and
                        // end times. Only codes 2 and 1 are handled; any other code does nothing.
                        int productStatus = WishBuyAdapter.getWishStatusCode(String.valueOf(SpecialSellingHandler.currentServerTime), adapter.product.getStartTime(), adapter.product.getEndTime());
                        switch (productStatus) {
                            case 2: {
                                // updateCountdown fills timeState and countdownText from the
                                // product's own times. At timeState 0 only the waiting text is
                                // shown and nothing is bought.
                                adapter.updateCountdown();
                                if (adapter.timeState == 0) {
                                    adapter.activity.showToastMsg(adapter.countdownText);
                                } else if ("promo_cards".equals(adapter.productType) && "coupon".equals(couponType)) {
                                    adapter.addToCart();
                                } else if ("product".equals(adapter.productType)) {
                                    adapter.onBuyClick(0);
                                } else if ("promo_cards".equals(adapter.productType)) {
                                    adapter.onBuyClick(0);
                                } else if ("lottery_custom".equals(adapter.productType)) {
                                    // Lottery products need a logged-in user. checkLottery starts
                                    // LotteryStageLoader, whose reply returns here as message 1
                                    // with requestType 3.
                                    if (SelreLorBaseActivity.isLogin(adapter.activity)) {
                                        adapter.checkLottery(adapter.productHandler.getResponseData().getProduct().getId());
                                    } else {
                                        adapter.activity.alertDialog("小美提示", "您还没有登录，请登录", UserLoginActivity.class);
                                    }
                                } else if ("media".equals(adapter.productType)) {
                                    adapter.onBuyClick(0);
                                } else if ("second_kill".equals(adapter.productType)) {
                                    // Only second_kill refuses the sale at timeState -1; every
                                    // other type reaches its buy action even then.
                                    adapter.updateCountdown();
                                    if (adapter.timeState == -1) {
                                        ToastTools.makeText(adapter.activity, "活动已结束", Toast.LENGTH_SHORT).show();
                                    } else if (adapter.timeState == 0) {
                                        ToastTools.makeText(adapter.activity, "活动未开始", Toast.LENGTH_SHORT).show();
                                    } else {
                                        adapter.onBuyClick(0);
                                    }
                                } else if ("luxury".equals(adapter.productType)) {
                                    adapter.onBuyClick(0);
                                } else {
                                    adapter.onBuyClick(0);
                                }
                                break;
                            }
                            case 1: {
                                // Status 1 takes the wish-list path of onBuyClick instead of the
                                // cart.
                                adapter.onBuyClick(1);
                                break;
                            }
                        }
                    }
                } else if (adapter.requestType == 3) {
                    // requestType 3: lotteryHandler holds the lottery stage reply. A result other
                    // than "1" is reported with the network-failure toast.
                    String result = adapter.lotteryHandler.getResponseData().getResultData().getResutlt();
                    adapter.lotteryHandler.getResponseData().getResultData().getMessage();
                    if ("1".equals(result)) {
                        SelreLorLogMng.getInstance().i(adapter.logTag, "查看抽奖请求成功");
                        LotteryResponse lotteryInfo = adapter.lotteryHandler.getResponseData();
                        if (lotteryInfo != null) {
                            // The lottery config carries the status in getName, the validation
                            // kind in getValue and a message text in getExtra.
                            ConfigBean config = lotteryInfo.getLottery();
                            AddressListHandler.Adds addressInfo = lotteryInfo.getAddressInfo();
                            if (config != null) {
                                String status = config.getName();
                                String stype = config.getValue();
                                String etmes = config.getExtra();
                                // Only status "1" with a validation kind of ever_validated or
                                // need_validation opens LotteryActivity. Every other combination
                                // shows the getExtra text in a dialog.
                                if ("1".equals(status) && ("ever_validated".equals(stype) || "need_validation".equals(stype))) {
                                    SelreLorLogMng.getInstance().e(adapter.logTag, "跳转参加抽奖");
                                    Intent i = new Intent(adapter.activity, LotteryActivity.class);
                                    i.putExtra("info", true);
                                    i.putExtra("lotteryInfo", config);
                                    i.putExtra("addressInfo", addressInfo);
                                    // The hash id is read from the earlier product-detail reply,
                                    // which is still in productHandler when checkLottery was
                                    // started from the requestType 1 branch above.
                                    i.putExtra("hashid", adapter.productHandler.getResponseData().getProduct().getId());
                                    adapter.activity.startActivity(i);
                                } else {
                                    adapter.activity.alertCustomeDialog(adapter.activity, "小美提示", etmes);
                                }
                            }
                        }
                    } else {
                        adapter.activity.showToastMsg(adapter.activity, "请求数据失败.您的网络不给力呀，请稍后刷新！");
                    }
                } else if (adapter.requestType == 4) {
                    adapter.activity.showAddWishDealAnim();
                }
                break;
            }
            case 2: {
                // WishDealAdder sends message 2 when the server returns a non-1 result; it is only
                // logged, and promptMessage is not shown.
                SelreLorLogMng.getInstance().i(adapter.logTag, "返回显示特卖列表请求失败");
                break;
            }
            case 3: {
                SelreLorLogMng.getInstance().i(adapter.logTag, "网络异常错误");
                // promptMessage was set by the worker from the failed request's return code before
                // it sent this message.
                adapter.activity.alertCustomeDialog(adapter.activity, "小美提示", adapter.promptMessage);
                break;
            }
            case 4: {
                // A wished product ("1") is reloaded through reloadProduct, which returns here as
                // message 1 with requestType 1 and reruns the buy flow. Any other value, including
                // null, gets the wish-list-only alert.
                adapter.activity.cancelProgressDialog();
                String isWished = adapter.wishedHandler.isWished;
                if (isWished != null && isWished.equals("1")) {
                    adapter.reloadProduct();
                } else {
                    adapter.activity.alertDialog("此产品仅限加入心愿单用户购买");
                }
                break;
            }
        }
    }

    final SpecialTimeAdapter adapter;
}
