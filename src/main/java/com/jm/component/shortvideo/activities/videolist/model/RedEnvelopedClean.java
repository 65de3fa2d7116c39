/*
 * Parses a network response whose "data" object carries five integer counters into public fields,
 * which callers read directly once parse has run.
 */
package com.jm.component.shortvideo.activities.videolist.model;

import com.jm.android.selrelor.baselib.request.NetResponse;

import org.json.JSONObject;

public class RedEnvelopedClean extends NetResponse {

    public int percentage, all_wave, all_num, look_num, wave_num;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        // If the response or its "data" object is missing, every field keeps its previous value,
        // which is 0 on a fresh instance. optInt also gives 0 for an absent key or one that cannot
        // be read as a number.
        if (jsonObject != null) {
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            if (dataJsonObject != null) {
                percentage = dataJsonObject.optInt("percentage");
                all_wave = dataJsonObject.optInt("all_wave");
                all_num = dataJsonObject.optInt("all_num");
                look_num = dataJsonObject.optInt("look_num");
                wave_num = dataJsonObject.optInt("wave_num");
            }

        }
    }
}
