/*
 * On click, logs a statistics event and opens the ranking screen, then finishes this screen.
 * REORDER_TO_FRONT brings an existing ranking instance forward instead of creating a new one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.alarm.GodRankingActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class RankingClickListener implements View.OnClickListener {
  final WakeUpSuccActivity activity;

  public RankingClickListener(WakeUpSuccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Statistics.onEvent(activity, "贴心男神", "成就页-人气排行榜点击量");
    Intent intent = new Intent(activity, GodRankingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    activity.startActivity(intent);
    activity.finish();
  }
}
