/*
 * Keeps MagicActivity's reference to the bound MagicBindService current: the service is stored
 * when the binding connects and set to null on disconnect. Callers check that reference for null
 * before playing sounds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MagicBindService;

public class MagicServiceConnection implements ServiceConnection {

    final MagicActivity activity;

    public MagicServiceConnection(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast expects the service to return a MagicBinder from its bind call.
        MagicActivity.setBindService(activity, ((MagicBinder) service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        MagicActivity.setBindService(activity, (MagicBindService) null);
    }

}
