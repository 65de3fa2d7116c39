/*
 * Handles download status messages for DownloadService by their what code. Code 1 logs progress
 * and refreshes the progress notification. Codes 2, 4, 5 and 6 show an error message, and 8 shows
 * the install notification. Any other code, 7 included, does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class DownloadHandler extends Handler
{
  final DownloadService service;

  public DownloadHandler(DownloadService paramDownloadService)
  {
    this.service = paramDownloadService;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      // Progress is downloaded bytes times 100, divided by total bytes in long arithmetic, so it
      // truncates: 512 of 2048 bytes gives 25. The next line also shows both sizes in KB with two
      // decimals, so 2048 bytes shows as 2.00.
      SelreLorLogMng.getInstance().i("DownloadService", "下载进度=" + (int)(100L * DownloadService.getDownloadedBytes(service) / DownloadService.getTotalBytes(service)));
      SelreLorLogMng.getInstance().i("DownloadService", "完成大小=" + (100L * DownloadService.getDownloadedBytes(service) / DownloadService.getTotalBytes(service)) + "%  " + String.format("%1$04.2f", new Object[] { Float.valueOf(DownloadService.getDownloadedBytes(service) / 1024.0F) }) + "KB" + "/" + String.format("%1$04.2f", new Object[] { Float.valueOf(DownloadService.getTotalBytes(service) / 1024.0F) }) + "KB");
      DownloadService.showProgressNotification(service);
    }
    else if (paramMessage.what == 2)
    {
      this.service.showMessage("下载安装包异常？");
    }
    else if (paramMessage.what == 4)
    {
      this.service.showMessage("网络不可用,请检查网络连接!");
    }
    else if (paramMessage.what == 5)
    {
      this.service.showMessage("非合法有效的apk下载地址!");
    }
    else if (paramMessage.what == 6)
    {
      this.service.showMessage("服 务器回应的apk文件长度小于或等于0不合法!");
    }
    else if (paramMessage.what != 7 && paramMessage.what == 8)
    {
      DownloadService.showInstallNotification(service);
    }
  }
}
