/*
 * Robolectric tests of the NativeHome view against a local ApiServer. Before each test, start()
 * opens a fresh server, clears the static access token and takes the NativeHome manager from a new
 * JsSide. render() points CarrieLogin at the server and creates the view. The page, list and
 * scrollToEnd helpers poll until fragments, rows or load-more states appear. server.goodsQueries
 * records each goods request's parameters, and lastQuery reads the newest of them. render must run
 * before the helpers, because they all read home.
 */
package com.zalbetor.pinxb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.android.material.tabs.TabLayout;
import com.zalbetor.pinxb.Constants;
import com.zalbetor.pinxb.JsSide;
import com.zalbetor.pinxb.MainActivity;
import com.zalbetor.pinxb.R;
import com.zalbetor.pinxb.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ApiServer server;
    private JsSide js;
    private HomeNativeView manager;
    private NestedViewPagerView home;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, which is why the domain is built from
        // getPort() rather than a fixed number.
        server = ApiServer.start(0);
        // The token is static, so it is reset here or one test's value would carry into the next;
        // the failure test relies on the empty token sending no access-token key.
        Constants.ACCESS_TOKEN = "";
        js = new JsSide();
        manager = (HomeNativeView) js.host.getViewManager("NativeHome");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** JavaScript renders NativeHome in the current MainActivity once the domain is set. */
    private void render() {
        js.carrieLogin().setDomain("http://127.0.0.1:" + server.getPort());
        home = (NestedViewPagerView) js.host.createView("NativeHome");
        ((MainActivity) home.getContext()).setContentView(home);
    }

    /** The product list of tab index once its first answer has arrived. */
    private RecyclerBaseAdapter page(int index) {
        // Both conditions are needed: the fragment must exist at this index and its view must be
        // created, or list(index) would hit a null view.
        JsSide.waitFor(() -> home.fragments.size() > index && home.fragments.get(index).getView() != null);
        RecyclerView list = list(index);
        // The tests treat "no header layout and a holder bound at position 0" as the first page
        // having arrived; waiting on the adapter alone could return before any row is laid out.
        JsSide.waitFor(() -> !((RecyclerBaseAdapter) list.getAdapter()).hasHeaderLayout()
                && list.findViewHolderForAdapterPosition(0) != null);
        return (RecyclerBaseAdapter) list.getAdapter();
    }

    private RecyclerView list(int index) {
        return home.fragments.get(index).getView().findViewById(R.id.recycler_view);
    }

    /** Scrolls to the end of the list, which asks for the next page, until the answer shows. */
    private void scrollToEnd(RecyclerBaseAdapter adapter, BooleanSupplier answered) {
        // Reaching the last adapter position is what makes the load-more module request the next
        // page; answered must describe the expected outcome, such as a row count or a load-more
        // status.
        adapter.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
        JsSide.waitFor(answered);
    }

    private static boolean ended(RecyclerBaseAdapter adapter) {
        // End is the state the tests expect after a page comes back with null data.
        return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
    }

    private Map<String, String> lastQuery() {
        // Throws IndexOutOfBoundsException if no goods request has been recorded yet, so call it
        // only after a page has loaded.
        return server.goodsQueries.get(server.goodsQueries.size() - 1);
    }

    @Test
    public void categoriesWithAnIdBecomeTabsAndThePlaceholderHides() {
        render();
        // Before categories arrive there are no tabs, only the placeholder.
        assertNull(home.findViewById(R.id.tablayout));
        page(0);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText());
        assertEquals("女装", tabs.getTabAt(1).getText());
        assertEquals("数码", tabs.getTabAt(2).getText());
    }

    @Test
    public void placeholderStaysWhenCategoriesFail() throws Exception {
        // The server is stopped before render, so the category request fails; settle lets that
        // failure finish before the checks.
        server.stop();
        render();
        JsSide.settle();
        assertNull(home.findViewById(R.id.tablayout));
        assertNotNull(home.findViewById(R.id.base_layout));
    }

    @Test
    public void pagesLoadUntilNullDataEndsLoading() {
        // Set before render so that even the first request carries the token checked below.
        Constants.ACCESS_TOKEN = "token-1";
        render();
        RecyclerBaseAdapter adapter = page(0);
        assertEquals(10, adapter.getData().size());
        assertEquals("1", lastQuery().get("id"));
        assertEquals("0", lastQuery().get("indexSize"));
        assertEquals("IMEI", lastQuery().get("device_type"));
        assertTrue(lastQuery().containsKey("device_id"));
        assertEquals("token-1", lastQuery().get("access-token"));

        scrollToEnd(adapter, () -> adapter.getData().size() == 13);
        // Offsets step by 10 per request whatever came back: page one is sent at 0 and returns 10
        // rows; the request at 10 returns 3 more (13); the one at 20 gets null data, which ends
        // loading and adds nothing.
        assertEquals("10", lastQuery().get("indexSize"));
        scrollToEnd(adapter, () -> ended(adapter));
        assertEquals("20", lastQuery().get("indexSize"));
        assertEquals(13, adapter.getData().size());
    }

    @Test
    public void failedPageShowsLoadFailureAndEmptyCategoryShowsEmptyView() throws Exception {
        render();
        RecyclerBaseAdapter first = page(0);
        assertFalse(lastQuery().containsKey("access-token"));
        server.stop();
        // The next-page request fails against the stopped server, and the 10 rows already shown
        // must stay.
        scrollToEnd(first, () -> first.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertEquals(10, first.getData().size());

        // A restarted server gets a new port, so the domain must be set again before another tab
        // loads.
        server = ApiServer.start(0);
        js.carrieLogin().setDomain("http://127.0.0.1:" + server.getPort());
        ((ViewPager2) home.findViewById(R.id.combo_content_view)).setCurrentItem(2);
        RecyclerBaseAdapter empty = page(2);
        assertTrue(empty.getData().isEmpty());
        assertTrue(empty.hasEmptyView());
    }

    @Test
    public void rowsShowTheProductAndTapsReachJs() {
        render();
        RecyclerBaseAdapter adapter = page(0);
        View row = list(0).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("纯棉短袖T恤", text(row, R.id.item_title));
        assertEquals("补贴 ¥0.5", text(row, R.id.item_earn));
        assertEquals("月销137", text(row, R.id.item_monthly_sales));
        assertEquals("¥29.9", text(row, R.id.item_origin_price));
        assertEquals("¥24.4", text(row, R.id.item_discount_price));
        assertEquals("5.0元券", text(row, R.id.item_coupon));

        row.performClick();
        // realPrice is compared as a plain number string, without the ¥ shown in the row.
        JavaOnlyMap click = js.last("NATIVE_CLICK");
        assertEquals("600000000001", click.getString("itemId"));
        assertEquals("纯棉短袖T恤", click.getString("title"));
        assertEquals("24.4", click.getString("realPrice"));
        // assertEquals(Object, Object) compares against Integer 1, so a Long or Double value for
        // shopType would fail.
        assertEquals(1, click.get("shopType"));
    }

    @Test
    public void recycledRowShowsTheCouponOfTheNextItem() {
        render();
        RecyclerBaseAdapter adapter = page(0);
        int noCoupon = 0;
        // Finds the first item without a coupon; if every item had a coupon, get would run past
        // the end and throw.
        while (adapter.getData().get(noCoupon).getCouponPrice() != 0) {
            noCoupon++;
        }
        RecyclerView.ViewHolder holder = list(0).findViewHolderForAdapterPosition(0);
        // Binding one holder to a coupon-less item and then back to item 0, as recycling does,
        // checks that the coupon is both hidden and shown again, not only hidden.
        adapter.onBindViewHolder((com.chad.library.adapter.base.viewholder.BaseViewHolder) holder, noCoupon);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_coupon).getVisibility());
        adapter.onBindViewHolder((com.chad.library.adapter.base.viewholder.BaseViewHolder) holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.item_coupon).getVisibility());
    }

    @Test
    public void searchVideoAndCheckInTapsReachJs() {
        render();
        home.findViewById(R.id.search_layout).performClick();
        assertNotNull(js.last("NATIVE_SEARCH_CLICK"));
        // Clearing here makes calls().get(0) the top-bar search tap, whose first argument must be
        // the view's id.
        js.calls().clear();
        home.findViewById(R.id.linearlayout_home_search_top).performClick();
        assertNotNull(js.last("NATIVE_SEARCH_CLICK"));
        home.findViewById(R.id.linearLayout_video).performClick();
        assertNotNull(js.last("NATIVE_VIDEO_CLICK"));
        home.findViewById(R.id.textView_checkIn).performClick();
        assertNotNull(js.last("NATIVE_CHECKIN_CLICK"));
        assertEquals(home.getId(), js.calls().get(0)[0]);
    }

    @Test
    public void titlePropKeepsMissingTextsAndIgnoresNull() throws Exception {
        render();
        manager.updateProperty(home, "title", JavaOnlyMap.of("title", "今日推荐", "subtitle", "每日更新"));
        // The second map has no subtitle, so the subtitle from the first update must survive, and
        // the null update below must change nothing.
        manager.updateProperty(home, "title", JavaOnlyMap.of("title", "明日推荐"));
        manager.updateProperty(home, "title", null);
        assertEquals("明日推荐", text(home, R.id.title));
        assertEquals("每日更新", text(home, R.id.subTitle));
    }

    @Test
    public void bannerPropShowsTheImageAndItsTapReachesJs() throws Exception {
        render();
        // The banner image exists only once a banner prop has been applied.
        assertNull(home.findViewById(R.id.banner_image));
        manager.updateProperty(home, "banner", JavaOnlyMap.of("img", "banner.png"));
        home.findViewById(R.id.banner_image).performClick();
        assertNotNull(js.last("NATIVE_BANNER_CLICK"));

        NestedViewPagerView other = (NestedViewPagerView) js.host.createView("NativeHome");
        // On a fresh view, a null banner is still expected to leave a banner image in place.
        manager.updateProperty(other, "banner", null);
        assertNotNull(other.findViewById(R.id.banner_image));
    }

    @Test
    public void bannerItemsPropFillsTheRowAndTapsSendTheirUrl() throws Exception {
        render();
        manager.updateProperty(home, "bannerItems", JavaOnlyArray.of(
                JavaOnlyMap.of("img", "a.png", "title", "签到", "url", "app://checkin"),
                JavaOnlyMap.of("img", "b.png", "title", "会员", "url", "app://vip")));
        com.google.android.flexbox.FlexboxLayout row = home.findViewById(R.id.banner_layout);
        // One child per item, in array order, so child 1 is the "vip" entry.
        assertEquals(2, row.getChildCount());
        assertEquals("会员", text(row.getChildAt(1), R.id.banner_item_text));
        row.getChildAt(1).performClick();
        assertEquals("app://vip", js.last("NATIVE_ITEM_CLICK").getString("url"));
    }

    @Test
    public void reloadCommandRefetchesTheVisibleTabNowAndTheOthersWhenResumed() {
        render();
        page(0);
        ViewPager2 pager = home.findViewById(R.id.combo_content_view);
        pager.setCurrentItem(1);
        page(1);
        pager.setCurrentItem(0);
        RecyclerBaseAdapter adapter = page(0);
        scrollToEnd(adapter, () -> adapter.getData().size() == 13);
        // Queries are recorded in order, so goodsQueries.get(before) is the first request made by
        // the reload.
        int before = server.goodsQueries.size();
        // A second NativeHome now exists, so the command must act on the view it is given.
        js.host.createView("NativeHome");
        manager.receiveCommand(home, manager.getCommandsMap().get("reload"), null);
        // Back to 10 rows means the reload replaced the 13 rows with page one instead of appending
        // to them.
        JsSide.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("0", server.goodsQueries.get(before).get("indexSize"));
        pager.setCurrentItem(1);
        // Tab 1, with category id "2", is refetched from offset 0 only once it becomes visible
        // again.
        JsSide.waitFor(() -> "2".equals(lastQuery().get("id")));
        assertEquals("0", lastQuery().get("indexSize"));
    }

    @Test
    public void recreatedActivityRestoresNoPageWithoutItsClickCallback() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        render();
        page(0);
        // recreate destroys and rebuilds the activity with its saved state; no
        // RecyclerViewFragment may be restored from it.
        controller.recreate();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof RecyclerViewFragment);
        }
    }

    @Test
    public void headerScrollsOutBeforeTheListAndTheTopBarTakesOver() {
        render();
        page(0);
        RecyclerView list = list(0);
        View header = ((ComboScrollLayout) home.findViewById(R.id.base_layout)).getChildAt(0);
        View topBar = home.findViewById(R.id.linearlayout_home_search_top);
        View checkIn = home.findViewById(R.id.textView_checkIn);
        // consumed[1] receives the vertical pixels the parent takes before the list scrolls.
        int[] consumed = new int[2];
        list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // The parent takes exactly the header height and leaves the extra 50 to the list; once the
        // header is gone, the top bar replaces the check-in button.
        list.dispatchNestedPreScroll(0, header.getHeight() + 50, consumed, null, ViewCompat.TYPE_TOUCH);
        assertEquals(header.getHeight(), consumed[1]);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(View.GONE, checkIn.getVisibility());

        list.scrollBy(0, 300);
        consumed[1] = 0;
        // The list is scrolled down 300, so an upward drag of 50 is left to the list and the
        // parent takes none of it.
        list.dispatchNestedPreScroll(0, -50, consumed, null, ViewCompat.TYPE_TOUCH);
        assertEquals(0, consumed[1]);
        list.scrollToPosition(0);
        JsSide.waitFor(() -> !list.canScrollVertically(-1));
        // Only once the list is at its top does pulling down the header's height bring the header
        // back, and the top bar hides again.
        list.dispatchNestedPreScroll(0, -header.getHeight(), consumed, null, ViewCompat.TYPE_TOUCH);
        assertEquals(View.GONE, topBar.getVisibility());
        assertEquals(View.VISIBLE, checkIn.getVisibility());
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing (null view) or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
