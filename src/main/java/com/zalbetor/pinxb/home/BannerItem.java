/*
 * Builds one banner entry for a given item by inflating the banner_item layout into this layout,
 * loading the item's image with Glide and showing its title. Taps anywhere on the entry call the
 * supplied click callback with that same item.
 */
package com.zalbetor.pinxb.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zalbetor.pinxb.R;
import com.zalbetor.pinxb.home.bean.Item;

public class BannerItem extends LinearLayout {
    private Context mContext;

    /**
     * The three framework-style constructors only set up the parent layout, so such an instance
     * shows nothing; only the item constructor below inflates and fills the banner.
     */
    public BannerItem(Context context){
        super(context);
        this.mContext = context;

    }
    public BannerItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }
    public BannerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerItem(Context context, Item item, NestedViewPagerView.clickInterface click){

        super(context);
        this.mContext = context;
        // With attachToRoot true, inflate returns this view itself, so the lookups below and the
        // click listener apply to the whole banner.
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_item, this,true);
        ImageView iv = view.findViewById(R.id.banner_item_image);
        Glide.with(view).load(item.getImg()).into(iv);
        TextView tv = view.findViewById(R.id.banner_item_text);
        tv.setText(item.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(item);
            }
        });

    }
}
