/*
 * Adapts Baidu location callbacks to a BaseSingleLoadedListener, reporting either a LocationEntity
 * or a fixed error string.
 */
package com.nordaro.tbmj.listeners;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nordaro.tbmj.bean.LocationEntity;

public class TBLocationListener implements BDLocationListener {

    private BaseSingleLoadedListener<LocationEntity> mBaseSingleLoadedListener;

    public TBLocationListener(BaseSingleLoadedListener<LocationEntity> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int type = bdLocation.getLocType();
        // Only the GPS and network fix types count; any other type, or a null or empty city, goes
        // to onError. Example: a network fix whose city is null reports an error.
        boolean fixed = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
        String city = bdLocation.getCity();
        if (fixed && city != null && city.length() > 0) {
            mBaseSingleLoadedListener.onSuccess(new LocationEntity(bdLocation.getLongitude(), bdLocation.getLatitude(), city));
        } else {
            mBaseSingleLoadedListener.onError("定位失败");
        }
    }
}
