/*
 * Bottom sheet that shows a registration order's total fee and its payment methods, and hands the
 * chosen method back to the caller. The caller builds it with a RegisterSummary.Rsp and attaches
 * listeners through the chained setters. The click handlers read the listener fields only when a
 * click arrives, so a listener set after init still takes effect. Picking a method stamps the
 * order total onto it before it is forwarded.
 */
package com.cynerio.base.hos.pay;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.pay.RegisterSummary;
import com.cynerio.base.hos.entity.PayMethodInfo;
import com.cynerio.base.lib.api.Type;
import com.tzj.baselib.chain.dia.BaseDialog;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

public class PayOrderDia extends BaseDialog {
    private View.OnClickListener listener;
    private TzjAdapter.OnItemClickListener itemListener;
    private TextView mPrice;
    private RegisterSummary.Rsp body;
    private TzjRecyclerView recyclerView ;
    private TextView typeTv;

    private  TextView moneyTv;


    public PayOrderDia(Context context,RegisterSummary.Rsp body) {
        super(context);
        this.body= body;
    }

    @Override
    protected View createView() {
        return getLayoutInflater().inflate(R.layout.dia_pay_order,null);
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        setPadding(0);

        // The cancel listener runs first, and the dialog is dismissed only when one is set; with
        // no listener the button does nothing.
        mRoot.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick(v);
                    dismiss();
                }

            }
        });

        mPrice = mRoot.findViewById(R.id.pay_price_tv);
        mPrice.setText("￥" + body.gitTotalFee() );

        typeTv = mRoot.findViewById(R.id.tv_pay_type);
        moneyTv = mRoot.findViewById(R.id.tv_pay_money);


        recyclerView = mRoot.findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1.0F));
        recyclerView.setLineLayoutManager();

        if (body!=null){
            body.getPayMethodList();
            // The two text views are read side by side, so both strings carry matching line
            // breaks. The fee lands on the second line, next to the self-pay label, and the first
            // label line has a blank counterpart.
            String types ="其中"+"\n"+"自费"+"\n";
            String moneys ="\n￥" + body.gitTotalFee()+"\n";
            typeTv.setText(types);
            moneyTv.setText(moneys);
            recyclerView.setList(body.getPayMethodList());
            recyclerView.notifyDataSetChanged();
        }



        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<PayMethodInfo>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int i, PayMethodInfo payMethodInfo) {
                // WeChat is listed but rejected here with a toast naming the pay type, so the
                // dialog stays open and nothing is forwarded.
                if (payMethodInfo.payType()== Type.PayType.微信){
                    UtilApp.show("暂不支持"+payMethodInfo.payType().name()+"支付");
                    return;
                }
                // The selected method carries the whole order total as its amount before it
                // reaches the listener.
                payMethodInfo.setItemAmt(body.getTotalFee());
                // Without an item listener the choice is only logged and the dialog stays open.
                if (itemListener!=null){
                    Log.e("不为空====","为空");
                    itemListener.onItemClick(adapter,view,i,payMethodInfo);
                    dismiss();
                }else {
                    Log.e("为空====","为空");

                }

            }
        });

    }

    /**
     * Returns this so listeners can be attached in one expression right after construction.
     */
    public PayOrderDia setCancleListener(View.OnClickListener listener){
        this.listener=listener;
        return this;
    }



    public PayOrderDia setItemListener(TzjAdapter.OnItemClickListener listener){
        this.itemListener = listener;
        return this;
    }


}
