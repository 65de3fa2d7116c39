// Stand-in for the Megvii (Face++) license manager: fetches the SDK modules' licenses from Megvii's
// license server. Licences stay in force in this build: the server is not reached and no license is
// ever handed out, so the registered managers keep none.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final Context context;
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    /** Returns the license text taken, or null: the license server always refuses here. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
