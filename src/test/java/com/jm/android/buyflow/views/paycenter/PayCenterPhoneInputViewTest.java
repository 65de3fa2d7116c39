package com.jm.android.buyflow.views.paycenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.jm.android.buyflow.callback2.PayCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay center's notify-mobile field: digits are grouped 3-4-4 and capped at eleven, the pay
 * center hears each grouped number, and a masked number is cleared whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterPhoneInputViewTest {

    private final List<String> heard = new ArrayList<>();

    private PayCenterPhoneInputView build() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        PayCenterPhoneInputView view = new PayCenterPhoneInputView(activity);
        view.setListener((PayCenterView) Proxy.newProxyInstance(PayCenterView.class.getClassLoader(),
                new Class[]{PayCenterView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMobileChanged")) {
                        heard.add((String) args[0]);
                    }
                    return null;
                }));
        return view;
    }

    @Test
    public void typedDigitsAreGroupedCappedAndReported() {
        PayCenterPhoneInputView view = build();

        view.editText.append("1381234567899");

        assertEquals("138 1234 5678", view.editText.getText().toString());
        assertEquals("138 1234 5678", heard.get(heard.size() - 1));
    }

    @Test
    public void aMaskedNumberIsClearedWhole() {
        PayCenterPhoneInputView view = build();
        view.editText.setText("138****5678");

        view.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        assertEquals("", view.editText.getText().toString());
    }
}
