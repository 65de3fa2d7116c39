package com.jm.android.jmnetworkprobe.data;

/**
 * The kinds of probe result, named as the upload's type parameter carries them (the "type" each
 * process's data writes).
 */
public enum ProbeTypeDataType {
    COMMON("common"), LOCALDNS("localdns"), DIG("dig"), PING("ping"), TRACEROUTE("traceroute"), DOWNLOAD("download");

    private final String value;

    ProbeTypeDataType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
