/*
 * Opens the follow-up screen that matches a row of the history list when that row is tapped. Taps
 * are ignored unless the pull-down view is in its normal state. The row's entity comes from the
 * view holder stored in the view tag, and its type string chooses the target: a product page, a
 * discount order page, or, for promo cards, a toast or a search result screen. The history type
 * and moment read from the activity are passed along as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

public class MagicHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final MagicMyHostoryActivity activity;

    public MagicHistoryItemClickListener(MagicMyHostoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only PULL_NORMAL lets a click through; clicks made while pulling or refreshing do
        // nothing.
        if (activity.pullDownView.getPullStatus() == PullDownView.EPullStatus.PULL_NORMAL) {
            if (MagicMyHostoryActivity.getType(activity) == 1) {
            } else if (MagicMyHostoryActivity.getType(activity) == 2) {
            }

            MagicHostoryListHandler.MagicHistoryListEntity entity = null;
            // The instanceof check is also false for a null tag, which leaves entity null and
            // sends the click to the log branch.
            if (view.getTag() instanceof MagicHistoryViewHolder) {
                MagicHistoryViewHolder item = (MagicHistoryViewHolder) view.getTag();
                if (item != null) {
                    entity = item.entry;
                }
            }
            if (entity != null) {
                // equals is called on entity.type, so every row needs a non-null type; a type that
                // matches none of the three branches causes no action.
                if (entity.type.equals("product")) {
                    Intent intent = new Intent(activity, MagicProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_magic_sauma", MagicMyHostoryActivity.getType(activity));
                    bundle.putString("type", "product");
                    bundle.putString("hash", entity.hash);
                    bundle.putString("prize_name", entity.prizeName);
                    bundle.putString("surpries_price", entity.surprisePrice);
                    bundle.putString("moment", MagicMyHostoryActivity.getMoment(activity));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (entity.type.equals("discount_product")) {
                    Intent intent = new Intent(activity, MagicSpecialBuySubmitOrderActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putInt("type_magic_sauma", MagicMyHostoryActivity.getType(activity));
                    bundle.putString("type", "product");
                    bundle.putString("hash", entity.hash);
                    bundle.putString("prize_name", entity.prizeName);
                    bundle.putString("mall_price", entity.mallPrice);
                    bundle.putString("surpries_price", entity.surprisePrice);
                    bundle.putString("moment", MagicMyHostoryActivity.getMoment(activity));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (entity.type.equals("promo_card")) {
                    // A promo card whose status is not "used" shows a toast instead of navigating.
                    if (!"used".equals(entity.status)) {
                        ToastTools.makeText(activity, "\u62b1\u6b49\uff0c\u73b0\u91d1\u5238\u5df2\u8fc7\u671f", Toast.LENGTH_SHORT)
                                .show();
                    } else if (!entity.scopeId.equals("0")) {
                        Intent intent = new Intent(activity, SearchResultActivity.class);
                        intent.putExtra("scope_id", entity.scopeId);
                        intent.putExtra("model_id", R.id.activity_mail_list);
                        activity.startActivity(intent);
                    }
                }
            } else {
                SelreLorLogMng.getInstance().e("MagicMyHostoryActivity", "entity is null");
            }
        }
    }

}
