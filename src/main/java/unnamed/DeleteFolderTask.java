/*
 * Runnable that deletes a folder through SetActivity.deleteFolder and reports the outcome to the
 * activity's handler. It sends message 100 after a normal return, and 101 if an exception escapes
 * either the deletion or that first send.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;

public class DeleteFolderTask implements Runnable {

    final SetActivity activity;
    final String folderPath;

    public DeleteFolderTask(SetActivity activity, String folderPath) {
        this.activity = activity;
        this.folderPath = folderPath;
    }

    @Override
    public void run() {
        try {
            activity.deleteFolder(folderPath);
            SetActivity.getHandler(activity).sendEmptyMessage(100);
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
            SetActivity.getHandler(activity).sendEmptyMessage(101);
        }
    }
}
