package com.jm.android.selrelor.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Associating an existing account (page/login/associate_account): both name and password are needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssociateAccountActivityTest {

    @Test
    public void associatesOnlyWithNameAndPassword() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AssociateAccountActivity screen = Robolectric.buildActivity(AssociateAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssociateAccountActivity.class)).setup().get();

        assertFalse(screen.findViewById(R.id.associate_account_btn_submit).isEnabled());
        ((SelreLorCompoundEditText) screen.findViewById(R.id.associate_account_edt_username)).getEditText().setText("shopper");
        assertFalse(screen.findViewById(R.id.associate_account_btn_submit).isEnabled());
        ((SelreLorCompoundEditText) screen.findViewById(R.id.associate_account_edt_password)).getEditText().setText("secret1");
        assertTrue(screen.findViewById(R.id.associate_account_btn_submit).isEnabled());
    }
}
