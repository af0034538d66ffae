/*
 * Shows one category's products in a RecyclerView and pages through them with the adapter's
 * load-more module. page is the next page to fetch. request asks getData for it, and the callback
 * replaces the list on page 1 or appends after it, then advances page. NestedViewPagerView drives
 * refreshes through reload for the visible page and setReload for the others, which onResume acts
 * on. onDestroyView resets page so a re-created view starts again from the first page.
 */
package com.zalbetor.pinxb.home;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.BeanResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.zalbetor.pinxb.Constants;
import com.zalbetor.pinxb.R;
import com.zalbetor.pinxb.home.bean.GoodsList;
import com.zalbetor.pinxb.home.bean.ProductItemV3;

import java.util.List;

/**
 * Product list for one category tab. Pages hold 10 items and are requested by offset.
 */
public class RecyclerViewFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerBaseAdapter baseAdapter;
    /**
     * 1-based index of the next page to request. It advances only after a response that carried
     * data.
     */
    private int page = 1;
    private Context context;
    private int categoryId;
    private NestedViewPagerView.clickInterface click;
    /**
     * needReload defers a refresh to the next onResume. destroy is true between onDestroyView and
     * onResume and blocks setReload while the view is gone.
     */
    private boolean needReload = false;
    private boolean destroy = false;

    /**
     * Marks the page only when its view has been created and not destroyed.
     */
    public void setReload() {
        if (baseAdapter != null && !destroy) {
            needReload = true;
        }
    }

    /**
     * MainActivity starts without its saved state, so the framework re-creates no page through
     * this constructor. A page made with it has no click and categoryId 0.
     */
    public RecyclerViewFragment() {
    }

    public RecyclerViewFragment(NestedViewPagerView.clickInterface click, int categoryId) {
        this.categoryId = categoryId;
        this.click = click;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made on each view creation. The loading header stays until the first
        // response arrives.
        baseAdapter = new RecyclerBaseAdapter(click);
        baseAdapter.setAnimationEnable(true);
        baseAdapter.setHeaderView(getLayoutInflater().inflate(R.layout.recycler_loading, recyclerView, false));

        baseAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                request();
            }
        });

        baseAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, but not when the first page
        // doesn't fill the screen.
        baseAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(baseAdapter);
        // Requests the page held in page, which is 1 on first creation and after onDestroyView.
        request();
        return view;
    }

    /**
     * Called for the visible tab. It restarts from the first page, whose response replaces the
     * list.
     */
    public void reload() {
        page = 1;
        request();
    }

    @Override
    public void onResume() {
        super.onResume();
        destroy = false;
        if (needReload) {
            page = 1;
            request();
            needReload = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("DESTROY", categoryId + " ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("DESTROY VIEW", categoryId + " ");
        page = 1;
        destroy = true;
    }

    /**
     * Does nothing until onCreateView has built the adapter. It re-enables load-more, which
     * loadMoreEnd may have closed, and inflates the empty view before the asynchronous call.
     */
    private void request() {
        if (baseAdapter == null) {
            return;
        }
        baseAdapter.getLoadMoreModule().setEnableLoadMore(true);
        final View emptyView = getLayoutInflater().inflate(R.layout.recycler_empty, recyclerView, false);
        getData(new RequestCallback() {
            @Override
            public void response(List<ProductItemV3> data) {
                baseAdapter.removeAllHeaderView();
                // When the first page has no data, the list is cleared, the empty view is shown
                // and page stays 1.
                if (page == 1) {
                    if (data == null) {
                        baseAdapter.setList(null);
                        baseAdapter.setEmptyView(emptyView);
                        return;
                    }
                    baseAdapter.setList(data);
                } else {
                    // When a later page has no data, load-more is ended, so no further pages are
                    // fetched until request enables it again.
                    if (data == null) {
                        baseAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    baseAdapter.addData(data);
                    baseAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Reached only with data, e.g. after page 2 arrives page becomes 3.
                page++;
            }
        });
    }

    public interface RequestCallback {
        void response(List<ProductItemV3> data);
    }

    /**
     * Sends categoryId, the offset (page - 1) * 10 (page 3 gives indexSize 20) and the device's
     * ANDROID_ID. The access token is added only when one is set.
     */
    private void getData(RequestCallback callback) {
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        String url = Constants.DOMAIN + "/product/category/goods";
        Parameter parameter = new Parameter()
                .add("id", categoryId)
                .add("indexSize", (page - 1) * 10)
                .add("device_type", "IMEI")
                .add("device_id", deviceId);

        if (Constants.ACCESS_TOKEN != null && !Constants.ACCESS_TOKEN.isEmpty()) {
            parameter.add("access-token", Constants.ACCESS_TOKEN);
        }

        Log.i("REQUEST PRODUCT", url);

        // Uses the context stored in onCreateView.
        HttpRequest.GET(context, url, null, parameter, new BeanResponseListener<GoodsList>() {
            @Override
            public void onResponse(GoodsList resultEntity, Exception error) {
                // A failed later page waits for a tap on the list's footer to retry; on the first
                // page an error is reported as null data.
                if (error != null && page > 1) {
                    baseAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                callback.response(error == null ? resultEntity.getData() : null);
            }
        });
    }
}
