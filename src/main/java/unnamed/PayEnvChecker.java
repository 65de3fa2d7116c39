package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Whether the Alipay wallet is on the device; asks the market to install it when not.
 */
public class PayEnvChecker {

    static final String WALLET_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public PayEnvChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isWalletInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isInstalled() {
        return isWalletInstalled();
    }

    public void requestInstall() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + WALLET_PACKAGE)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
