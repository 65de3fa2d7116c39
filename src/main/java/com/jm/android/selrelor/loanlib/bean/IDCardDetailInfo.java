/*
 * Serializable ID card recognition details, extending BaseRsp, held mostly as strings, with the
 * birth date split into a nested Birth. Birth prints as year-month-day and derives an age from the
 * year alone.
 */
package com.jm.android.selrelor.loanlib.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class IDCardDetailInfo extends BaseRsp implements Serializable {

    public String request_id;
    public float time_used;
    public String id_card_number;
    public String side;
    public String name;
    public String address;
    public String gender;
    public String race;
    public Birth birthday;
    public String issued_by;
    public String valid_date;
    public String legality;
    public String head_rect;

    public static class Birth implements Serializable {
        public String day;
        public String month;
        public String year;

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "%s-%s-%s", year, month, day);
        }

        /**
         * Subtracts the birth year from the current calendar year, ignoring month and day, so
         * someone born 30 years before the current year gets 30 even before their birthday. A null
         * or non-numeric year is logged, leaves year at 0, and returns the current year itself.
         */
        public int getAge() {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int year = 0;
            try {
                year = Integer.parseInt(this.year);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return currentYear - year;
        }
    }
}
