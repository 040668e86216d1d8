/*
 * Gathers app-wide constants: the server base URL, a default location and city, a network error
 * message, and int codes for events.
 */
package com.nordaro.tbmj.common;

public class Constants {

    /*------------------------------ HTTP CONFIG ------------------------------*/
    public static final String HTTP_URL = "http://app.example";
    public static final double DEFAULT_LONGITUDE = 117.19999694824219;
    public static final double DEFAULT_LATITUDE = 34.2599983215332;
    public static final String DEFAULT_CITY = "徐州";
    public static final String DEFAULT_NETERROR = "网络链接失败";

    /*------------------------------ EVENT CONFIG ------------------------------*/
    public static final int EVENT_CHOOSE_CITY_REQUEST_CODE = 0X1;
    public static final int EVENT_CHOOSE_CITY_RESPONSE_CODE = 0X2;

    /**
     * Refresh and load-more sit 10 and 20 above EVENT_BEGIN: 0x100 is 256, 0x10A is 266 and 0x114
     * is 276. New codes must not reuse these values.
     */
    public static final int EVENT_BEGIN = 0X100;
    public static final int EVENT_REFRESH_DATA = 0X10A;
    public static final int EVENT_LOAD_MORE_DATA = 0X114;

    public static final int EVENT_LOGINSUCCESS = 0X10000000;

}
