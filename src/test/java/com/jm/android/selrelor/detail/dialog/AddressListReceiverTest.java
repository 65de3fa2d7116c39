package com.jm.android.selrelor.detail.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On logout the stored delivery address is cleared; a login leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressListReceiverTest {

    private static Intent userChange(int status) {
        return new Intent("com.selrelor.android.ACTION_USER_CHANGES").putExtra("loginStatus", status);
    }

    @Test
    public void logoutClearsTheStoredAddress() {
        Application app = RuntimeEnvironment.getApplication();
        SettingManager settings = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.SELRELOR);
        settings.putString(AddressPrefKeys.simpleAddressKey, "Shanghai");
        settings.putString(AddressPrefKeys.isLocalKey, "1");
        AddressListReceiver receiver = AddressListReceiver.getInstance();

        receiver.onReceive(app, userChange(4097));
        assertEquals("Shanghai", settings.getString(AddressPrefKeys.simpleAddressKey, null));

        receiver.onReceive(app, userChange(4098));

        assertEquals("", settings.getString(AddressPrefKeys.simpleAddressKey, null));
        assertEquals("0", settings.getString(AddressPrefKeys.isLocalKey, null));
    }
}
