/*
 * Stand-in for the Baidu location SDK's LocationClient (not served; a plain stand-in): hands on
 * what Android's LocationManager knows. start answers on the main thread with the newest
 * last-known fix, typed TypeGpsLocation or TypeNetWorkLocation by its provider, with the city from
 * Android's Geocoder; when an address is wanted and none can be found the answer is
 * TypeNetWorkException; with no fix or no permission it is TypeCriteriaException. With a scan
 * span of 1000 ms or more, later LocationManager fixes follow.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers carry only a type and a city, and only four of the SDK's codes appear: TypeGpsLocation
 * or TypeNetWorkLocation, chosen by the provider of the Android fix, then TypeNetWorkException and
 * TypeCriteriaException. TypeOffLineLocation and TypeServerError are never produced here, while
 * the SDK gets its fixes from Baidu's own positioning service.
 */
public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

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

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (option.scanSpan >= 1000) {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        if (last != null) {
            resolve(last);
        } else {
            deliver(new BDLocation(BDLocation.TypeCriteriaException, null));
        }
    }

    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(updates);
    }

    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The city is looked up even when no address was asked for, whereas the SDK gives
                // no city unless setIsNeedAddress(true) was set.
                String city = city(location);
                int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                if (option.needAddress && city == null) {
                    type = BDLocation.TypeNetWorkException;
                }
                deliver(new BDLocation(type, city));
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

    private void deliver(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
