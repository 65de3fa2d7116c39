package com.jm.android.selrelor.dev;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.router.Router;

/**
 * Developer screen (route page/scheme_test, opened from the developer options): opens the scheme
 * typed in through the router, as a link in the app would.
 */
public class SchemeTestActivity extends Activity {

    private EditText schemeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        schemeInput = new EditText(this);
        schemeInput.setHint("jumeimall://");
        root.addView(schemeInput);
        Button open = new Button(this);
        open.setText("打开");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scheme = schemeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(scheme)) {
                    Router.create(scheme).start(SchemeTestActivity.this);
                }
            }
        });
        root.addView(open);
        setContentView(root);
    }
}
