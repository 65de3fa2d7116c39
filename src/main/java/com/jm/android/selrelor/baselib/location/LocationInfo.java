/*
 * Serializable location snapshot that LocationManager2 stores as JSON; isHaveData is set true only
 * for a successful fix. defaultCity starts set to a fixed city name.
 */
package com.jm.android.selrelor.baselib.location;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    public boolean isHaveData = false;
    public double latitude;
    public double longitude;
    public String city;
    public String province;
    public String cityCode;
    public String district;
    public String districtCode;
    public String street;
    public String streetNum;
    public String aoiName;
    public String provinceCode;
    public String defaultCity = "北京市";
}
