package com.telnolix.fox.standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android's geocoding service, which answers the app's Geocoder: it finds the
 * address that {@link Host#locate} gave for the phone's position. Robolectric puts it in place of
 * its own Geocoder shadow (src/test/resources/robolectric.properties). Not part of the app.
 */
@Implements(Geocoder.class)
public class GeocoderService {

    static Address address;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }
}
