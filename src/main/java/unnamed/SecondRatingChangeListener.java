/*
 * Stores each change of its RatingBar as the activity's product score, converted to a string: 5f
 * becomes "5.0". Changes made in code are stored as well, since fromUser is ignored.
 */
package unnamed;

import android.widget.RatingBar;

import com.jm.android.selrelor.CommentOrderActivity;

public class SecondRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  final CommentOrderActivity activity;
  
  public SecondRatingChangeListener(CommentOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    CommentOrderActivity.setProductScore(activity, rating + "");
  }
}
