/*
 * Image message holding a local path, a format and per-size image info, keyed by ImageType in
 * imageList. ChatIMImage maps ImageType to and from the SDK's TIMImageType by matching constant
 * names. convertImageFormatType maps ImageFormatType to and from the int codes 1 to 4 and 255.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;
import com.tencent.TIMImageType;

import java.util.HashMap;

public class IMImageMsg extends IM {
    public String path;
    public ImageFormatType imageFormatType;
    public int level = 1;
    public int taskId;

    //图片类型
    public enum ImageType {
        Original, Thumb, Large
    }

    //图片信息
    public static class ChatIMImage {
        public String uuid;
        public long size;
        public long width;
        public long height;
        public ImageType imageType;
        public String url;

        public ChatIMImage() {
        }

        /**
         * Uses no instance state; a null imageType throws NullPointerException at the switch.
         */
        public TIMImageType coverImageType(ImageType imageType) {
            switch (imageType) {
                case Original:
                    return TIMImageType.Original;
                case Thumb:
                    return TIMImageType.Thumb;
                case Large:
                    return TIMImageType.Large;
                default:
                    return TIMImageType.Original;
            }

        }

        public ImageType coverImageType(TIMImageType timageType) {
            switch (timageType) {
                case Original:
                    return ImageType.Original;
                case Thumb:
                    return ImageType.Thumb;
                case Large:
                    return ImageType.Large;
                // Any TIMImageType constant other than the three named ones falls back to
                // Original.
                default:
                    return ImageType.Original;
            }
        }
    }

    public enum ImageFormatType {
        JPG, GIF, PNG, BMP, UNKNOWN
    }

    // 按图片类型存放的图片信息
    public HashMap<ImageType, ChatIMImage> imageList = new HashMap<>();


    /**
     * For example, GIF gives 2 and UNKNOWN gives 255; a null argument throws NullPointerException
     * at the switch.
     */
    public int convertImageFormatType(ImageFormatType jmImageFormatType) {
        int jImImageType = 1;
        switch (jmImageFormatType) {
            case JPG:
                jImImageType = 1;
                break;
            case GIF:
                jImImageType = 2;
                break;
            case PNG:
                jImImageType = 3;
                break;
            case BMP:
                jImImageType = 4;
                break;
            case UNKNOWN:
                jImImageType = 255;
                break;
            default:
                jImImageType = 1;
                break;
        }
        return jImImageType;
    }

    /**
     * Inverse of the other overload: 3 gives PNG, while any code outside 1 to 4 and 255, such as
     * 0, falls back to JPG. A round trip therefore holds only for those five codes.
     */
    public ImageFormatType convertImageFormatType(int timImageType) {
        ImageFormatType imageFormatType = ImageFormatType.JPG;
        switch (timImageType) {
            case 1:
                imageFormatType = ImageFormatType.JPG;
                break;
            case 2:
                imageFormatType = ImageFormatType.GIF;
                break;
            case 3:
                imageFormatType = ImageFormatType.PNG;
                break;
            case 4:
                imageFormatType = ImageFormatType.BMP;
                break;
            case 255:
                imageFormatType = ImageFormatType.UNKNOWN;
                break;
            default:
                imageFormatType = ImageFormatType.JPG;
                break;
        }
        return imageFormatType;
    }
}
