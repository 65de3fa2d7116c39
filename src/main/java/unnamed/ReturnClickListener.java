/*
 * On click, logs a statistics event and returns to the wake-up screen, then finishes this screen.
 * It passes the ring_times extra on, using 0 when it is absent, and REORDER_TO_FRONT brings an
 * existing instance forward.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class ReturnClickListener implements View.OnClickListener {
  final WakeUpSuccActivity activity;

  public ReturnClickListener(WakeUpSuccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Statistics.onEvent(activity, "贴心男神", "成就页-返回点击量");
    Intent intent = new Intent(activity, GodWakeYouUpActivity.class);
    intent.putExtra("ring_times", activity.getIntent().getIntExtra("ring_times", 0));
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    activity.startActivity(intent);
    activity.finish();
  }
}
