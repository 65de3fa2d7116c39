package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs of the Alipay page, and the reading of the pay result string.
 */
public class DialogUtils {

    public static void showAlert(Context context, String title, String message, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static ProgressDialog showWaitDialog(Context context, String title, String message,
            boolean indeterminate, boolean cancelable) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    /**
     * Splits "key=value" pairs on the separator into a JSON object; values keep their braces, as in
     * resultStatus={9000};memo={...}.
     */
    public static JSONObject parseResult(String result, String separator) throws JSONException {
        JSONObject json = new JSONObject();
        if (result == null) {
            return json;
        }
        for (String pair : result.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                json.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return json;
    }
}
