/*
 * A binder returned for MagicBindService; MagicServiceConnection uses getService to obtain the
 * service object.
 */
package unnamed;

import android.os.Binder;

import com.jm.android.selrelor.MagicBindService;

public class MagicBinder extends Binder {

    final MagicBindService service;

    public MagicBinder(MagicBindService service) {
        this.service = service;
    }

    MagicBindService getService() {
        return service;
    }
}
