package com.selrelor.share.action;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareWeiboActionTest {

    /** action/share/weibo with no Weibo account bound asks for authorization first. */
    @Test
    public void unboundAccountIsAskedToAuthorize() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("text", "今日好物");
        bundle.putString("link", "https://h5.example.test/item");
        bundle.putString("image", "https://img.example.test/item.jpg");
        bundle.putString("source_scheme", "jumeimall://page/detail");

        new ShareWeiboAction().onRouteTrigger(activity, bundle);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请先授权访问新浪微博"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }
}
