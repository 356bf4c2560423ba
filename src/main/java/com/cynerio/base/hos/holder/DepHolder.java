/*
 * Binds a department row that shows its name and shows the description only when it is non-empty.
 */
package com.cynerio.base.hos.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.Dep;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class DepHolder extends TzjViewHolder<Dep> {
    private TextView name = bind(R.id.name);
    private TextView description = bind(R.id.description);
    private TextView lable = bind(R.id.lable);

    public DepHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(TzjAdapter adapter, Dep item, int position) {
        super.onBind(adapter, item, position);

        name.setText(item.getDepartmentName());
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // last bound item left on it.
        if (TextUtils.isEmpty(item.getDeptDescription())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(item.getDeptDescription());
        }
    }
}
