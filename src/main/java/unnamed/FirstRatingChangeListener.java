/*
 * Stores each change of its RatingBar as the activity's total score, converted to a string: 4.5f
 * becomes "4.5" and 4f becomes "4.0". fromUser is ignored.
 */
package unnamed;

import android.widget.RatingBar;

import com.jm.android.selrelor.CommentOrderActivity;

public class FirstRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  final CommentOrderActivity activity;
  
  public FirstRatingChangeListener(CommentOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    CommentOrderActivity.setTotalScore(activity, rating + "");
  }
}
