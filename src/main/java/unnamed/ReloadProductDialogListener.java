/*
 * Dialog handler that replaces the current product page with a new ProductDetailsActivity.
 * userInfo's name is passed as the single id, tagged "hash_id", in parallel idList and typeList
 * extras. The current activity then finishes, so going back does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

import java.util.ArrayList;

/** 用指定商品的id重新打开商品详情页 */
public class ReloadProductDialogListener implements SelreLorDialog.OnClickListener {

    final ProductDetailsActivity activity;
    final UserInfo userInfo;

    public ReloadProductDialogListener(ProductDetailsActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(activity, ProductDetailsActivity.class);

        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();

        idList.add(userInfo.getName());
        typeList.add("hash_id");

        intent.putExtra("idList", idList);
        intent.putExtra("typeList", typeList);
        activity.startActivity(intent);

        activity.finish();
    }

}
