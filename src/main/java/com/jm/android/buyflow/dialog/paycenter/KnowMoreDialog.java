/*
 * Shows a fixed-width modal whose body is a list of HTML strings rendered as one block of text,
 * with a button that closes it. The constructor keeps the strings. onCreate inflates the layout,
 * fills the text through fillHtmlContent, wires the button and caps the scroll area's height after
 * its first layout. dismiss swallows failures from the base class.
 */
package com.jm.android.buyflow.dialog.paycenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class KnowMoreDialog extends Dialog {

    private Context context;
    private List<String> contents;

    public KnowMoreDialog(Context context, List<String> contents) {
        super(context, R.style.bf_dialog_translucent);
        this.context = context;
        this.contents = contents;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_dialog_bind_card_know_more, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 315dp converted to device pixels; the wrapped height lets short text produce a short
        // dialog.
        layoutParams.width = DisplayUtils.dipToPx(context, 315.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);


        // The text is filled before layout, so the scroll view's measured height checked below
        // reflects the full content.
        TextView tv_know_more_content = (TextView) layout.findViewById(R.id.tv_know_more_content);
        //根据内容以及排版，自适应高度

        fillHtmlContent(contents, tv_know_more_content);

        TextView buttonIknow = (TextView) layout.findViewById(R.id.tv_i_know);

        buttonIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KnowMoreDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.content_view);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // Measured height exists only after layout, which is why the check runs in a global layout
        // callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Caps the content area at 390dp: text measuring 600dp is clipped to 390dp and
                // scrolls inside the ScrollView, while 250dp of text keeps its natural height.
                if (scrollView.getMeasuredHeight() > ScreenUtils.dpToPx(390.0F)) {
                    scrollView.getLayoutParams().height = ScreenUtils.dpToPx(390.0F);
                    scrollView.requestLayout();
                }
                // The listener removes itself after its first run, so the cap is applied once.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Parses each string as HTML and joins the entries with one blank line between them, so
     * ["a","b"] gives "a\n\nb". An empty list leaves empty text, and a null list throws at size().
     */
    public void fillHtmlContent(List<String> contents, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int size = contents.size();
        for (int i = 0; i < size; i++) {
            spannableStringBuilder.append(Html.fromHtml(contents.get(i)));
            // This guard skips the separator after the last entry, so no trailing blank line is
            // added.
            if (i < size - 1) {
                spannableStringBuilder.append("\n\n");
            }
        }
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are caught and dropped.
        try {
            super.dismiss();
        } catch (Exception e) {
            return;
        }
    }
}
