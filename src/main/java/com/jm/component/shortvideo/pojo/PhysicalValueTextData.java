/*
 * Holds two timing strings and a list of id/text items. toString prints each field, rendering the
 * list through its own toString, which calls TextData.toString for every element; a null list
 * prints as null.
 */
package com.jm.component.shortvideo.pojo;

import java.util.List;

public class PhysicalValueTextData {


    @Override
    public String toString() {
        return "PhysicalValueTextData{" +
                "show_time='" + show_time + '\'' +
                ", interval_time='" + interval_time + '\'' +
                ", list.toString=" + list +
                '}';
    }

    public String show_time;
    public String interval_time;
    public List<TextData> list;

    public static class TextData {
        public String id;
        public String text;

        @Override
        public String toString() {
            return "TextData{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}
