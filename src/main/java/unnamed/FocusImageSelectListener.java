/*
 * Reacts to focus-gallery selection changes by starting a SelectionTask on a new thread for the
 * chosen position, unless the activity's isDown flag is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class FocusImageSelectListener implements AdapterView.OnItemSelectedListener {
    final SpecialTimeSaleActivity activity;
    private boolean hasSelected;

    public FocusImageSelectListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
        this.hasSelected = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection callback is always skipped, because hasSelected only turns true
        // after it.
        if(this.hasSelected && !activity.isDown) {
            new Thread(new SelectionTask(this, position)).start();
        }

        this.hasSelected = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
