/*
 * Plain serializable data holder with four public string fields and no logic; callers set and read
 * them directly.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

/**
 * 强制分享弹窗实体
 */
public class ForceShareDialogInfo implements Serializable {
    public String displayText;
    public String leftButtonText;
    public String rightButtomText;
    public String countDown;
}
