/*
 * Holds a flat list of brand items shown in an AlphabetListView with letter jumping, and reports a
 * tapped item to a SearchLabelSelectListener as a BRAND label. The items list is shared with the
 * adapter, LetterPositionListener and BrandItemClickListener. It is filled by addItems or
 * addItemsWithHeader and emptied by setupExtras.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.tools.AlphabetListView;

import java.util.ArrayList;

public class BrandFragment extends BaseFilterFragment {

	private AlphabetListView alphabetListView;
	private CategoryAdapter adapter;
	/**
	 * Package-visible so BrandItemClickListener can read it; while null, taps are ignored.
	 */
	SearchLabelSelectListener listener;
	ArrayList items = new ArrayList();
	
	private AlphabetListView.AlphabetPositionListener positionListener = new LetterPositionListener(this);

	public void setListener(SearchLabelSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void initView(View view) {
		alphabetListView = (AlphabetListView) view.findViewById(R.id.categories);
		alphabetListView.getListView().setDividerHeight(0);
		adapter = new CategoryAdapter(context);
		// The adapter gets this same list, so later additions show after notifyDataSetChanged
		// without a new adapter.
		adapter.setItems(items);
		alphabetListView.setAdapter(adapter, positionListener);
		alphabetListView.setOnItemClickListener(new BrandItemClickListener(this));
	}
	
	public void setBrandMode(boolean b) {
		if(!b){
			clearSpecialTime(items);
		}else{
			markSpecialTime(SearchLabelType.BRAND,items);
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	protected int getLayoutId() {
		return 2130903264;
	}
	
	@Override
	protected void refreshView() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	@Override
	protected void initArguments(Bundle bundle) {
		
	}
	
	@Override
	protected void setupExtras() {
		super.setupExtras();
		items.clear();
	}
	
	/**
	 * Inserts a header with charCode "#" and typeId "-1" into the caller's own non-empty list
	 * unless CurrencyType.equals finds one already. The whole batch then goes ahead of the stored
	 * items; on an empty store both branches give the same order.
	 */
	public void addItemsWithHeader(ArrayList items){
		if (items.size() > 0) {
			CurrencyType temp = new CurrencyType();
			temp.charCode = "#";
			temp.typeId = "-1";
			if (!items.contains(temp)) {
				items.add(0, temp);
			}
		}
		if(this.items.size()>0) {
			this.items.addAll(0, items);
		}else {
			this.items.addAll(items);
		}		
	}

}
