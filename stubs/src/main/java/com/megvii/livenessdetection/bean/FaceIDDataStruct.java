// Stand-in for the Megvii (Face++) liveness SDK: the signed result of a liveness session (delta and
// the named JPEG images).
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta = "";
    public Map<String, byte[]> images = new HashMap<>();
}
