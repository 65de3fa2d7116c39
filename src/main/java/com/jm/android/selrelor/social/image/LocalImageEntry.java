/*
 * One picker item: either a real image file, or, through the no-argument constructor, a
 * placeholder with no file. count starts at 0 in both cases.
 */
package com.jm.android.selrelor.social.image;

import java.io.File;

public class LocalImageEntry {
    public int count = 0;
    public File file = null;
    public boolean placeholder = false;

    public LocalImageEntry(File file) {
        this.file = file;
        this.count = 0;
        this.placeholder = false;
    }

    public LocalImageEntry() {
        this.file = null;
        this.count = 0;
        this.placeholder = true;
    }
}
