package com.selrelor.usercenter.component.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signature editor as the personal center opens it (the current text under "sign"): it shows
 * the text and its length, keeps at most 30 characters, and saving an unchanged text just closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditSignActivityTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editsTheSignatureWithinItsLimit() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Intent intent = new Intent(app, EditSignActivity.class).putExtra("sign", "爱美丽");
        EditSignActivity page = Robolectric.buildActivity(EditSignActivity.class, intent).setup().get();
        EditText sign = page.findViewById(R.id.sign);
        TextView count = page.findViewById(R.id.count);

        assertEquals("爱美丽", sign.getText().toString());
        assertEquals("3/30", count.getText().toString());

        sign.setText("0123456789012345678901234567890123456789");
        assertEquals("012345678901234567890123456789", sign.getText().toString());
        assertEquals("30/30", count.getText().toString());

        sign.setText("爱美丽 ");
        find(page.getWindow().getDecorView(), page.getString(R.string.uc_label_save)).performClick();
        assertTrue(page.isFinishing());
    }
}
