/*
 * Serializable album holding a name, an image list and a count that starts at 0.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 图片文件夹
 *
 */
public class ImageBucket implements Serializable
{
    private static final long serialVersionUID = 1L;
    public int                count            = 0;
    public String              bucketName;
    public List<ImageItem>     imageList;
}
