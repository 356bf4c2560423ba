/*
 * Binds one vaccination schedule entry, held as a raw JSONObject, to its age, vaccine and dose
 * text views.
 */
package com.cynerio.js.haian.holder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynerio.js.haian.R;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Row for one dose of the vaccination schedule: age, vaccine, which dose.
 */
public class VaccineHolder extends TzjViewHolder<JSONObject> {

    private TextView age, name, dose;

    public VaccineHolder(View itemView) {
        super(itemView);
        // The ids are looked up in the item_vaccine row that VaccineListActivity registers for
        // this holder.
        age = bind(R.id.vaccine_age);
        name = bind(R.id.vaccine_name);
        dose = bind(R.id.vaccine_dose);
    }

    @Override public void onBind(TzjAdapter adapter, JSONObject item, int position) {
        super.onBind(adapter, item, position);
        // getString gives null for a missing key, and the TextView then shows empty text.
        age.setText(item.getString("age"));
        name.setText(item.getString("name"));
        dose.setText(item.getString("dose"));
    }
}
