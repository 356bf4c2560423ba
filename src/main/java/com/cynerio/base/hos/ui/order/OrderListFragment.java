/*
 * Lists the current patient's registration records of one RegisterType in pages of 10 from
 * QueryRegister, with cancel and pay actions on each row. onRefresh starts again at page 0 and
 * onLoadMore asks for the next page; page 0 replaces the list and later pages are appended.
 * Cancelling asks for confirmation, posts PreRegisterCancel and reloads from page 0; paying asks
 * for a card and then runs RegisterImp for the record.
 */
package com.cynerio.base.hos.ui.order;

import android.os.Bundle;
import android.view.View;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.PreRegisterCancel;
import com.cynerio.base.hos.api.order.QueryRegister;
import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.hos.pay.RegisterImp;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.dia.CardListDia;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.dia.MsgDia;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderListFragment extends BaseFragment {
    private TzjRecyclerView recyclerView;
    /**
     * The same list object is given to the recycler view, so later in-place changes show up after
     * notifyDataSetChanged.
     */
    private List<RegisterHis> list = new ArrayList<>();
    /**
     * Assigned only in getTitle from the "type" argument and then passed to QueryRegister, so
     * getTitle has to run before the first load.
     */
    private Type.RegisterType type;
    /**
     * Zero-based page index: reset to 0 on refresh and raised by one on each load-more.
     */
    private int curret;

    public static OrderListFragment newInstance(Type.RegisterType type) {
        Bundle bundle = new Bundle();
        // Stored under "type", the key getTitle reads back.
        bundle.putSerializable("type",type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_refresh_recyclerview;
    }

    @Override
    public String getTitle() {
        type = (Type.RegisterType) getArguments().getSerializable("type");
        return type.name();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager();
        recyclerView.setList(list);
        recyclerView.setDivider(2.0F);
        recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View view, int position) {
                // The row's record is read when it is tapped, and the dialogs use it later.
                final RegisterHis registerHis = list.get(position);
                int id = view.getId();
                // Cancelling a registration needs a second confirmation; only the confirm button
                // calls cancle.
                if (id == R.id.cancle) {
                    new MsgDia(getActivity(), MsgDia.Type.警告, "确定要退约","退约次数过多可能影响正常使用")
                            .setCancleListener("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setSureListener("确定取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancle(registerHis);
                                }
                            })
                            .show();
                } else if (id == R.id.pay) {
                    // Payment uses the hospital currently held in HosConfig and the current
                    // patient; choosing a card starts RegisterImp for this record, and its errors
                    // are shown as a toast.
                    final Hos hos = Hos.gitHos(HosConfig.init().getHosCode());
                    final CardListDia cardListDia = new CardListDia(getActivity(), hos.getHosCode(), hos.canRegisterCard(), UserEnv.CURRENT);
                    cardListDia.setItemClickListener(new TzjAdapter.OnItemClickListener<Card>() {
                        @Override
                        public void onItemClick(TzjAdapter adapter, View view, int index, Card card) {
                            new RegisterImp((BaseActivity) getActivity(), UserEnv.CURRENT, registerHis, card){
                                @Override
                                public void onErr(String msg) {
                                    super.onErr(msg);
                                    UtilToast.showToast(msg);
                                }
                            }.start();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to the first page.
        curret = 0;
        loadData(curret);
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request, so after page 0 the next call asks for page 1.
        loadData(++curret);
    }

    private void loadData(final int curretPage) {
        // Asks for the given page with a page size of 10, the same size the load-more check below
        // uses.
        new QueryRegister(UserEnv.CURRENT.getCommUserIdNo(),UserEnv.CURRENT.getCommUserIdNo(),UserEnv.CURRENT.getCommUserName(),type,curretPage,10).post(new CallBack<List<RegisterHis>>(this) {

            @Override
            public void onSuccess(Call call, IResponse<List<RegisterHis>> response) {
                List<RegisterHis> data = response.body();
                // Page 0 replaces what was shown; later pages are appended.
                if (curretPage == 0) list.clear();
                list.addAll(data);
                // Example: page 0 returns 10 rows, so 1 * 10 == 10 and load-more stays on; page 1
                // then returns 4 rows, so 2 * 10 != 14 and load-more turns off.
                recyclerView.notifyDataSetChanged();
                // more pages may exist only while every loaded page was full
                getLoadLayout().setEnableLoadMore((curretPage + 1) * 10 == list.size());
            }
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request empties the list, including any pages loaded earlier.
                list.clear();
                recyclerView.setList(list);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onErr(Call call, IResponse<List<RegisterHis>> response) {
                // The base error handling runs only while the fragment is hidden; the list is
                // emptied in either case.
                if (isHidden()){
                    super.onErr(call, response);
                }
                list.clear();
                recyclerView.setList(list);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh or load-more state whichever way the request ended.
                loadFinish();
            }
        });
    }

    /**
     * Shows progress and posts the cancellation; on success refresh reloads from page 0, and
     * onFinish dismisses the progress.
     */
    private void cancle(RegisterHis registerHis) {
        showProgress();
        new PreRegisterCancel(registerHis).post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                refresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }
}
