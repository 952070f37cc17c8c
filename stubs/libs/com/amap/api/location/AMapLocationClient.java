/*
 * Stand-in for the AMap location SDK's AMapLocationClient (not served; a plain stand-in): hands on
 * what Android's LocationManager knows. startLocation answers on the main thread: the newest
 * last-known fix (GPS or network), with the city from Android's Geocoder when it has one, or
 * error 12 (no location permission) / 13 (no fix available). Unless the option asks for one
 * location only, later LocationManager fixes follow until stopLocation. onDestroy stops it and
 * lets go of the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * The coordinates are handed on as Android reports them (WGS-84), while the AMap SDK returns
 * GCJ-02 coordinates inside China, so the same place can be off by hundreds of metres. The city
 * comes from Android's Geocoder and is null where the device has no geocoding backend, whereas the
 * SDK gets it from AMap's own reverse geocoding.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            resolve(location);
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
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (!option.onceLocation) {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            error(12, "缺少定位权限");
            return;
        }
        if (last != null) {
            resolve(last);
        } else {
            error(13, "定位失败，没有可用的定位信息");
        }
    }

    public void stopLocation() {
        started = false;
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        } catch (SecurityException ignored) {
            // nothing was requested
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = new AMapLocation(location.getProvider());
                result.set(location);
                result.setCity(city(location));
                deliver(result);
            }
        }).start();
    }

    private String city(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            }
        } catch (Exception ignored) {
            // no address for this fix
        }
        return null;
    }

    private void error(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        deliver(result);
    }

    private void deliver(final AMapLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(result);
                }
                if (option.onceLocation) {
                    started = false;
                }
            }
        });
    }
}
