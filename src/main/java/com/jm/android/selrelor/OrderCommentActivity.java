/*
 * Shows the order comment layout and closes it when the orderCommentBack view is tapped. initPages
 * registers the activity itself as that view's listener, and onClickListener matches the id to
 * finish the screen.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.widget.TextView;

public class OrderCommentActivity extends SelreLorBaseActivity {

	@Override
	public int setLayoutId() {
		return R.layout.ordercomment_layout;
	}

    private TextView backButton;

    @Override
    public void initPages() {
    	backButton = (TextView) findViewById(R.id.orderCommentBack);
        backButton.setOnClickListener(this);
    }

	@Override
	protected void onClickListener(int clickId) {
        if (clickId == R.id.orderCommentBack) {
            this.finish();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.l.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        com.l.a.b_2.a(this);
	}

	@Override
	public int setModelId() {
		return R.id.index;
	}
}
