/*
 * Once every resource of a page has been handled, either zips the page's local folder for upload
 * or deletes it, doing all file work on the shared thread pool. zipOrDelete is the entry point: it
 * polls until each ResourcePage is complete, asks needZipAndUpload, then hands off to zipDir or
 * deleteZipDir, each of which reports through its own callback. Before zipping, an oversized
 * folder is trimmed largest file first, and each removed file's MD5 is stored on the matching
 * ResourcePage. Access to page.resourcePages is guarded by page.SYNC_RESOURCE.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.text.TextUtils;

import com.selrelor.h5.container.bean.AntiHijackPage;
import com.selrelor.h5.container.callback.ICallback;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.MD5Util;
import com.selrelor.h5.container.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 文件压缩管理器
 */
public class AntiHijackZipManager implements IAntiHijackManager {

    // 资源未处理完成时，再次检查的延时（毫秒）
    private static final int CHECK_RESOURCE_COMPLETE_DELAY = 1000;

    // 压缩前文件夹大小上限 -- 20M | 20 * 1024 * 1024 = 20971520
    private static final int ZIP_FILE_SIZE_LIMIT = 20971520;
    /**
     * Holds no state of its own, so one instance serves every trim.
     */
    private FileSizeComparator comparator = new FileSizeComparator();

    AntiHijackZipManager() {
    }

    // 按文件大小从小到大排序
    public class FileSizeComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            // Ascending by byte length, so after sorting the largest file sits at the end of the
            // list, e.g. lengths 300 and 100 return 200 and the 100-byte file goes first.
            return (int) (file1.length() - file2.length());
        }
    }

    /**
     * The IAntiHijackManager lifecycle hooks do no work here; all work starts from zipOrDelete.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Reports false when the folder is missing or empty, when ZipUtil returns false, or when a
     * step throws; reports true only after a successful zip, once the source folder has been
     * removed and the archive name and path are set on page.
     */
    private void zipDir(final AntiHijackPage page, final ICallback<Boolean> callback) {

        AntiHijackManager.getInstance().getThreadManager().runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                try {
                    // 文件夹路径 + 压缩目标文件路径
                    File dirFile = new File(page.localFilePath);

                    // 1、文件夹不存在或为空，直接标识失败
                    if (!dirFile.exists() || (dirFile.list() == null || dirFile.list().length == 0)) {
                        callback.callback(false);
                        return;
                    }

                    // 2、文件夹超过 20M 时删除较大的文件，并记录被删除文件的 MD5
                    handleGreatThanMaxSize(page, dirFile);

                    String zipFileName = page.id + ".zip";
                    // The archive goes in the folder's parent, next to the folder rather than
                    // inside it, e.g. folder base/abc with id 42 yields base/42.zip.
                    String tarFilePath = new File(dirFile.getParent(), zipFileName).getAbsolutePath();

                    // 3、执行压缩，压缩成功后删除原文件夹
                    boolean isSuccess = ZipUtil.zipDir(dirFile.getAbsolutePath(), tarFilePath);

                    if (isSuccess) {
                        L.d("AntiHijackManager", "压缩成功，删除文件:" + page.id + "," + dirFile.getAbsolutePath());
                        // Deletion happens before the page fields are set and the callback fires,
                        // so a true result comes with zipName and zipFilePath pointing at the
                        // archive.
                        FileUtil.deleteFile(dirFile);
                        page.zipName = zipFileName;
                        page.zipFilePath = tarFilePath;
                        callback.callback(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached when ZipUtil returns false or when any step above throws.
                callback.callback(false);
            }
        });
    }

    /**
     * False means the folder did not exist or deletion threw; true means FileUtil.deleteFile
     * returned without throwing.
     */
    private void deleteZipDir(final AntiHijackPage page, final ICallback<Boolean> callback) {

        AntiHijackManager.getInstance().getThreadManager().runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    File dirFile = new File(page.localFilePath);
                    if (!dirFile.exists()) {
                        callback.callback(false);
                        return;
                    }
                    FileUtil.deleteFile(dirFile);
                    callback.callback(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback(false);
                }
            }
        });
    }

    /**
     * The chosen branch schedules a second pool task rather than doing the file work inline. An
     * exception in this task is printed and neither callback is called.
     */
    public void zipOrDelete(final AntiHijackPage page,
                            final ICallback<Boolean> zipCallback,
                            final ICallback<Boolean> deleteCallback) {

        AntiHijackManager.getInstance().getThreadManager().runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                try {
                    // 0、页面的所有资源处理完成才能进行下一步
                    boolean isAllResourceHandleComplete = isAllResourceHandleComplete(page);
                    if (!isAllResourceHandleComplete) {
                        // 未处理完成，延时后再次检查
                        AntiHijackManager.getInstance().getThreadManager().runOnThreadPoolDelay(this, CHECK_RESOURCE_COMPLETE_DELAY);
                        return;
                    }

                    // 1、是否需要压缩: true 就压缩文件夹，false 删除文件夹
                    boolean isNeed = needZipAndUpload(page);

                    if (isNeed) {
                        zipDir(page, zipCallback);
                    } else {
                        deleteZipDir(page, deleteCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否需要压缩文件夹上传，满足其一即可: 1 是白名单特殊用户，2 是有资源被劫持过
     */
    private boolean needZipAndUpload(AntiHijackPage page) {

        // 1、白名单特殊用户强制上传
        if (AntiHijackManager.getInstance().getWhiteListManager().isSpecialUser()) {
            L.d("AntiHijackManager", "UID匹配，强制上传");
            return true;
        }

        // 2、检查资源是否被劫持
        synchronized (page.SYNC_RESOURCE) {
            // An empty resourcePages list never returns true here, so in that case only a special
            // user forces an upload.
            for (AntiHijackPage.ResourcePage resourcePage : page.resourcePages) {
                if (resourcePage.isHijacked) {
                    // 2.1、有一个劫持就需要上传
                    return true;
                }
            }
        }

        // 3、不是特殊用户并且也没有劫持
        return false;
    }

    private boolean isAllResourceHandleComplete(AntiHijackPage page) {

        synchronized (page.SYNC_RESOURCE) {
            for (AntiHijackPage.ResourcePage resourcePage : page.resourcePages) {
                if (resourcePage.isHandleComplete) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        // An empty list counts as complete, so a page with no resources proceeds at once.
        return true;
    }

    /**
     * 压缩文件前，文件夹超过大小上限时删除其中较大的文件
     */
    private void handleGreatThanMaxSize(AntiHijackPage page, File dirFile) throws Exception {

        // Only the folder's direct children are counted and can be removed.
        if (dirFile == null
                || !dirFile.exists()
                || (dirFile.list() == null || dirFile.list().length == 0)) {
            return;
        }

        File[] fileArray = dirFile.listFiles();

        // Copied into an ArrayList because Arrays.asList is fixed-size and the loop below removes
        // entries.
        List<File> fileList = new ArrayList<>(Arrays.asList(fileArray));

        int currentFileSize = getFileListSize(fileList);

        // 超过最大限制
        if (currentFileSize > ZIP_FILE_SIZE_LIMIT) {

            // 将文件按照从小到大排序，然后从最大的文件开始删除，直到没有超过最大限制
            Collections.sort(fileList, comparator);

            // Example: files of 2, 8 and 15 MB total 25 MB, so the 15 MB file is removed first,
            // leaving 10 MB, which ends the loop.
            while (currentFileSize > ZIP_FILE_SIZE_LIMIT) {
                if (!fileList.isEmpty()) {
                    // 记录被删除文件的 MD5 后删除文件
                    File deleteFile = fileList.remove(fileList.size() - 1);
                    // The hash must be taken before the delete, while the content still exists.
                    calculateDeleteMD5(page, deleteFile);
                    deleteFile.delete();

                    // 更新删除文件后剩余文件的大小
                    currentFileSize = getFileListSize(fileList);
                }
            }
        }
    }

    // 为被删除的文件生成 MD5，记录到对应资源
    private void calculateDeleteMD5(AntiHijackPage page, File deleteFile) {
        // Matches on the bare file name; the first ResourcePage with that name gets the hash, and
        // if none matches the hash is dropped.
        String md5 = MD5Util.fileToMD5(deleteFile.getAbsolutePath());
        synchronized (page.SYNC_RESOURCE) {
            for (AntiHijackPage.ResourcePage resourcePage : page.resourcePages) {
                if (TextUtils.equals(resourcePage.fileName, deleteFile.getName())) {
                    resourcePage.deleteMD5 = md5;
                    break;
                }
            }
        }
    }

    private int getFileListSize(List<File> fileList) {
        int size = 0;
        // A null or empty list gives 0.
        if (fileList == null || fileList.isEmpty()) {
            return size;
        }

        for (File file : fileList) {
            size += file.length();
        }

        return size;
    }
}
