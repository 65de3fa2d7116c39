/*
 * Serializable image entry with an id, a thumbnail path, a full path and a selection flag that
 * starts false.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 文件夹中的一张图片
 *
 */
public class ImageItem implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String              imageId; 
    public String              thumbnailPath;
    public String              imagePath;
    public boolean             isSelected       = false;
}
