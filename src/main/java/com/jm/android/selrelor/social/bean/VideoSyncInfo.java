/*
 * Serializable pair of an image URL and a text.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class VideoSyncInfo implements Serializable
{

    public String imageUrl;
    public String text;
}
