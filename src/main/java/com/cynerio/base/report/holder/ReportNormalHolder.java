/*
 * Binds one Report.Item as a table row of name, value and normal range. Rows whose value contains
 * 结果 are shaded, and values above or below range get an arrow and a colour.
 */
package com.cynerio.base.report.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.report.R;
import com.cynerio.base.report.entity.Report;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class ReportNormalHolder extends TzjViewHolder<Report.Item> {
    private TextView type = bind(R.id.type);
    private TextView result = bind(R.id.result);

    /**
     * Cached from the item view in the constructor so onBind can look up colours without asking
     * the view again.
     */
    private Resources resources;

    private TextView normal = bind(R.id.normal);

    public ReportNormalHolder(View view) {
        super(view);
        resources = view.getResources();
    }

    @Override
    public void onBind(TzjAdapter adapter, Report.Item normalReport, int pos) {
        super.onBind(adapter, normalReport, pos);
        // Both branches set all three backgrounds because holders are reused, and a cell left
        // unset would keep the previous item's gray or white.
        if (normalReport.value().contains("结果")) {
            type.setBackgroundResource(R.color.gray);
            result.setBackgroundResource(R.color.gray);
            normal.setBackgroundResource(R.color.gray);
        } else {
            type.setBackgroundResource(R.color.white);
            result.setBackgroundResource(R.color.white);
            normal.setBackgroundResource(R.color.white);
        }
        type.setText(normalReport.name());
        // The sign of result() picks the marker. For example, 1 gives the value plus ↑ in red, -1
        // gives ↓ in green, and 0 shows the plain value in black.
        if (normalReport.result() > 0) {
            result.setText(normalReport.value() + "↑");
            result.setTextColor(resources.getColor(R.color.red));
        } else if (normalReport.result() < 0) {
            result.setText(normalReport.value() + "↓");
            result.setTextColor(resources.getColor(R.color.green));
        } else {
            result.setText(normalReport.value());
            result.setTextColor(resources.getColor(R.color.text_black));
        }

        normal.setText(normalReport.range());
    }
}
