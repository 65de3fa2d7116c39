package com.jm.android.selrelor.loanlib.faceplusplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/**
 * The Face++ ID card scan as the loan identity form opens it (a tap on the front card: side 0,
 * upright): the engine's licence is refused, so the scan ends at once with that failure for the
 * front side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDCardScanActivityTest {

    @Test
    public void aRefusedLicenceEndsTheScanWithThatFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The app's main pipe (app shell), which the form's requests read: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        Thread.sleep(1100); // the form drops a tap within a second of another
        form.findViewById(R.id.loan_idcard_front_scan).findViewById(R.id.loan_card_image).performClick();

        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(0, scan.getIntExtra("side", -1));
        assertTrue(scan.getBooleanExtra("isvertical", false));
        IDCardScanActivity page = Robolectric.buildActivity(IDCardScanActivity.class, scan).setup().get();
        for (int i = 0; i < 250 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        IDCardData result = (IDCardData) shadowOf(page).getResultIntent().getSerializableExtra("result");
        assertEquals(IDCardData.Slide.FRONT, result.slide);
        assertEquals(FailedType.ErrorCode.SDK_ACCREDIT_FAILED, result.failedType.code);
    }
}
