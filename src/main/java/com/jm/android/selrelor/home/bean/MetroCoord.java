/*
 * Parses a grid placement string into a zero-based row and column plus a width and height in
 * cells, then checks it against a column count. Two forms are read: "r,c_w,h" and a compact digit
 * form. Input that matches neither leaves values that fits rejects.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

public class MetroCoord {
    /**
     * -1 marks "not parsed"; fits rejects any field left at this value.
     */
    public int row = -1;
    public int column = -1;
    public int width = -1;
    public int height = -1;

    public void parse(String metro){
        if(!TextUtils.isEmpty(metro) && metro.contains("_")){
            // Comma form: "2,3_4,1" gives row 1, column 2, width 4, height 1.
            if(metro.contains(",")){
                String[] temp = metro.split("_");
                if(temp.length >= 2){
                    String[] xy = temp[0].split(",");
                    String[] ab = temp[1].split(",");
                    if(xy.length >= 2 && ab.length >= 2){
                        parseCoords(xy, "xy");
                        parseCoords(ab, "ab");
                    }
                }
            }else{
                // Compact form: the last four characters are column, one skipped character, width
                // and height, and everything before them is the row. "102_21" gives row 9, column
                // 1, width 2, height 1. The skipped character is not checked.
                int len = metro.length();
                if(len >= 5){
                    String rowStr = metro.substring(0, len-4);
                    String columnStr = metro.substring(len-4, len-3);
                    String widthStr = metro.substring(len-2, len-1);
                    String heightStr = metro.substring(len-1);
                    // All four parts must be digits, or no field changes, so this form sets
                    // everything or nothing.
                    if(isDigits(rowStr) && isDigits(columnStr) && isDigits(widthStr) && isDigits(heightStr)){
                        row = Integer.parseInt(rowStr)-1;
                        column = Integer.parseInt(columnStr)-1;
                        width = Integer.parseInt(widthStr);
                        height = Integer.parseInt(heightStr);
                    }
                }
            }
        }
    }

    /**
     * A part that parseIndex rejects comes back as -1, giving row or column -2, or width or height
     * -1, which fits then refuses.
     */
    private void parseCoords(String[] coords, String type){
        int n1 = parseIndex(coords[0]);
        int n2 = parseIndex(coords[1]);
        if("xy".equals(type)){
            row = n1-1;
            column = n2-1;
        }else if("ab".equals(type)){
            width = n1;
            height = n2;
        }
    }

    private int parseIndex(String s){
        int n = -1;
        if(isDigits(s)){
            int c = Integer.parseInt(s);
            if(c >= 0){
                n = c;
            }
        }
        return n;
    }

    private boolean isDigits(String str){
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /**
     * Needs a parsed row and column, a positive size, and the right edge inside the grid; with
     * maxColumns 4, column 1 width 3 fits (1+3=4) but column 2 width 3 does not.
     */
    public boolean fits(int maxColumns) {
        return row > -1 && column > -1 && width > 0 && height > 0 && column + width <= maxColumns;
    }

    @Override
    public String toString() {
        return "MetroCoord{" +
                "row=" + row +
                ", column=" + column +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
