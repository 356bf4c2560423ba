/*
 * Binds a hospital row: the name, a logo loaded with Glide, and four labels shown or hidden by
 * canRegister, canPay, canReport and canLive.
 */
package com.cynerio.base.hos.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynerio.base.hos.R;
import com.cynerio.base.lib.entity.Hos;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class HosHolder extends TzjViewHolder<Hos> {
    private ImageView hosImg = bind(R.id.hos_img);
    private TextView hosName = bind(R.id.hos_name);
    private TextView registerLable = bind(R.id.hos_register_lable);
    private TextView payLable = bind(R.id.hos_pay_lable);
    private TextView reportLable = bind(R.id.hos_report_lable);
    private TextView liveLable = bind(R.id.hos_live_lable);
    private RequestManager glide;

    public HosHolder(View itemView) {
        super(itemView);
        // Created once per holder and tied to the item view, so image loads follow that view's
        // lifecycle.
        glide = Glide.with(itemView);
    }

    @Override
    public void onBind(TzjAdapter adapter, Hos item, int position) {
        super.onBind(adapter, item, position);
        hosName.setText(item.getHosName());
        // A failed load shows the default hospital icon, and fallback shows the same icon when the
        // URL is null.
        glide.load(item.getHosLogoImgUrl())
                .error(R.drawable.default_hos_ico)
                .fallback(R.drawable.default_hos_ico)
                .into(hosImg);
        registerLable.setVisibility(item.canRegister() ? View.VISIBLE : View.GONE);
        payLable.setVisibility(item.canPay() ? View.VISIBLE : View.GONE);
        reportLable.setVisibility(item.canReport() ? View.VISIBLE : View.GONE);
        liveLable.setVisibility(item.canLive() ? View.VISIBLE : View.GONE);
    }
}
