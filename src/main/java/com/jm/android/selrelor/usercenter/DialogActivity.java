/*
 * Dialog-styled activity that shows a title and content from intent extras, with a confirm button
 * that closes it. When a URL extra is present, tapping the content opens it through
 * URLSchemeEngine and then closes the dialog. It is started from the application context, and back
 * presses and outside touches are ignored, so only these taps close it.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.statistics.sensorsdata.SensorBaseFragmentActivity;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DialogActivity extends SensorBaseFragmentActivity {
    static final String TITLE = "title";
    static final String CONTENT = "content";
    static final String URL = "url";

    @BindView(R.id.text)
    TextView mTitle;
    @BindView(R.id.page_text)
    TextView mContent;

    @BindView(R.id.confirm)
    Button mConfirm;
    String url;

    /**
     * One listener serves both views and tells them apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v,this);
            if (v.getId() == R.id.page_text) {
                URLSchemeEngine.openScheme(SingleContainer.getApplicationContext(), url);
                DialogActivity.this.finish();
            } else if (v.getId() == R.id.confirm) {
                DialogActivity.this.finish();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public static void start(String title, String content, String url) {
        Intent intent = new Intent(SingleContainer.getApplicationContext(),
                DialogActivity.class);
        // Needed because the intent is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(URL, url);
        SingleContainer.getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uc_dialog_account);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        getIntentAndSetValue();
        setEvent();
    }

    private void getIntentAndSetValue() {
        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTENT);

        // Empty extras leave the layout's default texts in place.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
    }

    private void setEvent() {
        url = getIntent().getStringExtra(URL);
        // Without a URL the content text gets no listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(url)) {
            mContent.setOnClickListener(onClickListener);
        }
        mConfirm.setOnClickListener(onClickListener);
    }

    /**
     * Left empty so the back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
