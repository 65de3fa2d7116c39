package com.jm.android.selrelor.loan.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.loan.R;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The loan screens: the test main screen opens the identity and bank-card flows, and the identity
 * form shows its sections while the credit info loads.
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
}
