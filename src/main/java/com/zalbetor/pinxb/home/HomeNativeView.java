/*
 * React Native view manager, registered under the name NativeHome, that creates a
 * NestedViewPagerView for each JS element and passes the hotWords, title, banner and bannerItems
 * props straight to it. It also declares the bubbling events the view may emit, mapping each
 * native event name to the JS prop that receives it. It maps the "reload" command to id 1001,
 * which receiveCommand turns into a reload of the target view.
 */
package com.zalbetor.pinxb.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class HomeNativeView extends SimpleViewManager<NestedViewPagerView> {
    /**
     * Overwritten on every createViewInstance, so when several NativeHome elements exist getView
     * returns only the one created last.
     */
    private NestedViewPagerView view;

    public NestedViewPagerView getView() {
        return view;
    }

    @NonNull
    @Override
    protected NestedViewPagerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The view is built from the current activity rather than the themed context, and the
        // React context is handed over separately afterwards.
        view = new NestedViewPagerView(reactContext.getCurrentActivity());
        view.setReactContext(reactContext);

        return view;
    }

    @ReactProp(name = "hotWords")
    public void setHotWords(NestedViewPagerView view, ReadableMap hotWords) {
        view.setHotWords(hotWords);
    }

    @ReactProp(name = "title")
    public void setTitle(NestedViewPagerView view, ReadableMap title) {
        // A null title, as sent when the prop is cleared on the JS side, is dropped so the view
        // keeps its previous title; the other setters pass null on to the view unchanged.
        if(title == null){
            return;
        }
        view.setTitle(title);
    }

    @ReactProp(name = "banner")
    public void setBanner(NestedViewPagerView view, ReadableMap banner) {
        view.setBanner(banner);
    }
    @ReactProp(name = "bannerItems")
    public void setItems(NestedViewPagerView view, ReadableArray items) {
        view.setItems(items);
    }

    //props结束

    //事件注册
    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Each key is the event name that native code emits, and its bubbled value is the JS prop
        // that receives it; for example, NATIVE_BANNER_CLICK reaches the nativeBannerClick prop.
        return MapBuilder.<String, Object>builder()
                .put(
                        "NATIVE_CLICK",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "nativeClick")))
                .put(
                        "NATIVE_SEARCH_CLICK",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "nativeSearchClick")))
                .put(
                        "NATIVE_VIDEO_CLICK",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "nativeVideoClick")))
                .put(
                        "NATIVE_ITEM_CLICK",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "nativeItemClick")))

                .put(
                        "NATIVE_BANNER_CLICK",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "nativeBannerClick")))
                .put(
                        "NATIVE_CHECKIN_CLICK",
                        MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "nativeCheckInClick")))
                .build();
    }
    //command
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS looks up command names here, so dispatching "reload" arrives in receiveCommand as id
        // 1001.
        return MapBuilder.<String, Integer>builder()
                .put("reload", 1001)
                .build();
    }
    //接受命令
    @Override
    public void receiveCommand(
            @NonNull NestedViewPagerView root,
            int commandId,
            @Nullable ReadableArray args) {
        // This id must match the value registered in getCommandsMap; any other id falls through
        // and does nothing.
        switch (commandId) {
            case 1001:
                root.reload();
                break;
        }
    }
    @NonNull
    @Override
    public String getName() {
        // JS refers to this component by this name when requiring the native view.
        return "NativeHome";
    }
}
