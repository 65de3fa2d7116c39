/*
 * Describes one video quality preset. Equality and hash both depend only on name, so two presets
 * with the same name match regardless of size, bitrate or level.
 */
package com.jm.android.jmav.core.quality.preset;

public class QualityLevel {
    public int width;
    public int height;
    public int bitrate;
    public int maxBitrate;
    public int frameRate;
    public String name;
    public String displayName; //显示名称
    public int level; //清晰度 0 最好

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if(o != null && o instanceof QualityLevel){
            ret = ((QualityLevel)o).name.equals(this.name);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
