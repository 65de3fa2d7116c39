/*
 * Opens the tapped row of a list by its type: desire and product rows open item details, and brand
 * rows show brand results.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.RowItem;
import com.jm.android.selrelor.tools.ToastTools;

public class MyEnjoyItemClickListener implements AdapterView.OnItemClickListener {
    final MyEnjoyActivity activity;

    public MyEnjoyItemClickListener(MyEnjoyActivity myenjoyactivity) {
        activity = myenjoyactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        RowItem rowitem = (RowItem) adapterview.getAdapter().getItem(i);
        // A sale_type of "0" only shows the sold-out toast and stops here, whatever the row type.
        if (rowitem.sale_type.equals("0")) {
            ToastTools.makeText(activity, "此商品已卖光", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rows of any other type do nothing on tap.
        if (rowitem.mType == RowItem.ItemType.desire || rowitem.mType ==RowItem.ItemType.product) {
            MyEnjoyActivity.openItemDetails(activity, rowitem);
        } else if (rowitem.mType ==RowItem.ItemType.brand) {
            MyEnjoyActivity.showBrandResults(activity, rowitem);
        }
    }
}
