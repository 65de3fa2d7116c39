package com.jm.android.selrelor.loanlib.manager;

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
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.faceplusplus.BankCardScanActivity;
import com.jm.android.selrelor.loanlib.faceplusplus.IDCardScanActivity;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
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
 * The Face++ card scan screens as the loan forms open them through FaceManager, on a phone with a
 * back camera and no scan engine: the ID card scan (a tap on the identity form's front card: side 0,
 * upright) ends with its engine's licence refused; the bank card scan (the bank form's scan link)
 * with its engine missing. Each hands its failure back as the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardScanScreensTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The app's main pipe (app shell), which the form's requests read: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    private static void waitToFinish(Activity page) throws InterruptedException {
        for (int i = 0; i < 250 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void idCardScanEndsWithTheLicenceRefused() throws Exception {
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        Thread.sleep(1100); // the form drops a tap within a second of another
        form.findViewById(R.id.loan_idcard_front_scan).findViewById(R.id.loan_card_image).performClick();

        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(0, scan.getIntExtra("side", -1));
        assertTrue(scan.getBooleanExtra("isvertical", false));
        IDCardScanActivity page = Robolectric.buildActivity(IDCardScanActivity.class, scan).setup().get();
        waitToFinish(page);

        IDCardData result = (IDCardData) shadowOf(page).getResultIntent().getSerializableExtra("result");
        assertEquals(IDCardData.Slide.FRONT, result.slide);
        assertEquals(FailedType.ErrorCode.SDK_ACCREDIT_FAILED, result.failedType.code);
    }

    @Test
    public void bankCardScanEndsWithTheEngineMissing() throws Exception {
        BankCardBindActivity form = Robolectric.buildActivity(BankCardBindActivity.class).setup().get();
        form.findViewById(R.id.loan_input_bankcard_num).findViewById(R.id.loan_input_item_right_link).performClick();

        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(BankCardScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("key_isallcard", false));
        BankCardScanActivity page = Robolectric.buildActivity(BankCardScanActivity.class, scan).setup().get();
        waitToFinish(page);

        BankCardData result = (BankCardData) shadowOf(page).getResultIntent().getSerializableExtra("result");
        assertEquals(FailedType.ErrorCode.SDK_INIT_FAILED, result.failedType.code);
    }
}
