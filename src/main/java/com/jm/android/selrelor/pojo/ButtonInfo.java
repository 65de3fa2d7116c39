/*
 * Serializable button description: colours, url, title and act, the last three defaulting to "".
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class ButtonInfo implements Serializable {

    public String bgColor;
    public String frontColor;
    public String borderColor;
    public String url = "";
    public String title = "";
    public String act = "";
}
