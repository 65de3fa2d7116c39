/*
 * Stores each change of its RatingBar as the activity's service score, converted to a string: 3f
 * becomes "3.0". Changes made in code are stored as well, since fromUser is ignored.
 */
package unnamed;

import android.widget.RatingBar;

import com.jm.android.selrelor.CommentOrderActivity;

public class FourthRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  final CommentOrderActivity activity;
  
  public FourthRatingChangeListener(CommentOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    CommentOrderActivity.setServiceScore(activity, rating + "");
  }
}
