/*
 * Opens BrandDiscountDetailActivity for a tapped row of the unfiltered brand list and records a
 * click event with Statistics. The row is looked up in listData, which BrandDiscountHandler fills
 * on code 222. The tapped position must therefore fall within that list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class BrandItemClickListener2
    implements com.jm.android.selrelor.controls.PullDownView.OnItemClickListener
{

    final BrandDiscountActivity activity;

    public BrandItemClickListener2(BrandDiscountActivity branddiscountactivity)
    {
        super();
        activity = branddiscountactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row's versionCode, title and bigImageUrl are sent as the partner_id, name and banner
        // extras.
        PopFeatureDefaults popfeaturedefaults = (PopFeatureDefaults)activity.listData.get(i);
        Intent intent = new Intent(activity.context, BrandDiscountDetailActivity.class);
        intent.putExtra("partner_id", popfeaturedefaults.versionCode);
        intent.putExtra("name", popfeaturedefaults.title);
        intent.putExtra("banner", popfeaturedefaults.bigImageUrl);
        activity.startActivity(intent);
        Statistics.onEvent(activity, "\u540D\u54C1\u7279\u5356", "\u54C1\u724C\u70B9\u51FB\u91CF");
    }
}
