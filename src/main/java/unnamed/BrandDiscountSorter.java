/*
 * Sorts a BrandDiscountDetailEntity list in place by insertion sort and returns that same list.
 * The order comes from isBefore, keyed by a sort view id from R.id.
 */
package unnamed;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.BrandDiscountDetailHandler.BrandDiscountDetailEntity;

import java.util.ArrayList;

public class BrandDiscountSorter {
	// 插入排序，售罄的商品排在最后
	public static ArrayList sortBy(ArrayList dataList, int sortId) {
		if (dataList != null && dataList.size() > 0) {
			int len = dataList.size();
			int j;
			BrandDiscountDetailEntity entity;
			for (int i = 1; i < len; i++) {
				entity = (BrandDiscountDetailEntity) dataList.get(i);
				j = i;
				// The strict comparisons in isBefore keep equal items in their old order. Example
				// with sort_general: for [A pop 5, B pop 9], at i=1 A shifts right and B lands at
				// 0, giving [B, A].
				while (j > 0
						&& isBefore(entity,
								(BrandDiscountDetailEntity) dataList.get(j - 1),
								sortId)) {
					dataList.set(j, dataList.get(j - 1));
					j--;
				}
				dataList.set(j, entity);
			}
		}
		return dataList;
	}

	public static boolean isBefore(BrandDiscountDetailEntity entity1,
			BrandDiscountDetailEntity entity2, int sortId) {
		boolean ret = false;
		// An item that is not sold out goes before a sold-out one. Within the same group the
		// sortId case decides, and null entities or an unknown sortId give false.
		if (entity1 != null && entity2 != null) {
			if (entity1.isSoldOut() && !entity2.isSoldOut()) {
				ret = false;
			} else if (!entity1.isSoldOut() && entity2.isSoldOut()) {
				return true;
			} else {
				// general and soldnum put higher values first, price_asc and discount lower values
				// first, and price_desc higher prices first.
				switch (sortId) {
				case R.id.sort_general:
					if (entity1.getPopularity() > entity2.getPopularity()) {
						ret = true;
					}
					break;
				case R.id.sort_price_asc:
					if (entity1.getPrice() < entity2.getPrice()) {
						ret = true;
					}
					break;
				case R.id.sort_price_desc:
					if (entity1.getPrice() > entity2.getPrice()) {
						ret = true;
					}
					break;
				case R.id.sort_discount:
					if (entity1.getDiscount() < entity2.getDiscount()) {
						ret = true;
					}
					break;
				case R.id.sort_soldnum:
					if (entity1.getSaleAmount() > entity2.getSaleAmount()) {
						ret = true;
					}
					break;
				}
			}
		}
		return ret;
	}

}
