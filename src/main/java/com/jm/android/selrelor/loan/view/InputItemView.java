/*
 * A form row made of a label and a value field, set up from XML attributes. Its inputType decides
 * how the value is entered: typed as digits, chosen from a preset or caller-supplied option list,
 * or filled in by picking an address-book contact. Clicks reach onClick, which drops clicks caught
 * by the shared one-second throttle and opens the matching chooser. Picking a contact needs
 * setActivity before the click, and the host activity must forward its result to
 * handleActivityResult. The contact's name and number then fill the label and the value.
 */
package com.jm.android.selrelor.loan.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.c.CommonDialog;
import com.jm.android.selrelor.loan.c.SelectDialog;
import com.jm.android.selrelor.loan.e.ClickThrottle;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class InputItemView extends RelativeLayout implements View.OnClickListener {

    TextView keyView;
    EditText valueView;
    private ImageView linkView;

    private Activity activity;

    /**
     * -1 means the attribute was absent. The value field then still becomes non-editable, but no
     * click listener is set on the whole row.
     */
    private int inputType = -1;

    /**
     * Set when this view launches the contact picker, so handleActivityResult acts on at most one
     * result and ignores results while no pick is pending.
     */
    private boolean awaitingContactPick = false;

    /**
     * Option list used by type 8. setExtraListData accepts only arrays of two or more entries,
     * because showOptionsDialog treats the last entry as cancel.
     */
    private String[] extraListData = null;

    /**
     * Each preset list ends with a cancel entry. showOptionsDialog relies on that last position to
     * leave the value unchanged.
     */
    private static final String[] educationOptions = {"本科", "大专", "中专/高中", "初中及以下", "取消"};
    private static final String[] marriageOptions = {"未婚", "已婚，无子女", "已婚，有子女", "离异", "丧偶", "取消"};
    private static final String[] occupationOptions = {"上班族", "企业主", "学生", "自由职业", "军人", "国家机关、事业单位人员", "其他", "取消"};

    /**
     * Maps the codes that show a preset chooser to their option lists; onClick looks up types 4, 5
     * and 6 here.
     */
    private static final HashMap<Integer, String[]> optionsByType = new HashMap<>();

    static {
        optionsByType.put(6, educationOptions);
        optionsByType.put(4, marriageOptions);
        optionsByType.put(5, occupationOptions);
    }

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this view as the parent, so the row's children attach directly to this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.loan_auth_input_item, this);

        keyView = (TextView) findViewById(R.id.loan_input_item_key);
        valueView = (EditText) findViewById(R.id.loan_input_item_value);
        linkView = (ImageView) findViewById(R.id.loan_input_item_right_link);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);

        String key = a.getString(R.styleable.InputItemView_keyText);
        keyView.setText(key);

        String hintText = a.getString(R.styleable.InputItemView_valueHintText);

        // getResourceId returns -1 when the attribute is missing, so any real resource id takes
        // the first branch and keeps the link icon.
        int resourceId = a.getResourceId(R.styleable.InputItemView_linkIcon, -1);
        if (resourceId > 0) {
            linkView.setImageResource(resourceId);
        } else {
            linkView.setVisibility(View.GONE);

            // remove link view, and adjust value view width
            RelativeLayout.LayoutParams params = (LayoutParams) valueView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, DisplayUtils.dip2px(getContext(), 18), 0);
            valueView.setLayoutParams(params);
        }

        if (!TextUtils.isEmpty(hintText)) {
            valueView.setHint(hintText);
            valueView.setHintTextColor(getResources().getColor(R.color.loan_hint_txt));
        }
        // Read before recycle(), since nothing may be read from the TypedArray after it is
        // recycled.
        this.inputType = a.getInt(R.styleable.InputItemView_inputType, -1);
        a.recycle();

        // Must run after inputType is read, because it switches on that value.
        applyInputMode();

        // Only rows with a declared type react to clicks anywhere on the row.
        if (this.inputType != -1) {
            setOnClickListener(this);
        }
    }

    private void applyInputMode() {
        // Codes not listed leave an ordinary editable text field. For click-chosen types the field
        // has no cursor and cannot take focus, so no keyboard opens, and taps on the field go to
        // onClick.
        switch (inputType) {
            // numeric text input
            case 1:
            case 2:
            case 7:
                valueView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            // value chosen by click, not typed
            case 3:
            case 6:
            case 4:
            case 5:
            case 8:
            case -1:
                valueView.setCursorVisible(false);
                valueView.setFocusable(false);
                valueView.setFocusableInTouchMode(false);
                valueView.setOnClickListener(this);
                break;
        }
    }

    /**
     * A null array or one with a single entry is ignored, and the previous list is kept.
     */
    public void setExtraListData(String[] data) {
        if (null != data && data.length > 1) {
            this.extraListData = data;
        }
    }

    public void setKeyText(String key) {
        keyView.setText(key);
    }

    public void setValueText(String key) {
        valueView.setText(key);
    }

    public void setValueTextVisibility(int visibility){
        valueView.setVisibility(visibility);
    }

    public String getKeyText() {
        return keyView.getText().toString();
    }

    public String getValueText() {
        return valueView.getText().toString();
    }

    public void setLinkViewVisibility(int visibility) {
        linkView.setVisibility(visibility);
    }

    public void setLinkViewIcon(int resId) {
        linkView.setImageResource(resId);
    }

    public void setLinkClickListener(OnClickListener listener) {
        linkView.setOnClickListener(listener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 仅处理由本控件发起的选择联系人结果
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared before the result is checked, so a cancelled or failed pick still
        // ends the wait.
        if (awaitingContactPick) {
            awaitingContactPick = false;
            // 9527 must equal the request code that onClick passes to startActivityForResult.
            if (requestCode == 9527 && resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] result = readContact(uri);
                // A null result means the contact had no number or several. Those cases open a
                // dialog instead, and the several-number chooser fills the fields itself.
                if (result != null) {
                    keyView.setText(result[0]);
                    valueView.setText(result[1]);
                }
            }
        }
    }

    /**
     * Reads the picked contact's display name and id, then queries every phone row for that id and
     * keeps the non-empty numbers. With exactly one number it returns {name, number}. With none it
     * shows a notice, and with several it opens a chooser and returns null. Any exception is
     * logged and gives null. Both cursors are closed in the finally block.
     */
    private String[] readContact(Uri uri) {
        String[] result = null;
        Cursor cursor = null;
        Cursor phone = null;
        ContentResolver cr = getContext().getContentResolver();
        try {
            cursor = cr.query(uri, null, null, null, null);
            if (null != cursor) {
                cursor.moveToFirst();
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                String name = cursor.getString(nameFieldColumnIndex);
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The contact id is bound as a selection argument, not joined into the query text.
                phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                if (null != phone) {
                    List<String> phones = new ArrayList<>();
                    String strNum;
                    while (phone.moveToNext()) {
                        strNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        if (!TextUtils.isEmpty(strNum)) {
                            phones.add(strNum);
                        }
                    }
                    // For example, a contact with two stored numbers reaches the default branch,
                    // and the chooser fills the fields after this method has already returned
                    // null.
                    switch (phones.size()) {
                        case 0:
                            showNoPhoneDialog(name);
                            break;
                        case 1:
                            result = new String[]{name, phones.get(0)};
                            break;
                        default:
                            String[] arrayNumber = new String[phones.size()];
                            phones.toArray(arrayNumber);
                            showPhoneChooser(name, arrayNumber);
                    }
                } else {
                    LoanLog.e("Loan.InputView", "phoneNumber cursor is null");
                    showNoPhoneDialog(name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.InputView", e);
        } finally {
            if (null != phone) {
                phone.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Exceptions from creating or showing the dialog are caught and logged rather than passed to
     * the caller.
     */
    private void showNoPhoneDialog(String name) {
        try {
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setContentText(String.format(Locale.ENGLISH, "联系人< %s >没有存储电话号码，请重新选择!", name))
                    .setPositiveButton("确定", null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.InputView", e);
        }
    }

    /**
     * The listener captures name and phones, so a tap sets the label to the contact name and the
     * value to the tapped number. This list has no cancel entry, so every index writes a value.
     */
    private void showPhoneChooser(final String name, final String[] phones) {
        try {
            SelectDialog dialog = new SelectDialog(getContext());
            dialog.setTitleText(String.format(Locale.ENGLISH, "请选择联系人 %s 的其中一个号码", name))
                    .setItems(phones)
                    .setSelectListener(new SelectDialog.SelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            keyView.setText(name);
                            valueView.setText(phones[position]);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.InputView", e);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A throttled click still closes the tracking calls before returning, so each enter call
        // is paired with an exit call.
        if (ClickThrottle.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        String[] data;

        Intent intent;
        String action = Intent.ACTION_PICK;
        Uri uri;

        switch (inputType) {
            // pick a contact from the address book
            case 3:
                // Without an activity nothing is launched, since the result must come back through
                // an activity.
                if (null != activity) {
                    try {
                        uri = ContactsContract.Contacts.CONTENT_URI;
                        intent = new Intent(action, uri);
                        activity.startActivityForResult(intent, 9527);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoanLog.e("Loan.InputView", e);
                        Toast.makeText(getContext(), "跳转通讯录失败，请重试或者联系客服处理", Toast.LENGTH_LONG).show();
                    }
                    // Set even when the launch threw. The next forwarded result then just clears
                    // the flag.
                    awaitingContactPick = true;
                }

                break;

            // single select from preset options
            case 6:
            case 4:
            case 5:
                // Types 4, 5 and 6 always find a list here, because the static block registers all
                // three.
                data = optionsByType.get(inputType);
                showOptionsDialog(data);

                break;

            // single select from extra list data
            case 8:
                if (extraListData != null && extraListData.length > 0) {
                    showOptionsDialog(extraListData);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses the row's label as the chooser title. Exceptions from show() are printed, and the
     * chooser stays closed.
     */
    private void showOptionsDialog(final String[] data) {
        SelectDialog dialog = new SelectDialog(getContext());
        dialog.setTitleText(keyView.getText())
                .setItems(data)
                .setSelectListener(new SelectDialog.SelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // the last item is the cancel option
                        if (position < data.length - 1) {
                            valueView.setText(data[position]);
                        }
                    }
                });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
