/*
 * Plain entry, not a BaseRsp, holding a special's name, image and id, with per-platform version
 * strings and two link variants in nested classes.
 */
package com.jm.android.jmav.entity;

public class SpecialInfo {
    public String specialName;
    public String liveImage;
    public String specialId;

    public SpecialVersion version;
    public static class SpecialVersion {
        public String android;
        public String ios;
    }

    public SpecialLink link;
    public static class SpecialLink{
        public String hrefDynamic;
        public String hrefAlwaysH5;
    }
}
