/*
 * Reruns the active filter when the button on the filter-empty layout is tapped. The activity's
 * current label kind picks the effect, category or brand filter, which is called with that kind's
 * stored item id and name. Any other kind does nothing.
 */
package unnamed;

import android.view.View;

class LabelFilterClickListener implements View.OnClickListener {
	final SpecialTimeSaleHandler handler;

	LabelFilterClickListener(SpecialTimeSaleHandler specialTimeSaleHandler) {
		handler = specialTimeSaleHandler;
	}

	
	@Override
	public void onClick(View v) {
		switch (handler.activity.mCurrentLabelKind) {
		case EFFECT:
			handler.activity.filterEffect(handler.activity.mEffectSpecialTimePopItem.typeId,
				handler.activity.mEffectSpecialTimePopItem.typeName);
			break;
		case CATEGORY:
			handler.activity.filterCategory("", handler.activity.mCategorySpecialTimePopItem.typeId,
					handler.activity.mCategorySpecialTimePopItem.typeName);
			break;
		case BRAND:
			handler.activity.filterBrand(handler.activity.mBrandSpecialTimePopItem.typeId,
					handler.activity.mBrandSpecialTimePopItem.typeName);
			break;
		}
	}

}
