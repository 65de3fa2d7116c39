/*
 * A dialog that inflates its layout on creation, forwards taps on the rule text to a listener the
 * caller registers, and sizes itself to 80% of the screen width each time it is shown.
 */
package com.jm.android.selrelor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class MemberCenterDialog extends Dialog {


    private Context context;
    private TextView mLookRule;
    /**
     * Stays null until setOnRuleClick is called; while null, taps on the rule text do nothing.
     */
    OnRuleClick onRuleClick;

    public MemberCenterDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_member_center_dialog);
        mLookRule= (TextView) findViewById(R.id.tv_look_rule);
        mLookRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so the listener may be set before or after the
                // dialog is shown.
                if (onRuleClick!=null){
                    onRuleClick.onRuleClick();
                }
            }
        });
    }

    public interface  OnRuleClick{
        void onRuleClick();
    }

    @Override
    public void show() {
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080-pixel-wide display gives 864; the cast truncates any fraction.
        lp.width = (int) (width * 0.8F);
        getWindow().setAttributes(lp);
    }

    public void dismissMemberCenterDialog(){
        super.dismiss();
    }

    public void setOnRuleClick(OnRuleClick onRuleClick) {
        this.onRuleClick = onRuleClick;
    }
}
