/*
 * Binds a doctor's schedule card. It fills the name, title and description, loads the photo with
 * Glide, and sets the register grade, the fee taken from the first schedule and an availability
 * label.
 */
package com.cynerio.base.hos.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.Schedule;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class ScheduleDocHolder extends TzjViewHolder<DocSchedule> {

    private ViewGroup     docLayout = bind(R.id.doc_layout);
    private ImageView     head;

    private TextView      name      = bind(R.id.name);
    private TextView      title     = bind(R.id.title);
    private TextView      state     = bind(R.id.state);
    private TextView      profile   = bind(R.id.profile);
    private TextView      grade     = bind(R.id.grade);
    private TextView      money     = bind(R.id.money);

    private RequestManager glide;

    /**
     * The photo view is looked up directly, and one Glide request manager tied to this item view
     * is created per holder and reused on every bind.
     */
    public ScheduleDocHolder(View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.head);
        glide = Glide.with(itemView);

    }

    @Override
    public void onBind(TzjAdapter adapter, DocSchedule item, int position) {
        super.onBind(adapter, item, position);

        // Every "专家号" occurrence is stripped from the name, because the grade view below shows the
        // register type separately.
        name.setText(item.getExpertName().replaceAll("专家号", ""));
        title.setText(item.getExpertTitle());
        profile.setText(item.getExpertDesc());
        // error and fallback both use default_doc, so a failed load and a null URL both show the
        // placeholder image.
        glide.load(item.getImgUrl())
                .error(R.drawable.default_doc)
                .fallback(R.drawable.default_doc)
                .into(head);

        if (item.common()) {
            grade.setText("普通号");
        } else {
            grade.setText("专家号");
        }

        List<Schedule> items = item.getSchedules();

        String moneyText = "";
        // The fee comes from the first schedule only. An empty schedule list leaves the fee blank
        // instead of keeping a recycled value.
        if (items.size() > 0) {
            moneyText = items.get(0).getTotalFee()+"元";
        }

        money.setText(moneyText);

        // The label reads "有号" when the doctor can be booked. Otherwise it is set to an empty
        // string, which clears text left over from a recycled card.
        if(item.canOrder()) {
            state.setText("有号");
        }else {
            state.setText("");
        }

    }
}
