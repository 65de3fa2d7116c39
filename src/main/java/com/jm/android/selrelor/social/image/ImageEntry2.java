package com.jm.android.selrelor.social.image;

import java.io.File;

public class ImageEntry2 {
    public int count = 0;
    public File file = null;
    public boolean placeholder = false;

    public ImageEntry2(File file) {
        this.file = file;
        this.count = 0;
        this.placeholder = false;
    }

    /**
     * Creates a placeholder entry with no file.
     */
    public ImageEntry2() {
        this.file = null;
        this.count = 0;
        this.placeholder = true;
    }
}
