package unnamed;

import android.os.Handler;

import com.jm.android.selrelor.ShootingActivity;

/**
 * The photo page's handler: nothing sends it a message.
 */
public class ShootingHandler extends Handler {

    final ShootingActivity activity;

    public ShootingHandler(ShootingActivity activity) {
        this.activity = activity;
    }
}
