/*
 * Binds one content item to a list row, showing its title as text and loading its image with
 * Glide.
 */
package com.cynerio.base.lib.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynerio.base.lib.R;
import com.cynerio.base.lib.entity.CmsItem;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class CmsHolder extends TzjViewHolder<CmsItem> {

    private ImageView imageView;
    private TextView textView;

    private RequestManager glide;

    public CmsHolder(View itemView) {
        super(itemView);
        imageView = bind(R.id.image);
        textView = bind(R.id.text);
        // Glide.with(itemView) ties image requests to the lifecycle of the view's host, and the
        // manager is kept in a field so that each bind reuses it.
        glide = Glide.with(itemView);

    }

    @Override
    public void onBind(TzjAdapter adapter, CmsItem cmsItem, int position) {
        super.onBind(adapter, cmsItem, position);
        textView.setText(cmsItem.getTitle());
        // The default drawable shows when loading fails (error) or when the image path is null
        // (fallback).
        glide.load(cmsItem.getImagePath()).error(R.drawable.default_80_60).fallback(R.drawable.default_80_60).into(imageView);

    }
}
