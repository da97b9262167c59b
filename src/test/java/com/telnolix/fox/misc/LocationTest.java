/*
 * Checks that a location fix and its geocoded address, given through Host.locate, reach the home
 * screen's address view and the getters of BDLocationUtils. One test gives the fix before launch
 * and the other gives it after the home screen is up, first checking that the view starts empty.
 * Each test starts its own Host, so neither depends on the other's fix.
 */
package com.telnolix.fox.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import com.telnolix.fox.R;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.utils.BDLocationUtils;
import com.telnolix.fox.views.actionbar.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * Location: the phone's fix and its geocoder's address reach BDLocationUtils and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    static Address address(String province, String city, String district, String line) {
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setAddressLine(0, line);
        return address;
    }

    @Test
    public void homeShowsTheLocatedAddress() {
        Host host = Host.start();
        // The fix is given before launch, so the home screen can pick it up on its first showing.
        host.locate(22.5333, 113.9304, address("广东省", "深圳市", "南山区", "广东省深圳市南山区科技园路1号"));
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        host.run(1);
        assertEquals("广东省深圳市南山区科技园路1号", host.text(R.id.tv_login_address));
        // BDLocationUtils hands back coordinates as strings, so 22.5333 is compared as "22.5333".
        assertEquals("22.5333", BDLocationUtils.getLatitude());
        assertEquals("113.9304", BDLocationUtils.getLongitude());
        // Joining the three parts with slashes checks province, city and district in one
        // assertion.
        assertEquals("广东省/深圳市/南山区", BDLocationUtils.getProvince() + "/" + BDLocationUtils.getCity() + "/" + BDLocationUtils.getDistrict());
    }

    @Test
    public void aLaterFixReachesTheHomeScreen() {
        Host host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        host.run(1);
        // With no fix yet, the address view holds the empty string.
        assertEquals("", host.text(R.id.tv_login_address));
        host.locate(39.9288, 116.4164, address("北京市", "北京市", "东城区", "北京市东城区东华门大街1号"));
        // Polled with until, since the text is expected to change only some time after locate
        // returns.
        assertTrue(host.until(() -> "北京市东城区东华门大街1号".equals(host.text(R.id.tv_login_address))));
    }
}
