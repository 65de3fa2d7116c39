/*
 * Shows effect labels in two grids backed by firstItems and secondItems, and reports a tapped
 * label to a SearchLabelSelectListener as an EFFECT label. addItems fills firstItems,
 * addItemsWithHeader fills secondItems and marks them at once, and setupExtras empties both.
 * refreshView redraws both grids, then gives each grid a fixed height computed from its measured
 * rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class EffectFragment extends BaseFilterFragment {
	
	ArrayList firstItems = new ArrayList();
	ArrayList secondItems = new ArrayList();
	SearchLabelSelectListener listener;

	private GridView firstGrid;
	private TypeLabelAdapter firstAdapter;
	private GridView secondGrid;
	private TypeLabelAdapter secondAdapter;
	
	/**
	 * Fixes the grid's height to the sum of one measured view per row plus 0.5 × scaledDensity per
	 * row. Rows are (count + 2) / 3 in integer division, e.g. 8 items give 3 rows, measured from
	 * items 0 to 2.
	 */
	private void setGridHeight(GridView gridView) {
		int height = 0;
		for (int i = 0; i < (gridView.getAdapter().getCount() + 2) / 3; i++) {
			View v = gridView.getAdapter().getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED specs, so each view reports its own wanted size.
			v.measure(0, 0);
			// metrics comes from BaseFilterFragment, and the int cast drops fractions at each
			// step. For example, 3 rows of 40 px at scaledDensity 2.0 give 41 + 41 + 41 = 123.
			height = (int) (v.getMeasuredHeight() + 0.5 * metrics.scaledDensity + height);
		}
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}
	
	@Override
	protected int getLayoutId() {
		return 2130903266;
	}
	
	public void setListener(SearchLabelSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initView(View view) {
		firstGrid = (GridView) view.findViewById(R.id.first_grid);
		firstAdapter = new TypeLabelAdapter(context);
		firstAdapter.setItems(firstItems);
		firstGrid.setAdapter(firstAdapter);
		firstGrid.setOnItemClickListener(new EffectFirstGridClickListener(this));
		secondGrid = (GridView) view.findViewById(R.id.second_grid);
		secondAdapter = new TypeLabelAdapter(context);
		secondAdapter.setItems(secondItems);
		secondGrid.setAdapter(secondAdapter);
		secondGrid.setOnItemClickListener(new EffectSecondGridClickListener(this));
	}
	
	/**
	 * Marks or clears both lists together; the adapters are notified only in the marking branch.
	 */
	public void setEffectMode(boolean b) {
		if(!b){
			clearSpecialTime(secondItems);
			clearSpecialTime(firstItems);
		}else{
			markSpecialTime(SearchLabelType.EFFECT,secondItems);
			markSpecialTime(SearchLabelType.EFFECT,firstItems);
			if(secondAdapter != null){
				secondAdapter.notifyDataSetChanged();
			}
			if(firstAdapter != null){
				firstAdapter.notifyDataSetChanged();
			}
		}
	}
	
	

	@Override
	protected void refreshView() {
		if (secondAdapter != null)
			secondAdapter.notifyDataSetChanged();
		if (firstAdapter != null)
			firstAdapter.notifyDataSetChanged();
		// Requires initView to have run, since setGridHeight dereferences each grid and its
		// adapter.
		setGridHeight(secondGrid);
		setGridHeight(firstGrid);
	}

	public void addItems(ArrayList items) {
		firstItems.addAll(items);
	}

	@Override
	protected void initArguments(Bundle bundle) {
		
	}
	
	@Override
	protected void setupExtras() {
		super.setupExtras();
		secondItems.clear();
		firstItems.clear();
	}
	
	/**
	 * Unlike addItems, these go to the second grid and are marked immediately.
	 */
	public void addItemsWithHeader(ArrayList items){
		secondItems.addAll(items);
		markSpecialTime(SearchLabelType.EFFECT,secondItems);
	}
}
