package com.selrelor.addcart.skudialog.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.view.AddressButton;
import com.selrelor.addcart.skudialog.counter.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressSelectActivityTest {

    /** Opened from the SKU counter with the located address: its city is shown, address search first. */
    @Test
    public void showsTheLocatedCityAndTheAddressSearch() {
        // As BaseApplication does at the start.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Address address = new Address();
        address.province = "上海";
        address.city = "上海市";
        address.city_code = "3101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity.class);
        intent.putExtra(AddressSelectActivity.LOCATION_ADDR, address);

        AddressSelectActivity activity = Robolectric.buildActivity(AddressSelectActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();

        AddressButton city = (AddressButton) activity.findViewById(R.id.ab_city);
        assertEquals("上海市", city.getContent());
        AddressSearchFragment search = (AddressSearchFragment) activity.getSupportFragmentManager()
                .getFragments().get(1);
        assertTrue(search.isVisible());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isVisible());
    }
}
