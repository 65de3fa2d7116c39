/*
 * Holds one image directory's path, cover file, display name and image count, as filled in by
 * FolderScanTask.
 */
package com.jm.android.selrelor.social.image;

public class ImageFolder {
    private int count;
    private String coverPath;
    private String name;
    private String path;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
        int lastIndexSlash = this.path.lastIndexOf("/");
        // The name keeps its leading slash: "/sdcard/DCIM" gives "/DCIM".
        this.name = this.path.substring(lastIndexSlash);
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
