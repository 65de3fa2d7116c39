/*
 * Parses a network response whose "data" object carries seven integer values into public fields.
 * These are the five counters of the clean response plus isLastHour and is_last_wave.
 */
package com.jm.component.shortvideo.activities.videolist.model;

import com.jm.android.selrelor.baselib.request.NetResponse;

import org.json.JSONObject;

public class RedEnvelopedInfo extends NetResponse {

    /**
     * All seven default to 0. A key absent from "data" also yields 0 through optInt, so a 0 here
     * does not show whether the server sent the key.
     */
    public int percentage, isLastHour, is_last_wave, all_wave, all_num, look_num, wave_num;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        // Both null checks are needed: without the response or its "data" object, every field
        // keeps its earlier value.
        if (jsonObject != null) {
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            if (dataJsonObject != null) {
                percentage = dataJsonObject.optInt("percentage");
                isLastHour = dataJsonObject.optInt("isLastHour");
                is_last_wave = dataJsonObject.optInt("is_last_wave");
                all_wave = dataJsonObject.optInt("all_wave");
                all_num = dataJsonObject.optInt("all_num");
                look_num = dataJsonObject.optInt("look_num");
                wave_num = dataJsonObject.optInt("wave_num");
            }

        }
    }
}
