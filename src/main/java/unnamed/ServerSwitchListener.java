/*
 * Applies the environment picked in the dialog from ProjectMessageHandler. It sets the shared URL
 * prefix, the login-less and WX URLs, the praise prefix and the environment index in Constant,
 * then marks the project initialized. Finally it asks the UI handler to persist settings through
 * message 88888.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.tools.Constant;

class ServerSwitchListener implements DialogInterface.OnClickListener {
    final ProjectMessageHandler handler;

    ServerSwitchListener(ProjectMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index in the list: 0 test, 1 staging, 2 main, 3 the formal
        // environment; any other value changes nothing.
        if (0 == which) {
            Constant.URL_PREFIX = Constant.URL_PREFIX_TestValue;
            Constant.URL_UNLogin = Constant.URL_UNLogin_TestValue;
            Constant.URL_WX = Constant.URL_WX_TestValue;
            // Only this branch uses the test praise prefix; the other three share one prefix.
            Constant.URL_PREFIX_PraiseValue = "http://test.reviews.shop.example/ajax/";
            Constant.URL_WHICH = 0;
            // Tasks that poll the initialized flag can start their requests after this, with the
            // URLs already switched.
            SelreLorProject.setInitialized(true);
            SelreLorProject.getUiHandler(handler.project).sendEmptyMessage(88888);
        } else if (1 == which) {
            Constant.URL_PREFIX = Constant.URL_PREFIX_StagingValue;
            Constant.URL_UNLogin = Constant.URL_UNLogin_StagingValue;
            Constant.URL_WX = Constant.URL_WX_StagingValue;
            Constant.URL_PREFIX_PraiseValue = "http://reviews.shop.example/ajax/";
            Constant.URL_WHICH = 1;
            SelreLorProject.setInitialized(true);
            SelreLorProject.getUiHandler(handler.project).sendEmptyMessage(88888);
        } else if (2 == which) {
            Constant.URL_PREFIX = Constant.URL_PREFIX_MainValue;
            // Index 2 uses the main prefix but the normal login-less and WX URLs, the same ones as
            // index 3.
            Constant.URL_UNLogin = Constant.URL_UNLogin_NormalValue;
            Constant.URL_WX = Constant.URL_WX_NormalValue;
            Constant.URL_PREFIX_PraiseValue = "http://reviews.shop.example/ajax/";
            Constant.URL_WHICH = 2;
            SelreLorProject.setInitialized(true);
            SelreLorProject.getUiHandler(handler.project).sendEmptyMessage(88888);
        } else if (3 == which) {
            Constant.URL_PREFIX = Constant.URL_PREFIX_NormalValue;
            Constant.URL_UNLogin = Constant.URL_UNLogin_NormalValue;
            Constant.URL_WX = Constant.URL_WX_NormalValue;
            Constant.URL_PREFIX_PraiseValue = "http://reviews.shop.example/ajax/";
            Constant.URL_WHICH = 3;
            SelreLorProject.setInitialized(true);
            SelreLorProject.getUiHandler(handler.project).sendEmptyMessage(88888);
        }
    }
}
