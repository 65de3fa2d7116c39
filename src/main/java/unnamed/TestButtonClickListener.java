package unnamed;

import android.view.View;

import com.jm.android.selrelor.RegisterActivity;

import java.util.Random;

/** The test build's button fills the form with a fresh test account. */
public class TestButtonClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    public TestButtonClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String testName = "JMART" + new Random().nextInt(900000);
        RegisterActivity.getEmailInput(activity).setText(testName + "@testmail.example");
        RegisterActivity.getUsernameInput(activity).setText(testName);
        RegisterActivity.getPasswordInput(activity).setText("aa123456");
    }
}
