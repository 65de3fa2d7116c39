package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SocialCopyrightView extends FrameLayout {
    public SocialCopyrightView(Context context) {
        this(context, null);
    }

    public SocialCopyrightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialCopyrightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching, then added at the end of initView, so the layout's root
        // becomes this view's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sub_social_detail_copyright, this,
                false);

        final TextView tvCopyright = (TextView) view.findViewById(R.id.tv_copyright);
        tvCopyright.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body, so everything the dialog does
                // runs inside the instrumented span.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CustomDialog dialog = new CustomDialog(getContext());
                dialog.setContentText("若发现版权侵权、内容不当、涉嫌广告等信息，请发送邮件至report@service.example");
                dialog.setPositiveButton("我知道了", null);
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(view);
    }
}
