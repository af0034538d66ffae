/*
 * Tests CarrieLogin's helper methods as JavaScript calls them through JsSide: cache size and
 * clearing, APK install with and without the unknown-sources permission, the permission query,
 * exiting, and setting the domain and token. Callback methods get a lambda that stores its
 * arguments in called, which each test compares with the expected array. Each test builds a fresh
 * MainActivity, and reset afterwards clears the package-manager permission and the static
 * Constants, which would otherwise carry into the next test.
 */
package com.zalbetor.pinxb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CarrieLoginHelpersTest {
    /**
     * The APK MIME type, used both for the installer's intent filter and for checking the install
     * intent.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private final JsSide js = new JsSide();
    private Object[] called;

    /** Robolectric does not reset canRequestPackageInstalls between tests, nor does anything reset Constants. */
    @After
    public void reset() {
        shadowOf(js.app.getPackageManager()).setCanRequestPackageInstalls(false);
        Constants.DOMAIN = "";
        Constants.ACCESS_TOKEN = "";
    }

    /** Mounted storage; 1536 bytes in the activity's internal cache and 3000 in its external cache. */
    private File[] fillCaches() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One file in each of the activity's caches, so the size and clearing tests cover both
        // directories.
        File[] files = {new File(js.activity.getCacheDir(), "a"), new File(js.activity.getExternalCacheDir(), "b")};
        Files.write(files[0].toPath(), new byte[1536]);
        Files.write(files[1].toPath(), new byte[3000]);
        return files;
    }

    @Test
    public void getCacheSizeFormatsInternalPlusExternalCache() throws IOException {
        fillCaches();
        js.carrieLogin().getCacheSize(args -> called = args);
        // The expected size is the sum, 1536 + 3000 = 4536 bytes, formatted by the same
        // DataCleanManagerUtils helper, so the test does not depend on the format; the second
        // callback argument is an empty string.
        assertArrayEquals(new Object[]{DataCleanManagerUtils.getFormatSize(1536 + 3000), ""}, called);
    }

    @Test
    public void runClearCacheDeletesBothCachesThenCallsBack() throws IOException {
        File[] files = fillCaches();
        js.carrieLogin().runClearCache(args -> called = args);
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertArrayEquals(new Object[]{""}, called);
    }

    @Test
    public void installApkWithoutPermissionOpensItsSettingsPage() {
        js.carrieLogin().installApk(js.activity.getCacheDir() + "/app.apk");
        // Without the permission, installApk starts this package's unknown-sources settings page
        // for a result with request code 10086 rather than starting the installer.
        ShadowActivity.IntentForResult request = shadowOf(js.activity).getNextStartedActivityForResult();
        assertEquals(10086, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.getAction());
        assertEquals("package:com.zalbetor.pinxb", request.intent.getDataString());
    }

    @Test
    public void installApkWithPermissionStartsTheInstallerOnAContentUri() throws Exception {
        ShadowPackageManager pm = shadowOf(js.app.getPackageManager());
        // Grants the permission and registers an installer activity that handles ACTION_VIEW for
        // the APK type in the default category, so the install intent has an activity to resolve
        // to.
        pm.setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_VIEW, APK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(installer, filter);

        js.carrieLogin().installApk(js.activity.getCacheDir() + "/app.apk");
        Intent install = shadowOf(js.app).getNextStartedActivity();
        // A file directly under the cache directory maps to the fileprovider's "cache" path, and
        // the intent grants read permission so the installer can open that content uri.
        assertEquals("content://com.zalbetor.pinxb.fileprovider/cache/app.apk", install.getDataString());
        assertEquals(APK, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void hasUnKnowSourceTellsWhetherThisAppMayInstall() {
        // Without a grant the query answers false; after the grant it answers true.
        js.carrieLogin().hasUnKnowSource(args -> called = args);
        assertArrayEquals(new Object[]{false}, called);
        shadowOf(js.app.getPackageManager()).setCanRequestPackageInstalls(true);
        js.carrieLogin().hasUnKnowSource(args -> called = args);
        assertArrayEquals(new Object[]{true}, called);
    }

    @Test
    public void exitApplicationFinishesTheCurrentActivity() {
        js.carrieLogin().exitApplication();
        assertTrue(js.activity.isFinishing());
    }

    @Test
    public void setDomainAndSetAccessTokenSetTheConfig() {
        js.carrieLogin().setDomain("http://api.example");
        js.carrieLogin().setAccessToken("tok");
        assertEquals("http://api.example", Constants.DOMAIN);
        assertEquals("tok", Constants.ACCESS_TOKEN);
    }
}
