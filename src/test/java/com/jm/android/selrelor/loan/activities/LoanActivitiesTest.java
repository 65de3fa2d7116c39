package com.jm.android.selrelor.loan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.view.InputItemView;
import com.jm.android.selrelor.testing.OnScreen;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/**
 * The loan screens: the test main screen opens the identity and bank-card flows, and the identity
 * form shows its sections while the credit info loads; the bank-card form checks the phone and
 * strips the card number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoanActivitiesTest {

    @Test
    public void mainScreenOpensTheIdentityAndBankCardFlows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onVerify(null);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBankBind(null);
        assertEquals(BankCardBindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void identityFormShowsItsTitleAndSections() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));

        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

        assertEquals(form.getString(R.string.loan_title_verify), ((TextView) form.findViewById(R.id.loan_page_title)).getText().toString());
        TextView scanTitle = form.findViewById(R.id.loan_sub_title1).findViewById(R.id.loan_sub_title_txt);
        assertEquals(form.getString(R.string.loan_sub_title_scan), scanTitle.getText().toString());
    }

    @Test
    public void bankCardFormChecksThePhoneAndStripsTheCardNumber() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        BankCardBindActivity form = Robolectric.buildActivity(BankCardBindActivity.class).setup().get();
        ((InputItemView) form.findViewById(R.id.loan_input_bankcard_num)).setValueText("6222 0000 1111 ");
        ((InputItemView) form.findViewById(R.id.loan_input_bankcard_name)).setValueText("bank");
        InputItemView phone = form.findViewById(R.id.loan_input_my_phone_num);

        phone.setValueText("1380000000");
        assertNull(form.buildBindRequest());
        phone.setValueText("13800000000");
        assertEquals("622200001111", form.buildBindRequest().bankCardNumber);
    }

    @Test
    public void identityFormsSubmitOnTheScreenAsksForTheMissingCard() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

        // a finger's tap where the form shows its 提交
        OnScreen.tap(form.findViewById(R.id.loan_verify_commit));
        TextView asked = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            asked = asked != null ? asked : OnScreen.waitFor(shown.getWindow().getDecorView(), "请扫描身份证正面");
        }
        assertNotNull(asked);
    }
}
