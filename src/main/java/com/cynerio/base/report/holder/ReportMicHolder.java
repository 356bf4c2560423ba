/*
 * Shows one MicReport as a collapsible row, with a text summary on top and a nested
 * TzjRecyclerView listing getAlgresList() below. The constructor wires a click on the whole row
 * that toggles the nested list. onBind fills the summary and replaces the nested list for each
 * item.
 */
package com.cynerio.base.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.report.R;
import com.cynerio.base.report.entity.MicReport;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class ReportMicHolder extends TzjViewHolder<MicReport> {

    private ViewGroup parnt = bind(R.id.linearLayout);

    private TextView result = bind(R.id.result);

    private ImageView more = bind(R.id.more);

    private TzjRecyclerView recyclerView = bind(R.id.recyclerView);

    public ReportMicHolder(View view) {
        super(view);
        recyclerView.setLineLayoutManager();
        parnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state doubles as the collapsed flag, so selected means the
                // nested list is hidden. A click on a collapsed row clears the flag, shows the
                // down arrow and makes the list visible.
                if (more.isSelected()) {
                    more.setSelected(false);
                    more.setImageResource(R.drawable.arrow_down);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    more.setSelected(true);
                    more.setImageResource(R.drawable.arrow_right);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onBind(TzjAdapter adapter, MicReport medicalReport, int pos) {
        // onBind leaves the arrow and the list's visibility untouched, so a reused holder keeps
        // the expanded or collapsed state of the row it showed before.
        super.onBind(adapter, medicalReport, pos);
        result.setText(medicalReport.name() + "\n" + medicalReport.getTestMethods() + "\n" + medicalReport.value());
        recyclerView.setList(medicalReport.getAlgresList());
        recyclerView.notifyDataSetChanged();

    }
}
