package com.jm.android.app.loan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.lzh.nonview.router.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loan route table: the identity and bank-card links open their forms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterRuleCreatorTest {

    @Test
    public void financeLinksOpenTheLoanForms() {
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.create("jumeimall://page/finance/identityVerify").start(host);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Router.create("jumeimall://page/finance/bindBankCard").start(host);
        assertEquals(BankCardBindActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
