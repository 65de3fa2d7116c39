/*
 * Video list data extended with one MusicEntity in the music field.
 */
package com.jm.component.shortvideo.pojo;

import com.jm.component.shortvideo.music.MusicEntity;

public class LabelMusic extends VideoDetailList {

    public MusicEntity music;
}
