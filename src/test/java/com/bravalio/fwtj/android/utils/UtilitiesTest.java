/*
 * Checks static helpers: the bundled tree of provinces, cities and districts, the device, version
 * and vendor-store queries on a device set up in the test, and one GET through AsyncHttpHelper.
 * The address test needs no setup. The second test sets the Android ID, installs a store package
 * and sets the manufacturer before it queries. It then calls App.reset before the HTTP call.
 */
package com.bravalio.fwtj.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.bravalio.fwtj.android.bean.AddressBean;
import com.bravalio.fwtj.android.bean.AddressData;
import com.bravalio.fwtj.android.http.AsyncHttpHelper;
import com.bravalio.fwtj.android.http.DataManager;
import com.garvevel.sdk.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.List;

import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks all three levels and counts cities and districts. Each district id must start with its
     * province id's first two characters, so every province id needs at least two characters or
     * substring throws.
     */
    @Test
    public void theAddressTreeHoldsEveryProvinceCityAndDistrict() {
        List<AddressBean> provinces = AddressData.getProvinces();
        int cities = 0;
        int districts = 0;
        for (AddressBean province : provinces) {
            for (AddressBean city : province.getChildren()) {
                cities++;
                for (AddressBean district : city.getChildren()) {
                    districts++;
                    assertTrue(district.getId(), district.getId().startsWith(province.getId().substring(0, 2)));
                }
            }
        }
        // Exact totals: any change to the bundled data must update these three numbers.
        assertEquals(34, provinces.size());
        assertEquals(338, cities);
        assertEquals(1024, districts);
        // The first province's first child is the city, and index 5 among its districts is
        // expected to be Haidian.
        AddressBean beijing = provinces.get(0).getChildren().get(0);
        assertEquals("北京市", beijing.getName());
        assertEquals("海淀区", beijing.getChildren().get(5).getName());
    }

    @Test
    public void deviceAppAndStoreQueriesAndTheAsyncHelperAnswer() {
        // A fixed Android ID lets both CommonData and DeviceInfoUtils be checked against the same
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        PackageInfo store = new PackageInfo();
        store.packageName = "com.xiaomi.market";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.enabled = true;
        // The package is installed enabled and without system flags. With the manufacturer set, it
        // is expected as the vendor store and in both non-system app lists.
        shadowOf(app.getPackageManager()).installPackage(store);
        ShadowBuild.setManufacturer("Xiaomi");

        assertEquals("com.xiaomi.market", CommonData.getVendorStorePackage(app));
        assertEquals("1.0.0", CommonData.getVersion(app));
        assertEquals("a1b2c3", CommonData.getAndroidId(app));
        DeviceInfoUtils.DeviceInfo device = DeviceInfoUtils.getDeviceInfo(app);
        assertEquals("a1b2c3", device.androidId);
        assertEquals(1, device.os);
        boolean listed = false;
        for (AppInfo info : DeviceInfoUtils.getNonSystemApps(app)) {
            // |= keeps listed true once the store package has been seen, whatever follows.
            listed |= info.pkg.equals("com.xiaomi.market");
        }
        assertTrue(listed);
        assertTrue(DeviceInfoUtils.getNonSystemPachageApps(app).contains("com.xiaomi.market"));

        App.reset();
        // A one-element array lets the anonymous callback store its result for the poll. Both
        // callbacks write to it, so an error also ends the wait and then shows up as the assertion
        // message.
        String[] reply = new String[1];
        AsyncHttpHelper.getAsync(DataManager.url + DataManager.getVersionCheck,
                Collections.singletonMap("versionCode", "1.0.0"), new AsyncHttpHelper.AsyncCallback() {
                    @Override
                    public void onSuccess(String response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onError(String error) {
                        reply[0] = error;
                    }
                });
        Await.until(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("\"hasNewVersion\":true"));
    }
}
