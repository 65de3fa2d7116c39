package com.selrelor.addcart.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.selrelor.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DescDialogActionTest {

    /** The router hands the action/dialog-desc bundle over; the dialog shows its title and text. */
    @Test
    public void showsTitleAndContentOfTheRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("title", "发货说明");
        bundle.putString("content", "下单后48小时内发货");

        new DescDialogAction().onRouteTrigger(activity, bundle);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发货说明", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下单后48小时内发货", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
