/*
 * Click listener that opens ImgURLActivity from the brand discount screen. It passes
 * BRAND_DISCOUNT_URL as the extra under ImgURLActivity.urlExtraKey.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.ImgURLActivity;

public class OpenImageClickListener
    implements android.view.View.OnClickListener
{

    final BrandDiscountActivity activity;

    public OpenImageClickListener(BrandDiscountActivity branddiscountactivity)
    {
        super();
        activity = branddiscountactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, ImgURLActivity.BRAND_DISCOUNT_URL);
        activity.startActivity(intent);
    }
}
