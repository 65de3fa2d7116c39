package com.selrelor.ui.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selrelor.ui.R;
import com.selrelor.ui.widget.SelreLorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SelreLorUIActivity job: the screen installs the UI kit's view factory, so the text views of its
 * layouts come out as the kit's tintable SelreLorTextView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelreLorUIActivityTest {

    @Test
    public void layoutsInflateIntoTheKitsWidgets() {
        SelreLorUIActivity activity = Robolectric.buildActivity(SelreLorUIActivity.class).setup().get();

        View view = activity.getLayoutInflater().inflate(R.layout.comment_flowtag_item, null);

        assertTrue(view.getClass().getName(), view instanceof SelreLorTextView);
    }

    @Test
    public void alertDialogFromBuilderGetsTheKitsWidgets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SelreLorAlertDialog dialog = new SelreLorAlertDialog.Builder(activity).setTitle("title").create();
        View title = dialog.findViewById(R.id.title);

        assertTrue(title.getClass().getName(), title instanceof SelreLorTextView);
    }
}
