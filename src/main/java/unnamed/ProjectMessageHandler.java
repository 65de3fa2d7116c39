/*
 * Handles the project's UI messages and ignores all of them once the project is destroyed. 5 fills
 * an empty channel code with a failure text, 10 and 11 go to the push-launch handling, 99999 shows
 * a server-environment picker, and 88888 runs the settings persistence task.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorProject;

public class ProjectMessageHandler extends Handler {
    final SelreLorProject project;

    public ProjectMessageHandler(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!project.destroyed) {
            switch (msg.what) {
                case 5: {
                    // Null and empty are both treated as a missing channel code.
                    if (SelreLorProject.getChannelCode(project) == null || "".equals(SelreLorProject.getChannelCode(project))) {
                        SelreLorProject.setChannelCode(project, "获取数据失败！");
                    }
                    break;
                }
                case 10: {
                    // 10 is sent by ProjectReadyWaitTask and 11 by StartupWaitTask; each passes
                    // its own code through unchanged.
                    project.handlePushLaunch(10);
                    break;
                }
                case 11: {
                    project.handlePushLaunch(11);
                    break;
                }
                case 99999: {
                    String[] items = {"测试环境", "staging环境", "main 环境", "正式环境"};
                    AlertDialog modeListDlg = new AlertDialog.Builder(project)
                            .setTitle("小美提示：环境选择")
                            .setItems(items, new ServerSwitchListener(this))
                            .create();
                    modeListDlg.show();
                    break;
                }
                case 88888: {
                    // Sent by ServerSwitchListener after it switches the URLs.
                    SelreLorProject.persistSettingsTask(project);
                    break;
                }
            }
        }
    }
}
