/*
 * Reuses ScanViewActivity unchanged apart from isNeedCustomTheme, which returns a translucent
 * theme style resource for this screen.
 */
package com.jm.android.selrelor.list.search.view;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ScanViewActivity;

public class TrackView extends ScanViewActivity {
	@Override
	public int isNeedCustomTheme() {
		return R.style.ActivityTranslucentTheme_complete;
	}
}
