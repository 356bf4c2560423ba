/*
 * Binds one HosFunType value to a row, putting its icon resource into the image and its name()
 * into the label.
 */
package com.cynerio.base.lib.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.lib.R;
import com.cynerio.base.lib.entity.HosFunType;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class HosFunHolder extends TzjViewHolder<HosFunType> {

    private ImageView ico;
    private TextView text;

    public HosFunHolder(View itemView) {
        super(itemView);
        ico=bind(R.id.ico);
        text=bind(R.id.text);
    }

    @Override
    public void onBind(TzjAdapter adapter, HosFunType hosFunType, int position) {
        super.onBind(adapter, hosFunType, position);
        ico.setImageResource(hosFunType.getIcoRes());
        // The label comes straight from name(), not from a string resource.
        text.setText(hosFunType.name());
    }
}
