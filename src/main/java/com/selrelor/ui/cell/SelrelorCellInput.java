/*
 * A LinearLayout subclass holding a title TextView and an EditText, where setTitle writes literal
 * text or a string resource into the title and getInputText reads back what the EditText holds.
 */
package com.selrelor.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelrelorCellInput extends LinearLayout  {

    /**
     * 标题文字
     * 标题提示
     */
    String title;
    String hint;
    private TextView mTitle;
    private EditText mInput;


    public SelrelorCellInput(Context context) {
        super(context);
    }

    public SelrelorCellInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelrelorCellInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {


    }

    private void bindView() {

    }


    public void setTitle(String title) {

        mTitle.setText(title);

    }

    /**
     * The int overload hands a string resource ID to TextView.setText, which looks the text up in
     * the app's resources.
     */
    public void setTitle(int resID) {

        mTitle.setText(resID);

    }

    public String getInputText(){

        // Editable.toString gives a String of the field's current characters.
        return mInput.getText().toString();
    }

}
