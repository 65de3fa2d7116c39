/*
 * Serializable key/value pair describing one stats item.
 */
package com.jm.android.selrelor.statistics;

import java.io.Serializable;

/*
* 描述统计项
* */
public class StatItem implements Serializable {
    public String key;

    public String value;
}
