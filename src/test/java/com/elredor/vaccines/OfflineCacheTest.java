/*
 * Checks that an answer fetched while online is given back by the API client when the device
 * reports no network and the stub server is stopped.
 */
package com.elredor.vaccines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.api.ApiService;
import com.elredor.vaccines.entity.Bannerentity;
import com.elredor.vaccines.util.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    @Test
    public void answerFetchedOnlineComesBackFromTheCacheOffline() {
        AppHelper.server.getPort();
        ApiService api = ApiRetrofit.getInstance().getApiService();
        Bannerentity online = api.getBannerList().toBlocking().single();
        assertEquals(1, online.getCode());
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the app's own network check report offline, which the
        // next line confirms.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetWorkUtils.isNetworkAvailable(RuntimeEnvironment.getApplication()));
        // With the server stopped, an equal answer can only come from what the client kept of the
        // online one; the entities are compared through their toString output.
        AppHelper.withServerDown(() -> {
            Bannerentity offline = api.getBannerList().toBlocking().single();
            assertEquals(online.toString(), offline.toString());
        });
    }
}
