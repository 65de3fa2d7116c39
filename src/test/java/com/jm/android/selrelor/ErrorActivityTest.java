package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The error page opens the way UpgradeCheckService opens it on a system-down broadcast: the page
 * url as the intent data, the literal "null" when the server sent none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorActivityTest {

    private ErrorActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class);
        intent.setData(Uri.parse(url));
        return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageTheServerNamed() {
        ErrorActivity activity = open("https://m.example/forbidden.html");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_webview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_txt).getVisibility());
    }

    @Test
    public void showsTheErrorTextWithoutAPage() {
        ErrorActivity activity = open("null");
        assertEquals(View.GONE, activity.findViewById(R.id.error_webview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_txt).getVisibility());
    }
}
