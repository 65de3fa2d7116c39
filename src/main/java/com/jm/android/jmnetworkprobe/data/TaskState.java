/*
 * States a probe process moves through: default, loading, error or success.
 */
package com.jm.android.jmnetworkprobe.data;

/**
 * 每个process的状态
 */
public enum TaskState {
    STATE_DEFAULT,
    STATE_LOADING,
    STATE_ERROR,
    STATE_SUCCESS
}
