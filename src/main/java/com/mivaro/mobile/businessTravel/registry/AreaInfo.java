/*
 * Holds one area choice as a code and a name for each of the province, city, district and street
 * levels. The fields of levels not reached keep their default null.
 */
package com.mivaro.mobile.businessTravel.registry;

/**
 * One place picked in the area picker, down to the level reached.
 */
public class AreaInfo {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String streetCode;
    public String streetName;
}
