package com.jm.android.selrelor.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.selrelor.protocol.pipe.LoanPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The loan module's delegate registers the loan pipe, through which other modules open the loan
 * screens, from outside an activity in a new task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoanApplicationTest {

    @Test
    public void registersThePipeThatOpensTheBankCardPage() {
        Application app = RuntimeEnvironment.getApplication();
        new LoanApplication().onCreateDelegate();

        PipeManager.get(LoanPipe.class).startBankBindActivity(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BankCardBindActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
