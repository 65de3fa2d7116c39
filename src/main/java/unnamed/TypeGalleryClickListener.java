/*
 * Type gallery item click: it marks the tapped position as selected, then reads that item's
 * KeyValue from the adapter. If the value is the fixed label BrandDiscountHandler gives the "-1"
 * entry, the filter is cancelled; otherwise onFilter(keyvalue, false) filters by that item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.BrandDiscountActivity;

public class TypeGalleryClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BrandDiscountActivity activity;

    public TypeGalleryClickListener(BrandDiscountActivity branddiscountactivity)
    {
        super();
        activity = branddiscountactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.mTypeGalleryAdapter.setSelectedPosition(i);
        KeyValue keyvalue = (KeyValue)adapterview.getAdapter().getItem(i);
        if("\u5168\u90E8".equals(keyvalue.getValue()))
            activity.cancelFilter();
        else
            activity.onFilter(keyvalue, false);
    }
}
