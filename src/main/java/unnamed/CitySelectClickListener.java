/*
 * Click listener that ends city selection by calling CitySelectActivity.finishSelection on the
 * activity it holds. The clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.CitySelectActivity;

public class CitySelectClickListener implements View.OnClickListener {
  final CitySelectActivity activity;

  public CitySelectClickListener(CitySelectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    CitySelectActivity.finishSelection(activity);
  }
}
