/*
 * Opens product details for a clicked scan record. It passes every record's image URL and a type
 * tag in two parallel lists, along with the clicked position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ScanActivity;

import java.util.ArrayList;

// 条目的监听器
public class ScanItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 外部类引用
	 */
	final ScanActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 *            ScanActivity
	 */
	public ScanItemClickListener(ScanActivity actvt) {
		activity = actvt;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion,
			long id) {

		Intent intent = new Intent();

		ArrayList<String> imageUrls = new ArrayList<String>();
		ArrayList<String> imageEndTime = new ArrayList<String>();
		for (int i = 0; i < ScanActivity.getRecords(activity).size(); i++) {
			// Priority 0 gives the tag "product_id" and any other priority gives "hash_id".
			// Records with priorities [0, 2] give typeList ["product_id", "hash_id"], in the same
			// order as idList.
			if (ScanActivity.getRecords(activity).get(i).getPriority() == 0) {
				imageUrls.add(ScanActivity.getRecords(activity).get(i).getImageUrl());
				imageEndTime.add("product_id");
			} else {
				imageUrls.add(ScanActivity.getRecords(activity).get(i).getImageUrl());
				imageEndTime.add("hash_id");
			}
		}
		intent.putExtra("idList", imageUrls);
		intent.putExtra("typeList", imageEndTime);
		// The position is sent as a string; clicking the second row sends "1".
		intent.putExtra("point", "" + postion);
		// The record list view's resource id is passed under modelid.
		intent.putExtra("modelid", R.id.activity_scan_record_list);
		intent.setClass(activity, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "二维码扫描");
		activity.startActivityForResult(intent, 0);
	}
}
