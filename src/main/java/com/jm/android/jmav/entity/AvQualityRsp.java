/*
 * Response holding quality statistics as long fields. These cover capture size, send and receive
 * kbps, rtt, CPU and loss rates, and audio bitrate, codec, channels and sample rate. It also holds
 * loss models, packet counts, big and small stream QoS size, bitrate and fps, a list of per-view
 * encoder states, and begin and end tick counts. It has no logic of its own.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class AvQualityRsp extends BaseRsp {

    public long capture_width;
    public long capture_height;
    public long kbps_send;
    public long kbps_recv;
    public long rtt;

    public long cpu_rate_sys;
    public long cpu_rate_app;
    public long loss_rate_send;
    public long loss_rate_recv;

    public long audio_bitrate;
    public long codec_type;
    public long channel_count;
    public long sample_rate;
    public long loss_model_recv;
    public long loss_model_send;
    public long packet_recv;
    public long packet_send;
    public long qos_big_width ;
    public long qos_big_height;
    public long qos_big_bitrate;
    public long qos_big_fps;
    public long qos_small_width;
    public long qos_small_height;
    public long qos_small_bitrate;
    public long qos_small_fps;
    public List<ArEncStateEntity> arEncState;
    public long tick_count_begin;
    public long tick_count_end;

    /**
     * One encoder state entry: view type, width, height, bitrate and fps.
     */
    public static class ArEncStateEntity {
        public long enc_view_type;
        public long enc_width;
        public long enc_height;
        public long enc_br;
        public long enc_fps;
    }
}
