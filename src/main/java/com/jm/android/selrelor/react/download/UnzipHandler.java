/*
 * Extracts a module's zip into its module folder on the looper the handler was built with, for
 * messages whose what is 1 and whose obj is a DownloadInfo. It first confirms that the module
 * folder resolves inside the react root. If extraction throws an IOException, it deletes every
 * entry in the module folder and reports an error event through ReactBundleManager's static
 * context.
 */
package com.jm.android.selrelor.react.download;

import com.jm.android.jumeisdk.LoginHelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.jm.rn.utils.EventUtil;
import com.jm.android.selrelor.baselib.util.ZipUtils;
import com.jm.android.selrelor.tools.ToolsBaseHelper;

import java.io.File;
import java.io.IOException;

/**
 * 专门进行解压缩处理的Handler
 */
final class UnzipHandler extends Handler {

    UnzipHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DownloadInfo info = (DownloadInfo) msg.obj;
            // Refuses a module folder whose canonical path leaves rootDir, for example a
            // moduleName of .. that resolves to the parent.
            if (!isInside(new File(ReactBundleManager.rootDir), new File(info.getModuleDir()))) {
                ToolsBaseHelper.warn("ReactNativeTag.", "invalid module dir (" + info.getModuleDir() + ")");
                super.handleMessage(msg);
                return;
            }
            try {
                ZipUtils.unzip(new File(info.getZipPath()), info.getModuleDir());
                ToolsBaseHelper.info("ReactNativeTag.", "解压成功 （" + info.getFileName() + ")");
            } catch (IOException e) {
                e.printStackTrace();
                //删除目录下的所有文件
                ToolsBaseHelper.warn("ReactNativeTag.", "unzip fail (" + info.getFileName() + ")，并删除文件");
                // This also removes the zip, so the next needsUpdate finds no local file and
                // downloads again; listFiles returns null when the folder is missing or
                // unreadable.
                File[] files = new File(info.getModuleDir()).listFiles();
                if (files != null) {
                    for (File file : files) {
                        LoginHelper.deleteFile(file);
                    }
                }
                EventUtil.onErrorEvent(ReactBundleManager.context, "0x00010004");
            }
        }
        super.handleMessage(msg);
    }

    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling such as react2 from matching a rootDir named
            // react, and rootDir itself does not count as inside.
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
