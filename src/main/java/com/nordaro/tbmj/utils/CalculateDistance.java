/*
 * Computes the great-circle distance between two points given in degrees, longitude before
 * latitude, using the haversine formula on a sphere of radius 6378137 m, and returns it as text
 * with a unit.
 */
package com.nordaro.tbmj.utils;

public class CalculateDistance {

    public static String getDistance(double long1, double lat1, double long2,
                                   double lat2) {
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        String str = "";
        // Above 1000 m the result is shown in km with two decimals, so 1234.567 m gives
        // round(123.4567)=123 and then "1.23km". Otherwise it is shown in metres, so 500.456 gives
        // "500.46m".
        if(d>1000) {
            d = (double) (Math.round(d*100/1000))/100d;
            str = d + "km";
        }else{
            d = (double) (Math.round(d*100))/100d;
            str = d + "m";
        }
        return str;
    }
}
