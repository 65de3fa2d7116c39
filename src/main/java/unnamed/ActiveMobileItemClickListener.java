/*
 * Keeps a reference to ActiveMobileActivity, but its onItemClick body is empty, so taps on the
 * PullDownView's items have no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveMobileActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class ActiveMobileItemClickListener implements PullDownView.OnItemClickListener {

    final ActiveMobileActivity activity;

    public ActiveMobileItemClickListener(ActiveMobileActivity activity){
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
