/*
 * Binds a parent-department entry and highlights it when its position matches the adapter's
 * selectId, which defaults to the first entry once a holder is created. The selected entry gets a
 * white background and theme-coloured text, and every other entry a transparent background and
 * black text.
 */
package com.cynerio.base.hos.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.Dep;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class DepParentHolder extends TzjViewHolder<Dep> {
    private TextView name = bind(R.id.name);
    private Resources resources;

    public DepParentHolder(View itemView) {
        super(itemView);
        // Cached once so that each bind can look up colours without fetching resources again.
        resources = itemView.getResources();
    }

    @Override
    public void onCreateView(Context context, TzjAdapter adapter, View itemView) {
        super.onCreateView(context, adapter, itemView);
        if (adapter.getSelectId() == -1) {
            adapter.setSelectId(0);
        }
    }

    @Override
    public void onBind(TzjAdapter adapter, Dep item, int position) {
        super.onBind(adapter, item, position);
        name.setText(item.getParentDeptName());
        if (adapter.getSelectId() == position) {
            itemView.setBackgroundResource(R.color.white);
            name.setTextColor(resources.getColor(R.color.theme_text_theme));
        } else {
            itemView.setBackgroundResource(R.color.transparent);
            name.setTextColor(resources.getColor(R.color.theme_text_black));
        }
    }
}
