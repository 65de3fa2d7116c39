/*
 * Callback interface told when either a WishDeals object or a CombinationEntity changes.
 */
package com.jm.android.selrelor.base2;

import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.WishDeals;

public interface WishCallback {
	void onWishDealsChanged(WishDeals deals);

	void onCombinationChanged(CombinationEntity entity);
}
