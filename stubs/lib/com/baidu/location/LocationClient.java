/*
 * Turns one Android fix into a BDLocation on a worker thread, adds the first Geocoder address when
 * the option asks for it, and hands the result to the listener through the main-thread handler.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for LocationClient of the Baidu location SDK (not served by any registry): reports
 * the location Android's location services give. start() takes the newest last known fix of the
 * enabled providers, or else asks the network (else the GPS) provider for a single update; the
 * address is looked up with Android's Geocoder off the main thread. The listener is called on
 * the main thread, so one registered right after start() still gets the result. Without
 * location permission or an enabled provider nothing is reported.
 */
public class LocationClient {

    private final Context mContext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LocationClientOption mOption = new LocationClientOption();

    private BDLocationListener mListener;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListener = listener;
    }

    public void start() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        if (!mOption.openGps) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                report(last);
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER) || providers.contains(LocationManager.GPS_PROVIDER)) {
                String provider = providers.contains(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        report(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // 没有定位权限：不报告位置
        }
    }

    private void report(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation bdLocation = new BDLocation();
                // Unlike the Baidu SDK, which converts to the coordinate type set in its options
                // (such as BD-09 or GCJ-02), this stub passes on the provider's values unchanged.
                bdLocation.latitude = location.getLatitude();
                bdLocation.longitude = location.getLongitude();
                if (mOption.isNeedAddress) {
                    fillAddress(bdLocation);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onReceiveLocation(bdLocation);
                        }
                    }
                });
            }
        }).start();
    }

    private void fillAddress(BDLocation bdLocation) {
        try {
            // This stub takes the address from Android's Geocoder, whereas the Baidu SDK looks it
            // up through its own service.
            List<Address> addresses = new Geocoder(mContext, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(bdLocation.latitude, bdLocation.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0) {
                bdLocation.addrStr = address.getAddressLine(0);
            }
            bdLocation.province = address.getAdminArea();
            bdLocation.city = address.getLocality();
            bdLocation.district = address.getSubLocality();
        } catch (IOException e) {
            // 地址服务不可用：只报告经纬度
        }
    }
}
