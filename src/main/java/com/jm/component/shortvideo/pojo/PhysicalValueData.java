/*
 * Plain holder for two string values, physicalValue and totalValue, with no logic.
 */
package com.jm.component.shortvideo.pojo;

public class PhysicalValueData {
    public String physicalValue;

    public String totalValue;
}
