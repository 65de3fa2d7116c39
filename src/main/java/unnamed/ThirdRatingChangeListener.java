/*
 * Stores each change of its RatingBar as the activity's logistics score, converted to a string:
 * 2.5f becomes "2.5". Changes made in code are stored as well, since fromUser is ignored.
 */
package unnamed;

import android.widget.RatingBar;

import com.jm.android.selrelor.CommentOrderActivity;

public class ThirdRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  final CommentOrderActivity activity;
  
  public ThirdRatingChangeListener(CommentOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    CommentOrderActivity.setLogisticsScore(activity, rating + "");
  }
}
