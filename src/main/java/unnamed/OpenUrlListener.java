/*
 * Opens the string stored in the clicked view's tag as an ACTION_VIEW intent through the owning
 * adapter's activity, leaving the system to choose an app for the URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class OpenUrlListener implements View.OnClickListener {
    final LinkListAdapter owner;

    OpenUrlListener(LinkListAdapter adapter) {
        owner = adapter;
    }

    public void onClick(View view) {
        String str = (String) view.getTag();
        // A null or empty tag is ignored, so Uri.parse never sees it.
        if (!TextUtils.isEmpty(str)) {
            Uri uri = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            owner.activity.startActivity(intent);
        }
    }
}
