package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Editing the signature, as the profile page opens it ("owner_sign", "owner_edit"): the editor
 * holds the current signature, and submitting hands it back with result code 11 under "sign",
 * which is what the profile page reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialTxtContentActivityTest {

    @Test
    public void editsTheSignatureAndHandsItBack() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialTxtContentActivity.class)
                .putExtra("owner_sign", "爱美丽").putExtra("owner_edit", "owner_edit")
                .putExtra("key_need_save_text", false);
        SocialTxtContentActivity screen = Robolectric.buildActivity(SocialTxtContentActivity.class, intent).setup().get();

        EditText edit = (EditText) screen.findViewById(R.id.social_txt_content);
        assertEquals("爱美丽", edit.getText().toString());
        edit.setText(" 新签名 ");
        screen.findViewById(R.id.social_submit).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(11, shadow.getResultCode());
        assertEquals("新签名", shadow.getResultIntent().getStringExtra("sign"));
    }
}
