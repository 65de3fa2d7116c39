/*
 * Holds one picker entry, a file or content URI for a gallery image; the no-argument constructor
 * instead marks a camera entry.
 */
package com.jm.android.selrelor.social.imgpicker;

import android.net.Uri;

import java.io.File;

public class ImageItem
{
  public File file;
  public Uri imageUri;
  public int mode;
  public boolean isCamera;//是否照相

  public ImageItem(File paramFile, Uri paramUri)
  {
    this.file = paramFile;
    this.imageUri = paramUri;
    this.mode = 0;
    isCamera = false;
  }

  public ImageItem()
  {
	  file = null;
	  mode = 0;
	  isCamera = true;
  }
}
