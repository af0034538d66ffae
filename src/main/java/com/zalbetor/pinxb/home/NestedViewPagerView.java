/*
 * Native home screen hosted by React Native. It inflates the home layout, sizes the status-bar
 * spacers, and turns taps on the check-in, search, video, banner and product views into events
 * sent to JS under this view's id. On creation it requests the category list over HTTP. When the
 * list arrives it builds one RecyclerViewFragment page per category in the ViewPager2 and names
 * the tabs from the same list. JS pushes content back through setBanner, setTitle and setItems,
 * and calls reload to refresh the pages.
 */
package com.zalbetor.pinxb.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.JsonResponseListener;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.zalbetor.pinxb.Constants;
import com.zalbetor.pinxb.R;
import com.zalbetor.pinxb.home.bean.Item;
import com.zalbetor.pinxb.home.bean.ProductItemV3;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NestedViewPagerView extends RelativeLayout {
    private ReactContext reactContext;
    private TextView textView;
    private LinearLayout bannerView;
    private LinearLayout baseView;
    private RelativeLayout searchLayout;
    private LinearLayout videoLayout;
    private TextView title;
    private TextView subTitle;
    /**
     * The hosting Context, cast to Activity in every constructor. The pager adapter later casts it
     * to FragmentActivity, so the host must be one.
     */
    private Activity mContext;
    private ImageView bannerImage;
    private FlexboxLayout bannerLayout;
    private LinearLayout statusBar;
    private LinearLayout statusBarDefault;
    private ComboScrollLayout baseLayout;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private RecyclerView banner;
    /**
     * bannerScreen covers the banner image until setBanner runs, and productScreen covers the
     * product area until the category request succeeds.
     */
    private ViewSkeletonScreen bannerScreen;
    private ViewSkeletonScreen bannerItemScreen;
    private ViewSkeletonScreen productScreen;
    private TextView checkIn;

    public NestedViewPagerView(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public NestedViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    public NestedViewPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    public NestedViewPagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = (Activity) context;
        init();
    }

    private static final String TAG = "NestedViewPagerActivity";
    /**
     * Pages in tab order, filled by getPageFragments. reload matches them against the ViewPager2's
     * current index.
     */
    public List<RecyclerViewFragment> fragments = new ArrayList<RecyclerViewFragment>();
    private boolean firstLoad = true;

    public void init() {
        // Looks up the platform's status bar height dimension. An id of 0 means it was not found,
        // and the height stays 0.
        int statusBarHeightId = mContext.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            // 获取状态栏高度
            statusBarHeight = mContext.getApplicationContext().getResources().getDimensionPixelSize(statusBarHeightId);
            Log.i("STATUS", statusBarHeight + " //");
        }
        // Inflates with this view as the attached root, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.activity_nested_view_pager, this, true);
        baseLayout = findViewById(R.id.base_layout);
        baseView = findViewById(R.id.linearlayout_home_search_top);
        statusBar = findViewById(R.id.status_bar);
        statusBarDefault = findViewById(R.id.status_bar_default);

        checkIn = this.findViewById(R.id.textView_checkIn);
        checkIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap map = Arguments.createMap();
                // setReactContext must run before any click, since every handler dereferences
                // reactContext.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_CHECKIN_CLICK", map);
            }
        });

        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subTitle);

        // Both status-bar spacers share one params object that is 1 px wide and statusBarHeight
        // tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, statusBarHeight);
        statusBar.setLayoutParams(layoutParams);
        statusBarDefault.setLayoutParams(layoutParams);
        // Hands the search bar container and the check-in view to the scroll layout.
        baseLayout.setBaseView(baseView);
        baseLayout.setCheckInTextView(checkIn);
        searchLayout = findViewById(R.id.search_layout);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerImage = findViewById(R.id.banner_image);
        bannerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_BANNER_CLICK", Arguments.createMap());
            }
        });
        // Shows a skeleton over the banner image until setBanner loads an image or receives null.
        bannerScreen = Skeleton.bind(bannerImage).load(R.layout.home_view_skeleton_product).show();

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(banner);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.combo_content_view);
        videoLayout = findViewById(R.id.linearLayout_video);

        productView = findViewById(R.id.linearLayout_product_list);
        // Covers the product list with a non-shimmering skeleton. It is hidden only when the
        // category request succeeds, so after an error it stays shown.
        productScreen = Skeleton.bind(productView).load(R.layout.home_view_skeleton_product).duration(1000).shimmer(false).color(R.color.shimmer_color).angle(30).show();

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap map = Arguments.createMap();
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_SEARCH_CLICK", map);
            }
        });

        // Tapping the top bar container sends the same NATIVE_SEARCH_CLICK event as the search
        // box.
        baseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap map = Arguments.createMap();
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_SEARCH_CLICK", map);
            }
        });

        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_VIDEO_CLICK", Arguments.createMap());
            }
        });
        // Categories in server order. The response callback fills this list, and the tab mediator
        // reads it later by position, so its order must match the pages.
        final List<JSONObject> category = new ArrayList<JSONObject>();
        Log.i("REQUEST", "START REQUEST" + System.currentTimeMillis());
        // Asynchronous GET with no headers or parameters. When error is non-null nothing is built,
        // and the tabs and pager stay empty.
        HttpRequest.GET(mContext, Constants.DOMAIN + "/product/category/sortList", null, null, new JsonResponseListener() {
            @Override
            public void onResponse(JsonMap jsonMap, Exception error) {
                Log.i("REQUEST", "END REQUEST" + System.currentTimeMillis());
                if (error == null) {
                    // Expects the body's data field to be a JSON array of category objects, each
                    // read later for productCategoryId and name.
                    JsonList list = jsonMap.getList("data");
                    for (int i = 0; i < list.getJsonArray().length(); i++) {
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) list.getJsonArray().get(i);
                            // Only categories with a page get a tab, so titles stay in line with pages.
                            if (obj.has("productCategoryId")) {
                                category.add(obj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Builds one page per kept category and hands the list to the adapter.
                    SimplePagerAdapter adapter = new SimplePagerAdapter((FragmentActivity) mContext, getPageFragments(category));
                    viewPager.setAdapter(adapter);
                    productScreen.hide();
                    // Links tabs to pages. Position n takes the name of category n, and a category
                    // without a name leaves its tab blank after the JSONException is logged.
                    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            try {
                                tab.setText(category.get(position).getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).attach();
                }
            }
        });
    }

    private static boolean isNotch() {
        boolean ret = false;
        try {
            Class<?> aClass = Class.forName("android.os.SystemProperties");
            Method method = aClass.getMethod("getInt", String.class, int.class);
            ret = ((int) method.invoke(null, "ro.miui.notch", 0)) == 1;
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Creates one RecyclerViewFragment per category, keyed by its productCategoryId, and appends
     * it to the shared fragments list, which is then returned. Product taps inside a page go to
     * sendEvent, and the Item overload does nothing. A category whose id can't be read as an int
     * is logged and gets no page.
     */
    public List<RecyclerViewFragment> getPageFragments(List<JSONObject> category) {
        for (int i = 0; i < category.size(); i++) {
            try {
                int categoryId = category.get(i).getInt("productCategoryId");
                fragments.add(new RecyclerViewFragment(new clickInterface() {
                    @Override
                    public void click(ProductItemV3 item) {
                        sendEvent(item);
                    }

                    @Override
                    public void click(Item item) {

                    }
                }, categoryId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fragments;
    }

    /**
     * Click callback with one overload per kind of entry. Product rows use the ProductItemV3 form
     * and banner-row items use the Item form.
     */
    public interface clickInterface {
        void click(ProductItemV3 item);

        void click(Item item);
    }

    /**
     * Refreshes the visible page at once and flags every page through setReload. Pages whose view
     * is alive then request their first page again on their next onResume, while a page whose view
     * is not created or is destroyed ignores the flag.
     */
    public void reload() {
        int currentPage = viewPager.getCurrentItem();
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                RecyclerViewFragment fragment = fragments.get(i);
                if (i == currentPage) {
                    fragment.reload();
                }
                if (fragment != null) {
                    fragment.setReload();
                }
            }
        }
    }

    /**
     * Posted after each layout request. It measures this view at its current width and at most its
     * current height, then lays it out in place. When Constants.HOME_RELOAD is set and Build.MODEL
     * equals the tested string, the bottom is placed 130 px past the current height, for example
     * 1800 becomes 1930. The flag is then cleared, so this happens only once.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            int height = getHeight();
            if (Constants.HOME_RELOAD && Build.MODEL.equals("MI 8")) {
                height = height + 130;
                Constants.HOME_RELOAD = false;
            }
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            layout(getLeft(), getTop(), getRight(), getTop() + height);
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    private LinearLayout productView;

    /**
     * Stores the context that every JS event in this class is sent through.
     */
    public void setReactContext(final ReactContext context) {
        reactContext = context;
    }

    /**
     * Sends a tapped product to JS as NATIVE_CLICK. Several values go under two keys each:
     * monthSales and monthlysales, originalPrice and price, shortTitle and title, shopType and
     * fromtype. Numbers are sent as text via String.valueOf.
     */
    public void sendEvent(ProductItemV3 item) {
        WritableMap map = Arguments.createMap();
        map.putString("itemId", item.getItemId());
        map.putString("shortTitle", item.getShortTitle());
        map.putString("couponId", item.getCouponId());
        map.putString("originalPrice", String.valueOf(item.getOriginalPrice()));
        map.putString("couponStartTime", item.getCouponStartTime());
        map.putString("couponEndTime", item.getCouponEndTime());
        map.putString("monthSales", String.valueOf(item.getMonthSales()));
        map.putString("shopType", String.valueOf(item.getShopType()));

        map.putString("monthlysales", String.valueOf(item.getMonthSales()));
        map.putString("couponPrice", String.valueOf(item.getCouponPrice()));
        map.putString("fromtype", String.valueOf(item.getShopType()));
        map.putString("price", String.valueOf(item.getOriginalPrice()));
        map.putString("realPrice", String.valueOf(item.getRealPrice()));
        // Joins the coupon start and end with a hyphen, so "a" and "b" give "a-b". A null part
        // appears as the text null.
        map.putString("ticketlimit", item.getCouponStartTime() + "-" + item.getCouponEndTime());
        map.putString("title", item.getShortTitle());
        map.putString("couponId", item.getCouponId());
        map.putString("subsidy", String.valueOf(item.getSubsidy()));

        map.putString("shopName", String.valueOf(item.getShopName()));
        // Replaces the string shopType put above, so JS receives shopType as a number.
        map.putInt("shopType", item.getShopType());
        map.putString("serviceScore", String.valueOf(item.getServiceScore()));
        map.putString("shipScore", String.valueOf(item.getShipScore()));
        map.putString("descScore", String.valueOf(item.getDescScore()));
        map.putString("shopLogo", String.valueOf(item.getShopLogo()));
        map.putString("mainPic", String.valueOf(item.getMainPic()));


        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_CLICK", map);
    }

    /**
     * Sends the url of a tapped banner-row item to JS as NATIVE_ITEM_CLICK.
     */
    public void sendBannerEvent(Item item) {
        WritableMap map = Arguments.createMap();
        map.putString("url", item.getUrl());
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "NATIVE_ITEM_CLICK", map);
    }

    /**
     * Loads the banner from the map's img url with Glide and hides the skeleton. A null map hides
     * the skeleton and leaves no image, while a null img leaves the skeleton up.
     */
    public void setBanner(ReadableMap map) {
        if (map == null) {
            bannerScreen.hide();
            return;
        }
        String url = map.getString("img");
        if (url != null) {
            Glide.with(baseLayout)
                    .load(url)
                    .into(bannerImage);
            bannerScreen.hide();
        }

    }

    /**
     * Sets the title and subtitle texts from the map's title and subtitle keys. A null map or a
     * null value keeps the current text.
     */
    public void setTitle(ReadableMap map) {
        if (map == null) {
            return;
        }
        String title = map.getString("title");
        if (title != null) {
            this.title.setText(title);
        }
        String subTitle = map.getString("subtitle");
        if (subTitle != null) {
            this.subTitle.setText(subTitle);
        }
    }

    /**
     * Each map {img, title, url} becomes a BannerItem in the banner row; a tap sends its url.
     */
    public void setItems(ReadableArray items) {
        // Clears the row first, so each call replaces the previous items, and null items leave the
        // row empty.
        bannerLayout.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            ReadableMap map = items.getMap(i);
            Item item = new Item();
            item.setImg(map.getString("img"));
            item.setTitle(map.getString("title"));
            item.setUrl(map.getString("url"));
            bannerLayout.addView(new BannerItem(mContext, item, new clickInterface() {
                @Override
                public void click(ProductItemV3 item) {
                }

                @Override
                public void click(Item item) {
                    sendBannerEvent(item);
                }
            }));
        }
    }

    public void setHotWords(ReadableMap map) {

    }
}
