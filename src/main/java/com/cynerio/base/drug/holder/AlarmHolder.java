package com.cynerio.base.drug.holder;

import android.view.View;
import android.widget.TextView;

import com.cynerio.base.drug.R;
import com.cynerio.base.drug.entity.AlarmDrug;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * One drug reminder row: the drug with its dose, and its remind times. Swiping it open shows
 * delete, whose click goes to the list's OnClickIndexListener.
 */
public class AlarmHolder extends TzjViewHolder<AlarmDrug> {

    private TextView name;
    private TextView time;
    private View delete;

    public AlarmHolder(View itemView) {
        super(itemView);
        name = bind(R.id.name);
        time = bind(R.id.time);
        delete = bind(R.id.delete);
    }

    @Override
    public void onBind(TzjAdapter adapter, AlarmDrug alarmDrug, int position) {
        super.onBind(adapter, alarmDrug, position);
        name.setText(alarmDrug.getDrugName() + " " + alarmDrug.getDrugNumber() + alarmDrug.getDrugUnit());
        time.setText(alarmDrug.gitRemindTimes());
        setOnClickListener(delete, position);
    }
}
