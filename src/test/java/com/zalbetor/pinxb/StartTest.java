/*
 * Robolectric checks of the app's entry points: the launcher intent resolves to MainActivity, and
 * a JsSide wires the React host to the activity, the native modules and the NativeHome view
 * manager. TestView is expected to show its text layout as content. WXEntryActivity is expected to
 * pass its intent to WeChatModule and finish during setup. Each test builds its own objects, so
 * the tests need no set order.
 */
package com.zalbetor.pinxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.theweflex.react.WeChatModule;
import com.zalbetor.pinxb.home.TestView;
import com.zalbetor.pinxb.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void androidStartsMainActivityOnTheReactHostWithEveryModule() {
        // setPackage limits the query to this app's own launcher activities, so found.get(0)
        // cannot come from another installed package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zalbetor.pinxb");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        JsSide js = new JsSide();
        // assertSame checks identity, so the React context must hold this very activity instance,
        // not just an equal one.
        assertSame(js.activity, js.host.getCurrentReactContext().getCurrentActivity());
        assertTrue(js.host.getNativeModule("CarrieLogin") instanceof CarrieLogin);
        assertTrue(js.host.getNativeModule("PxbNativeMethod") instanceof PxbNativeMethod);
        assertTrue(js.host.getNativeModule("WeiBoModule") instanceof WeiBoModule);
        // The host must return the same manager object the application holds, not a second
        // instance built on lookup.
        assertSame(js.app.getHomeNativeView(), js.host.getViewManager("NativeHome"));
        assertTrue(js.app.getWidth() > 0);
    }

    @Test
    public void testViewShowsItsLayout() {
        TestView view = Robolectric.buildActivity(TestView.class).setup().get();
        TextView content = (TextView) shadowOf(view).getContentView();
        assertEquals("Test", content.getText().toString());
    }

    @Test
    public void weChatCallbackGoesToWeChatModuleThenCloses() {
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The default of 0 makes a missing extra fail the comparison instead of matching by
        // accident.
        assertEquals(1, WeChatModule.getLastIntent().getIntExtra("_wxapi_command_type", 0));
        // isFinishing is true only if the activity called finish while it was being set up.
        assertTrue(entry.isFinishing());
    }
}
