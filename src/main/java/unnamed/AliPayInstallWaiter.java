package unnamed;

import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class AliPayInstallWaiter implements Runnable {

    final AliPayActivity activity;
    final PayEnvChecker installChecker;

    public AliPayInstallWaiter(AliPayActivity a, PayEnvChecker checker) {

        super();
        this.activity = a;
        this.installChecker = checker;
    }

    /**
     * Polls every 100 ms until the checker reports installed, with no limit, and logs interrupts
     * and stops polling when interrupted. Once installed it marks paying and posts 555.
     */
    @Override
    public void run() {

        boolean installed = installChecker.isInstalled();

        while (!installed) {
            try {
                Thread.sleep(100);
                installed = installChecker.isInstalled();
            } catch (InterruptedException e) {

                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (installed) {
            AliPayActivity.setPaying(activity, true);
            Statistics.onEvent(activity, "支付宝插件安装与使用", "安装支付宝插件");

            AliPayActivity.getMessageHandler(activity).sendMessage(AliPayActivity.getMessageHandler(activity).obtainMessage(555));
        }
    }
}
