/*
 * Opens a new product detail screen from the recommended-products list and closes the current one.
 * It passes the id and id kind of every recommended product, the clicked row id, and a label built
 * from the 1-based position. It also logs a click event before starting the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailsActivity activity;

	public RecommendItemClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Intent ir = new Intent(this.activity, ProductDetailsActivity.class);
		List<String> idList = new ArrayList<String>();
		List<String> typeList = new ArrayList<String>();
		for (int i = 0; i < this.activity.productold
				.getRecommendProducts().size(); i++) {
			ContactInfo contactInfo = (ContactInfo) this.activity.productold
					.getRecommendProducts().get(i);
			// A non-empty detail field is sent as a hash_id; otherwise the street field is sent as
			// a product_id. The two lists stay index-aligned.
			if (contactInfo.getDetail() != null
					&& !contactInfo.getDetail().equals("")) {
				idList.add(contactInfo.getDetail());
				typeList.add("hash_id");
			} else {
				idList.add(contactInfo.getStreet());
				typeList.add("product_id");
			}
		}
		ir.putExtra("idList", (ArrayList<String>) idList);
		ir.putExtra("typeList", (ArrayList<String>) typeList);
		// The row id travels as a string; for example id 3 becomes "3".
		ir.putExtra("point", id + "");
		// Example: position 0 with prefix P gives the label P1.
		ir.putExtra("shopcart_label",
				this.activity.mRecommendlabelPrix
						+ Integer.valueOf(pos + 1));
		Statistics
				.onEvent(
						this.activity,
						"详情页",
						"大家还买了商品的点击量",
						this.activity.mProductType
								.getLabel(),
						"点击位置:"
								+ Integer.valueOf(pos + 1));
		this.activity.startActivity(ir);
		// Finishing after startActivity removes this detail screen from the back stack, so back
		// navigation skips it.
		this.activity.finish();
	}
}
