/*
 * Item-click listener for the friend-link list that keeps the activity it was built with;
 * onItemClick has an empty body, so a tap changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.FriendlinkActivity;

public class FriendlinkItemClickListener implements AdapterView.OnItemClickListener{
	private FriendlinkActivity activity;
	public FriendlinkItemClickListener(FriendlinkActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
