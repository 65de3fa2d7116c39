package com.jm.android.jmnetworkprobe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jm.android.jmnetworkprobe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The network probe opened by jumeimall://page/netdebug without a project: it scans nothing, warns
 * that the parameters are wrong, and its confirm button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMProbeActivityTest {

    @Test
    public void missingProjectWarnsAndCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/netdebug?case_id=c9"));
        JMProbeActivity page = Robolectric.buildActivity(JMProbeActivity.class, intent).setup().get();

        assertEquals(page.getString(R.string.jm_probe_scan_file_path, "c9"), page.scanContentTv.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("参数传入错误，请退出检测界面",
                ((TextView) dialog.findViewById(R.id.probe_dialog_warning_text)).getText().toString());
        dialog.findViewById(R.id.probe_dialog_right_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
