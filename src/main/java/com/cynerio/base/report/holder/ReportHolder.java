/*
 * Binds one Report row in a TzjRecyclerView list: the four TextViews are looked up once through
 * bind() as fields when the holder is built, and onBind copies the report's date, hospital name,
 * type and patient name into them each time the row is shown.
 */
package com.cynerio.base.report.holder;

import android.view.View;
import android.widget.TextView;

import com.cynerio.base.report.R;
import com.cynerio.base.report.entity.Report;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class ReportHolder extends TzjViewHolder<Report> {

    private TextView time = bind(R.id.time); // 体检报告时间

    private TextView hos = bind(R.id.hos); // 报告医院

    private TextView type = bind(R.id.type); // 报告类型

    private TextView patient = bind(R.id.patient); // 病人名称

    public ReportHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(TzjAdapter adapter, Report bean, int pos) {
        super.onBind(adapter, bean, pos);
        time.setText(bean.getReportDate());
        hos.setText(bean.getHosName());
        type.setText(bean.getReportType());
        patient.setText(bean.getPatientName());
    }
}
