/*
 * Base for the filter list fragments: subclasses supply a layout id, argument parsing, view setup
 * and refresh. The lifecycle fixes their order. onCreate stores the host activity as context,
 * reads display metrics and calls initArguments; onCreateView inflates the layout and calls
 * initView; onResume calls refreshView, so refresh runs once the view exists and again on every
 * return. markSpecialTime and clearSpecialTime set and reset isSpecialTime on type lists, matched
 * against the active deals of the last special-selling response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ClassificationHandler.Category;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFilterFragment extends Fragment {
	protected Context context;
	protected DisplayMetrics metrics = null;
	protected View rootView;

	protected abstract int getLayoutId();

	protected abstract void initArguments(Bundle arguments);

	protected abstract void initView(View rootView);

	protected abstract void refreshView();

	protected void setupExtras() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a SelreLorBaseActivity or the cast below throws
		// ClassCastException.
		context = getActivity();
		// Filled before initArguments runs, so subclasses can already use the metrics there.
		metrics = new DisplayMetrics();
		((SelreLorBaseActivity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		initArguments(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's layout_* attributes are not applied; the
		// view is kept in rootView for subclasses.
		rootView = inflater.inflate(getLayoutId(), null);
		initView(rootView);
		return rootView;
	}

	/**
	 * Only ever sets flags to true, so marks from an earlier call stay until clearSpecialTime
	 * resets them; a null typeList or deal list changes nothing.
	 */
	protected void markSpecialTime(SearchLabelType labelType,
			ArrayList typeList) {
		if (typeList != null) {
			List specialItems = SpecialSellingHandler
					.getInstanceForLastData().getResponseData()
					.getActiveDeals();
			String typeId;
			for (CurrencyType ti : (ArrayList<CurrencyType>) typeList) {
				if (specialItems != null) {
					switch (labelType) {
					// Flags the type as soon as some deal's brand_id equals its typeId, then stops
					// scanning deals.
					case BRAND:
						for (ActiveDealsEntity ssi : (List<ActiveDealsEntity>) specialItems) {
							typeId = ti.typeId;
							if (typeId.equals(ssi.brand_id)) {
								ti.isSpecialTime = true;
								break;
							}
						}
						break;
					// Entries must be Category objects here. The entry itself is not flagged, only
					// those sub_categories whose typeId equals some deal's category_id, and every
					// deal is scanned.
					case CATEGORY:
						for (ActiveDealsEntity ssi : (List<ActiveDealsEntity>) specialItems) {
							List<Category> subCategories = ((Category) ti).sub_categories;
							if (ssi.category_id != null && subCategories != null) {
								for (Category category : subCategories) {
									if (ssi.category_id.equals(category.typeId)) {
										category.isSpecialTime = true;
									}
								}
							}
						}
						break;
					// Flags the type if its non-empty typeId appears in a deal's functionIds
					// array, stopping at the first such deal.
					case EFFECT:
						for (ActiveDealsEntity ssi : (List<ActiveDealsEntity>) specialItems) {
							if (ssi.functionIds != null
									&& !TextUtils.isEmpty(ti.typeId)) {
								if(Arrays.asList(ssi.functionIds).contains(ti.typeId)){
									ti.isSpecialTime = true;
									break;
								}
							}
						}
						break;
					}
				}
			}
		}
	}

	protected void clearSpecialTime(ArrayList typeList) {
		// Expects a non-null list; it resets top-level entries only, not the sub-categories
		// flagged by the CATEGORY case above.
		for (CurrencyType ti : (ArrayList<CurrencyType>) typeList) {
			ti.isSpecialTime = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
