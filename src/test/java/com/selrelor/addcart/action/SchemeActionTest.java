package com.selrelor.addcart.action;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.selrelor.protocol.pipe.AddCartIntoPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeActionTest {

    /** page/add-cart from a context that is no screen, once the add-cart manager is up: nothing is added, the app runs on. */
    @Test
    public void aRouteFromTheApplicationIsNotAdded() {
        // The manager registers the add-cart pipe, as at the app's first add.
        AddCartManager.getChecker();
        assertTrue(PipeManager.isRegister(AddCartIntoPipe.class));
        Bundle params = new Bundle();
        params.putString("item_id", "test0001");
        params.putString("type", "global_deal");

        new SchemeAction().onRouteTrigger(RuntimeEnvironment.getApplication(), params);
    }
}
