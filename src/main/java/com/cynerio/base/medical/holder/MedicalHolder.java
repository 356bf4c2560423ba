/*
 * Binds one MedicalItem into a list row built from item_case, showing five of its fields in fixed
 * text views.
 */
package com.cynerio.base.medical.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.base.medical.R;
import com.cynerio.base.medical.entity.MedicalItem;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class MedicalHolder extends TzjViewHolder<MedicalItem> {
    private LinearLayout ll;
    /**
     * The array length sets how many views the constructor looks up, with ids textView1 to
     * textView5 resolved by name.
     */
    private TextView[] tvs=new TextView[5];

    public MedicalHolder(View itemView) {
        super(itemView);
        ll= bind(R.id.linearLayout);
        for (int i=0;i<tvs.length;i++) {
            // The id name is built from i+1, so index 0 binds "textView1" and index 4 binds
            // "textView5".
            tvs[i]=bind(UtilApp.getRid("id","textView"+(i+1)));
        }
    }

    @Override
    public void onBind(TzjAdapter<MedicalItem, ? extends TzjViewHolder<MedicalItem>> adapter, final MedicalItem t, int pos) {
        super.onBind(adapter, t, pos);
        // The index order decides the row layout: time, doctor suggestion, hospital, department,
        // doctor.
        tvs[0].setText(t.getTreatmentTime());
        tvs[1].setText(t.getDoctorSug());
        tvs[2].setText(t.getHosName());
        tvs[3].setText(t.getDeptName());
        tvs[4].setText(t.getDocName());
    }
}
