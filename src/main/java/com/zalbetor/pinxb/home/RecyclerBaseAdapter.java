/*
 * Binds ProductItemV3 entries into recycler_item rows with load-more support from the base adapter
 * library. Row taps are forwarded to the clickInterface passed in.
 */
package com.zalbetor.pinxb.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbetor.pinxb.R;
import com.zalbetor.pinxb.home.bean.ProductItemV3;

import org.jetbrains.annotations.NotNull;

public class RecyclerBaseAdapter extends BaseQuickAdapter<ProductItemV3, BaseViewHolder> implements LoadMoreModule {
    private NestedViewPagerView.clickInterface click;

    public RecyclerBaseAdapter(NestedViewPagerView.clickInterface click) {
        super(R.layout.recycler_item);
        this.click = click;
    }

    /**
     * Fills one row with its title, subsidy, monthly sales, original and real price, coupon label,
     * main image and shop icon. Images are loaded with Glide.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductItemV3 productItem) {
        ((TextView) holder.getView(R.id.item_title)).setText(productItem.getShortTitle());
        ((TextView) holder.getView(R.id.item_earn)).setText("补贴 ¥" + productItem.getSubsidy());
        ((TextView) holder.getView(R.id.item_monthly_sales)).setText("月销" + productItem.getMonthSales());
        ((TextView) holder.getView(R.id.item_origin_price)).setText("¥" + productItem.getOriginalPrice());
        ((TextView) holder.getView(R.id.item_discount_price)).setText("¥" + productItem.getRealPrice());

        // A coupon price of 0 hides the label, and otherwise it shows the amount, e.g. 5 gives
        // 5元券. Visibility is set in both branches because holders are reused.
        if (productItem.getCouponPrice() == 0) {
            holder.getView(R.id.item_coupon).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_coupon).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.item_coupon)).setText(productItem.getCouponPrice() + "元券");
        }

        ImageView picView = holder.getView(R.id.item_pic);
        Glide.with(holder.itemView).load(productItem.getMainPic()).into(picView);

        // Set again on each bind, so a reused holder forwards the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(productItem);
            }
        });

        ImageView fromView = holder.getView(R.id.item_from);
        // shopType 1 picks one shop icon resource, and every other value picks the other.
        Glide.with(holder.itemView).load(productItem.getShopType() == 1 ? R.mipmap.taobao : R.mipmap.tmall).into(fromView);
    }
}
