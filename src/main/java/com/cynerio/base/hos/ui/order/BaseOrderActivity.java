/*
 * Base order screen for a doctor's schedule slot: start chooses ReserverActivity or OrderActivity
 * from the slot's registerFlag and passes the Schedule and DocSchedule as extras. onCreate reads
 * those extras, then initView fills the hospital, department, doctor, time and fee rows and
 * decides whether a treatment card is required. onRefresh keeps the patient name and chosen card
 * in step with UserEnv.CURRENT. commit only checks the card rule; subclasses call it and submit
 * when it returns true, and toOrderActivity brings the user to their order list afterwards.
 */
package com.cynerio.base.hos.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.FindTargetCallBack;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.user.dia.CardListDia;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.adapter.TzjAdapter;

/**
 * 订单基类
 */
public class BaseOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from UserEnv.CURRENT; onRefresh compares the two by reference to notice a change of
     * patient.
     */
    protected CommUser user = UserEnv.CURRENT;
    /**
     * Chosen in the card dialog; set back to null whenever the patient changes.
     */
    protected Card mCard;
    protected Schedule schedule;
    protected DocSchedule docSchedule;

    protected Type.Action type;
    protected TextView name;
    protected TextView card;
    protected TextView hosTv;
    protected TextView dep;
    protected TextView doc;
    protected TextView money;
    protected TextView time;
    protected Hos hos;
    protected TextView typeLab;

    protected View cardLL;

    /**
     * 预约 opens ReserverActivity and 挂号 opens OrderActivity; any other flag shows a toast and
     * starts nothing. The extra keys must match those read in onCreate.
     */
    public static void start(Context context, DocSchedule docSchedule, Schedule schedule) {
        Class<? extends BaseOrderActivity> targetClass;
        if (schedule.registerFlag() == Type.Action.预约) {
            targetClass = ReserverActivity.class;
        } else if (schedule.registerFlag() == Type.Action.挂号) {
            targetClass = OrderActivity.class;
        } else {
            UtilApp.show("订单类型未知");
            return;
        }

        Intent intent = new Intent(context, targetClass);
        intent.putExtra("Schedule", schedule);
        intent.putExtra("DocSchedule", docSchedule);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order);
        // Both extras must be read before initView, which reads schedule and docSchedule directly.
        schedule = getIntent().getParcelableExtra("Schedule");
        docSchedule = getIntent().getParcelableExtra("DocSchedule");
        // initView runs first so the name and card views already exist when refresh updates them.
        initView();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        type = schedule.registerFlag();
        // The hospital is taken from the code currently held in HosConfig, not from the intent.
        hos = Hos.gitHos(HosConfig.init().getHosCode());
        // The title is the enum constant's own name, such as 预约 or 挂号.
        setTitle(type.name());
        name = findViewById(R.id.name);
        card = findViewById(R.id.card);
        hosTv = findViewById(R.id.hos);
        dep = findViewById(R.id.dep);
        doc = findViewById(R.id.doc);
        time = findViewById(R.id.time);
        money = findViewById(R.id.money);
        typeLab = findViewById(R.id.type_lab);
        cardLL = findViewById(R.id.card_ll);
        name.setOnClickListener(this);
        card.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);

        hosTv.setText(hos.getHosName());
        dep.setText(docSchedule.getDepartmentName());
        doc.setText(docSchedule.getExpertName());

        // Sign-in wins over the reservation case: if the hospital needs sign-in for this type, the
        // label says sign-in time even for 预约.
        if (hos.needSign(type)){
            typeLab.setText("签到时间");
        } else if(type == Type.Action.预约){
            typeLab.setText("取号时间");
        }else{
            typeLab.setText("就诊时间");
        }

        // The card row is shown only when the hospital needs a card for this type; commit checks
        // this visibility to decide whether a card is mandatory.
        if (hos.needCard(type)) {
            cardLL.setVisibility(View.VISIBLE);
            card.performLongClick();
        } else {
            cardLL.setVisibility(View.GONE);
        }


        // Date and formatted see time are joined with one space; the fee is shown with 元 appended.
        time.setText(schedule.gitClinicDate() + " " + Schedule.gitSeeTime(schedule.getSeeTime()));
        money.setText(schedule.getTotalFee() + "元");
    }

    @Override
    public void onRefresh() {
        // Reference comparison: once a different patient is chosen, the card picked for the
        // previous one is dropped.
        if (user != UserEnv.CURRENT){
            user = UserEnv.CURRENT;
            mCard = null;
        }
        name.setText(user.getCommUserName());
        if (mCard != null){
            card.setText(mCard.getCardNo());
        }
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commit) {
            commit();
        } else if (id == R.id.name) {
            // Tapping the name opens the patient selector through the router; a newly chosen
            // patient is picked up by onRefresh's check against UserEnv.CURRENT.
            UtilRouter.start("/user/CommUserActivity").navigation(BaseOrderActivity.this, new FindTargetCallBack(BaseOrderActivity.this) {
                @Override
                public void onFind(Context context, Postcard postcard, Intent intent) {
                    start(intent,refresh);
                }
            });
        } else if (id == R.id.card) {
            // The card dialog is built for the current hospital and patient; picking a card stores
            // it and refreshes so its number appears.
            final CardListDia cardListDia = new CardListDia(this, hos.getHosCode(), hos.canRegisterCard(), user);
            cardListDia.setItemClickListener(new TzjAdapter.OnItemClickListener<Card>() {
                @Override
                public void onItemClick(TzjAdapter adapter, View view, int position, Card data) {
                    mCard = data;
                    refresh();
                }
            }).show();
        }
    }

    /**
     * Returns false only when the card row is visible and no card is chosen, after showing a
     * toast; in every other case it returns true.
     */
    protected boolean commit() {
        if (cardLL.getVisibility() == View.VISIBLE){
            if (mCard == null){
                UtilApp.show("请选择就诊卡");
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    protected void toOrderActivity(){
        // Clears the stack back to the main screen, and only once that has arrived does it open
        // MineOrderActivity on top.
        UtilRouter.start("/app/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                UtilRouter.start("/hos/MineOrderActivity").navigation();
            }
        });

    }
}
