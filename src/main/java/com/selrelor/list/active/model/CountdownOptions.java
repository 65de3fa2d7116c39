/*
 * Plain public-field holder for countdown display settings: end time, spacing, weights, font
 * sizes, colours, and flags for the day, millisecond and unit display.
 */
package com.selrelor.list.active.model;

public class CountdownOptions {

    /**
     * The only long field here; the rest are ints or Strings.
     */
    public long countdown_end_time;
    public int countdown_spacing;
    public int countdown_weight;
    public int countdown_set_day;
    public int countdown_set_millisecond;
    public int countdown_unit_fontsize;
    public int countdown_unit_weight;
    /**
     * #FFFFFF
     */
    public String countdown_color;
    public int countdown_unit_visible;
    /**
     * "#FFFFFF"
     */
    public String countdown_unit_color;

    public int countdown_fontsize;


}
