/*
 * Row view holder that shows one guided-department result as a hospital name and a department
 * name.
 */
package com.cynerio.js.haian.holder;

import android.view.View;
import android.widget.TextView;

import com.cynerio.base.lib.api.guide.GetPltIntelGuidDept;
import com.cynerio.js.haian.R;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class GuideHolder extends TzjViewHolder<GetPltIntelGuidDept.Rsp> {

    private TextView hos,dep;

    public GuideHolder(View itemView) {
        super(itemView);
        hos = bind(R.id.hosname);
        dep = bind(R.id.depname);
    }

    /**
     * Fills the two text views that the constructor bound, taking the hospital name and the
     * hospital department name from the item.
     */
    @Override public void onBind(TzjAdapter adapter, GetPltIntelGuidDept.Rsp item, int position) {
        super.onBind(adapter, item, position);
        hos.setText(item.getHosName());
        dep.setText(item.getHosDeptName());
    }
}
