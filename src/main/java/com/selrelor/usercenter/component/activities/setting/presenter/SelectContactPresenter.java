/*
 * Lets the user pick a phone contact and passes a normalised mobile number and name to
 * SelectContactView. queryContacts starts the system picker from the given fragment, and that
 * fragment's result must reach onActivityResult. getContactPhone then reads the chosen row, cleans
 * the number and validates it before calling resolvePhone.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.fragment.AddNewItemFragment;
import com.selrelor.usercenter.component.activities.setting.view.SelectContactView;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class SelectContactPresenter extends UserCenterBasePresenter<SelectContactView> {

    /**
     * Request code tying the picker launched in queryContacts to the branch in onActivityResult.
     */
    private final int requestSelectContact = 1000;

    public void queryContacts(AddNewItemFragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant URI permission
        fragment.startActivityForResult(intent, requestSelectContact);
    }

    private void getContactPhone(Uri uri) {
        String phoneNumber = "";
        String name = "";
        Cursor cursor = null;
        try {
            String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            cursor = getContext().getContentResolver().query(uri, projection, null, null, null);

            // A null or empty cursor is treated as missing read permission: the view is cleared,
            // told so, and the method ends before any validation.
            if (cursor == null || cursor.getCount() == 0) {
                // can not get contacts data
                getView().resolvePhone("", "");
                getView().showMessage(R.string.uc_select_contact_permission_denied);
                return;
            }
            JmLog.debug("Query contact result: count=%d", cursor.getCount());
            // Only the first row is read; if the query throws, name and number stay empty and the
            // empty number then fails validation below.
            if (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        JmLog.debug("phone=%s, name=%s", phoneNumber, name);
        // Drops spaces and dashes, then keeps only the last 11 characters, so "+86 138-1234-5678"
        // becomes "+8613812345678" and then "13812345678".
        phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
        }
        boolean valid = NetworkUtils2.isMobileNumber(phoneNumber);
        // An invalid number still passes the name so the view can keep it, followed by an error
        // message.
        if (valid) {
            // resolve phone
            getView().resolvePhone(phoneNumber, name);
        } else {
            // data bad formed
            getView().resolvePhone("", name);
            getView().showMessage(R.string.uc_select_contact_bad_formed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only the contact request code is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestSelectContact:
                    Uri uri = data.getData();
                    getContactPhone(uri);
                    break;
            }
        }
    }

}
