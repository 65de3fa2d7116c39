/*
 * Handles a tap on an item image at a fixed position. It reads the UserInfo stored there and sets
 * its name as the owner's hashId, even when that name is empty. When the id is non-empty, it
 * passes the image to the activity. An item whose phone field is "promo_cards" needs a login: a
 * logged-in user goes to SMS verification, and anyone else gets a toast and the login screen with
 * request code 2016. Any other type reloads the product.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.UserLoginActivity;

class PromoCardClickListener implements View.OnClickListener {

    final SpecialTimeAdapter owner;

    /**
     * Index into both owner.items and owner.imageViews, fixed when the listener is built.
     */
    int position = 0;
    int selectedIndex = -1;

    public PromoCardClickListener(SpecialTimeAdapter adapter, int i) {

        this.owner = adapter;
        position = i;
    }

	@Override
	public void onClick(View view) {

        switch (view.getId())
    	{
        	case R.id.index_hot_item_image:

        		final UserInfo info = (UserInfo) owner.items.get(position);
        		String type = info.getPhone();
  		    	owner.hashId = info.getName();
        		if(!TextUtils.isEmpty(owner.hashId)) {
                    owner.activity.setTransLateView((ImageView) owner.imageViews.get(position));
        	    		if("promo_cards".equals(type)) {
                            if (SelreLorBaseActivity.isLogin(owner.activity)) {
                                owner.startSmsVerify();
                            } else {
                                Toast.makeText(owner.activity, "购买红包必须登录", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(owner.activity, UserLoginActivity.class);
                                owner.activity.startActivityForResult(i, 2016);
                            }
        		    	}
        		    	else {
        			    	owner.reloadProduct();
        		    	}
        		}

        		break;
    	}
	}
}
