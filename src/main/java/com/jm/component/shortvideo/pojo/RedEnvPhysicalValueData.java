/*
 * Holds one integer time value and three image strings marked with the JMIMG annotation.
 */
package com.jm.component.shortvideo.pojo;

import com.alibaba.fastjson.annotation.JMIMG;

public class RedEnvPhysicalValueData {

    public int redEnvPhysicalValueTime;
    @JMIMG
    public String redEnvNotEnoughTipsImg;
    @JMIMG
    public String redEnvPhysicalValueShareButton;
    @JMIMG
    public String redEnvPhysicalValueTipsImg;
}
