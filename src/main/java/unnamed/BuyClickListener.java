/*
 * Click handler for a buy button in a WishBuyAdapter row. It first passes its row index to
 * onStatusChanged, then reads hashId from the owner's wishState and logs the deal description.
 * With a non-empty hashId, it picks the animation image from cartParams and hands it to the
 * activity for the move animation. It then branches on the deal type: a promo-card coupon needs a
 * logged-in user and goes to SMS verification, and any other deal goes to loadProductInfo. An
 * empty hashId only shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

class BuyClickListener implements android.view.View.OnClickListener {
    private int index;
    final WishBuyAdapter owner;
    /**
     * Stays at -1 unless the three-argument constructor supplies a value.
     */
    private int subIndex;

    public BuyClickListener(WishBuyAdapter wishbuyadapter, int i) {
        owner = wishbuyadapter;
        index = 0;
        subIndex = -1;
        index = i;
    }

    public BuyClickListener(WishBuyAdapter wishbuyadapter, int i, int j) {
        owner = wishbuyadapter;
        index = 0;
        subIndex = -1;
        index = i;
        subIndex = j;
    }

    public void onClick(View view) {
        // Runs before hashId is read, so wishState is read after the owner has processed this
        // index.
        owner.onStatusChanged(index);
        owner.hashId = owner.wishState.getHashId();
        SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", WishBuyAdapter.describeDeal(owner.wishState));
        if (!TextUtils.isEmpty(owner.hashId)) {
            ImageView imageview = (ImageView)owner.cartParams.get(index);
            int ai[] = new int[2];
            imageview.getLocationInWindow(ai);
            // A window location of (0,0) is taken as "no usable position". The clicked button's
            // location, shifted by (-100, -200), is then set as the animation start. For example,
            // a button at (400, 900) gives a start of (300, 700).
            if (ai[0] == 0 && ai[1] == 0) {
                view.getLocationInWindow(ai);
                owner.baseActivity.setTransLateViewStartLocation(ai[0] + -100, ai[1] + -200);
            }
            owner.baseActivity.setTransLateView(imageview);
            String s = owner.wishState.getType();
            String s1 = owner.wishState.getSubType();
            // Both type "promo_cards" and subType "coupon" must match. equals is called on the
            // constant, so null values fall through to loadProductInfo.
            if ("promo_cards".equals(s) && "coupon".equals(s1)) {
                if (SelreLorBaseActivity.isLogin(owner.baseActivity)) {
                    owner.startSmsVerify();
                } else {
                    Toast.makeText(owner.baseActivity, "\u8d2d\u4e70\u7ea2\u5305\u5fc5\u987b\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(owner.baseActivity, UserLoginActivity.class);
                    // Request code 2016 lets the activity recognise the result of this login
                    // screen in onActivityResult.
                    owner.baseActivity.startActivityForResult(intent, 2016);
                }
            } else {
                owner.loadProductInfo(owner.hashId);
            }
        } else {
            ToastTools.makeText(owner.baseActivity, "\u5c0f\u7f8e\u63d0\u793a\uff1a\u62b1\u6b49\uff0c\u6570\u636e\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }
}
