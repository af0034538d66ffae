/*
 * Runs the app end to end under Robolectric against a local ApiServer, with JsSide standing in for
 * JavaScript. It starts MainActivity, points CarrieLogin's domain at the server's port, builds the
 * NativeHome view through the React instance manager and makes it the activity's content. It then
 * runs the main looper until the tabs and the first product row exist, prints the tab titles and
 * the first three products, taps the first product and prints the NATIVE_CLICK payload. The
 * finally block stops the server even when a wait times out.
 */
package com.zalbetor.pinxb;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalbetor.pinxb.home.NestedViewPagerView;
import com.zalbetor.pinxb.home.RecyclerBaseAdapter;
import com.zalbetor.pinxb.home.bean.ProductItemV3;
import com.zalbetor.pinxb.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and does the JavaScript side's part: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            JsSide js = new JsSide();
            System.out.println("Started " + js.activity.getClass().getSimpleName() + " with modules CarrieLogin, PxbNativeMethod, WeiBoModule");
            js.carrieLogin().setDomain("http://127.0.0.1:" + server.getPort());
            NestedViewPagerView home = (NestedViewPagerView) js.host.createView("NativeHome");
            js.activity.setContentView(home);

            // The tabs show once the categories have loaded in place of their placeholder.
            JsSide.waitFor(() -> home.findViewById(R.id.tablayout) != null);
            TabLayout tabs = home.findViewById(R.id.tablayout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
            }
            RecyclerView list = home.findViewById(R.id.recycler_view);
            RecyclerBaseAdapter adapter = (RecyclerBaseAdapter) list.getAdapter();
            // Waits for a bound view holder at position 0 as well as for data, because the tap
            // below needs that row's itemView; subList(0, 3) also needs at least three items.
            JsSide.waitFor(() -> !adapter.getData().isEmpty() && list.findViewHolderForAdapterPosition(0) != null);
            for (ProductItemV3 item : adapter.getData().subList(0, 3)) {
                System.out.println("Product: " + item.getShortTitle() + "  ¥" + item.getRealPrice() + " (¥" + item.getOriginalPrice() + ")");
            }
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            System.out.println("Tapped the first product; JavaScript received NATIVE_CLICK " + js.last("NATIVE_CLICK"));
        } finally {
            server.stop();
        }
    }
}
