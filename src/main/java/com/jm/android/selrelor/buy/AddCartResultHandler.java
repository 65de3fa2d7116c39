/*
 * Handles the codes AddCartCallback posts on the given looper: 1 success, 2 failure, 3 message
 * only. Each branch tells the logic's listener the request finished and clears the global
 * add-to-cart and buy-now in-progress flags; success then updates the UI, plays the fly-to-cart
 * animation and may open the cart screen, while failure shows a dialog. A verify-code error
 * returns right after a long toast, and a success with an empty cart plus a message returns after
 * its toast; both skip logic.reset(), which otherwise runs after every code, including unknown
 * ones.
 */
package com.jm.android.selrelor.buy;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;

class AddCartResultHandler extends Handler {

    private final AddCartLogic logic;

    AddCartResultHandler(final AddCartLogic logic, Looper looper) {
        super(looper);
        this.logic = logic;
    }

    @Override
    public void handleMessage( Message msg ) {
        switch ( msg.what ) {
        case 1: {
            if ( this.logic.listener != null ) {
                this.logic.listener.onRequestFinish();
            }
            com.jm.android.jumeisdk.AppConfig.addCartInProgress = false;
            com.jm.android.jumeisdk.AppConfig.buyNowInProgress = false;
            // A zero total across the cart with a server message only toasts that message; the
            // first-buy mark, UI update, animation, navigation and reset are all skipped.
            if ( this.logic.response.cart_total_all_quantity == 0
                    && !TextUtils.isEmpty( this.logic.pendingMessage ) ) {
                JMToast.show( this.logic.pendingMessage );
                return;
            }
                AppPreferences.getInstance(this.logic.activity).markFirstBuyDone();
                this.logic.postUiUpdate();
            // Presale items get no animation; the icon and target come from the logic's imageView
            // and view fields.
            if ( !this.logic.shopCarHandler.isPreSell ) {
                SelrelorLogManager.getInstance().info( "AddCartLogic --> ",
                		" 设置AddCartAnim 相关参数  view =  "+this.logic.imageView);
                AddCartAnim.getInstance().setCartIcon(this.logic.imageView)
                        .setCartView(this.logic.view).startAnimation( this.logic.activity);
            }
            // directPay is cleared before navigating so a later success does not open the cart
            // screen again.
            if ( this.logic.directPay ) { // 马上购买，立刻跳转到购物车
                this.logic.directPay = false;
                Intent intent = new Intent();
                intent.setClass(this.logic.activity, ShopCarActivity.class);
                this.logic.activity.startActivity( intent );
                this.logic.activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out );
            }
            break;
        }
        case 2: {
            // Verify-code errors leave the in-progress flags set and the logic not reset.
            if ( this.logic.shopCarHandler.isVerifyCodeError ) {
                if ( this.logic.listener != null ) {
                    this.logic.listener.onVerifyCodeError();
                }
                Toast.makeText(this.logic.activity, this.logic.pendingMessage, Toast.LENGTH_LONG).show();
                return;
            } else if ( !this.logic.shopCarHandler.isVerifyCodeError ) {
                if ( this.logic.listener != null ) {
                    this.logic.listener.onRequestFinish();
                }
            }
            com.jm.android.jumeisdk.AppConfig.addCartInProgress = false;
            com.jm.android.jumeisdk.AppConfig.buyNowInProgress = false;
            // An empty message is replaced by a fixed default text so the dialog never shows
            // blank.
            if ( TextUtils.isEmpty( this.logic.pendingMessage ) ) {
                this.logic.pendingMessage = "请求数据失败";
            }
            this.logic.showMessageDialog( this.logic.pendingMessage );
            break;
        }
        case 3:
            if ( this.logic.shopCarHandler.isVerifyCodeError ) {
                if ( this.logic.listener != null ) {
                    this.logic.listener.onVerifyCodeError();
                }
                Toast.makeText(this.logic.activity, this.logic.pendingMessage, Toast.LENGTH_LONG).show();
                return;
            } else if ( !this.logic.shopCarHandler.isVerifyCodeError ) {
                if ( this.logic.listener != null ) {
                    this.logic.listener.onRequestFinish();
                }
            }
            com.jm.android.jumeisdk.AppConfig.addCartInProgress = false;
            com.jm.android.jumeisdk.AppConfig.buyNowInProgress = false;
            break;
        }
        // Reached by every path except the early returns, preparing the logic for the next
        // request.
        this.logic.reset();
    }
}
