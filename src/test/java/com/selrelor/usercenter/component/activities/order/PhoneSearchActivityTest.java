package com.selrelor.usercenter.component.activities.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Order search by phone (page/queryorder/query-order-mobile): the notice it is opened with is
 * shown; the code can be asked for once the number has 11 digits, and the search sent once a
 * code of at least 4 characters is entered too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneSearchActivityTest {

    @Test
    public void showsTheNoticeAndEnablesCodeAndSearchByInput() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Intent intent = new Intent(app, PhoneSearchActivity.class);
        intent.putExtra("notice", "仅支持查询近三个月的订单");
        PhoneSearchActivity page = Robolectric.buildActivity(PhoneSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("仅支持查询近三个月的订单", ((TextView) page.findViewById(R.id.uc_tips)).getText().toString());
        SelreLorCompoundEditText phone = (SelreLorCompoundEditText) page.findViewById(R.id.uc_user_name);
        SelreLorCompoundEditText code = (SelreLorCompoundEditText) page.findViewById(R.id.uc_codes);
        TextView askCode = (TextView) page.findViewById(R.id.uc_user_name_tip);
        TextView search = (TextView) page.findViewById(R.id.uc_submit);

        phone.getEditText().setText("1380000000");
        assertFalse(askCode.isEnabled());
        phone.getEditText().setText("13800000000");
        assertTrue(askCode.isEnabled());
        assertFalse(search.isEnabled());

        code.getEditText().setText("123");
        assertFalse(search.isEnabled());
        code.getEditText().setText("1234");
        assertTrue(search.isEnabled());
    }
}
