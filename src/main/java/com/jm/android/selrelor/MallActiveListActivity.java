/*
 * Overrides the base activity's hooks with no behaviour: nothing is set up, clicks are ignored,
 * and the reported layout id is 0.
 */
package com.jm.android.selrelor;

public class MallActiveListActivity extends SelreLorBaseActivity {

	@Override
	public void initPages() {

	}

	@Override
	public int setLayoutId() {
		return 0;
	}

	@Override
	protected void onClickListener(int iv) {

	}
}
