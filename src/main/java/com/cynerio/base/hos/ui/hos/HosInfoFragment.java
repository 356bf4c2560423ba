/*
 * Shows one hospital's picture, name and a four-column grid of function tiles, and opens its
 * introduction, map route, phone and guide. The hospital code comes from the fragment arguments.
 * refreshView looks the hospital up by that code through Hos.gitHos. It is called once from
 * initView and again after each of the two requests in onRefresh succeeds. Clicks made before a
 * hospital is found trigger a refresh instead of acting.
 */
package com.cynerio.base.hos.ui.hos;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.baidu.location.LocationListener;
import com.bumptech.glide.Glide;
import com.cynerio.base.hos.R;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.api.hos.GetHospitalConfig;
import com.cynerio.base.lib.api.hos.GetHospitalInfo;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.CmsItem;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.entity.HosConfigs;
import com.cynerio.base.lib.entity.HosFunType;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.baselib.utils.UtilSystem;
import com.tzj.bd.map.UtilGPS;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@Route(path = "/hos/HosInfoFragment")
public class HosInfoFragment extends BaseFragment implements View.OnClickListener {


    private TextView hosName;
    private ImageView hosImg;
    private TzjRecyclerView recyclerView;
    private Hos hos;

    private String hosCode;

    @Override
    protected int layoutId() {
        return R.layout.frag_hos;
    }

    @Override
    public void initView() {
        super.initView();
        // With no arguments hosCode stays null, and that null is used for the lookup and for both
        // requests.
        if (getArguments() != null)
            hosCode = getArguments().getString("hosCode");

        hosName = findViewById(R.id.hos_name);
        hosImg = findViewById(R.id.hos_img);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(5.0F));
        recyclerView.setDivider(true, true);
        recyclerView.setGridLayoutManager(4);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<HosFunType>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, HosFunType item) {
                // A tile's action is an untyped object, dispatched by its runtime type: null shows
                // an in-development toast, a Class starts that activity, a click listener is
                // called with the tile view, a String is navigated to as a router path, and
                // anything else shows an unknown-function toast.
                Object fun = item.getFun();
                if (fun == null) {
                    UtilApp.show("开发中");
                } else if (fun instanceof Class) {
                    Intent intent = new Intent(getActivity(), (Class) fun);
                    startActivity(intent);
                } else if (fun instanceof View.OnClickListener) {
                    View.OnClickListener listener = (View.OnClickListener) fun;
                    listener.onClick(view);
                } else if (fun instanceof String) {
                    UtilRouter.start((String) fun).navigation(view.getContext());
                } else {
                    UtilApp.show("无法识别的功能");
                }
            }
        });
        findViewById(R.id.hos_info).setOnClickListener(this);
        findViewById(R.id.hos_address).setOnClickListener(this);
        findViewById(R.id.hos_phone).setOnClickListener(this);
        findViewById(R.id.hos_guide).setOnClickListener(this);

        // Draws whatever Hos.gitHos already holds for this code before any request completes.
        refreshView();
    }


    @Override
    public void onRefresh() {
        showProgress();

        // The response bodies are not read here; each success redraws from Hos.gitHos, and each of
        // the two onFinish handlers calls loadFinish.
        new GetHospitalInfo(hosCode).post(new CallBack<Hos>(this) {
            @Override
            public void onSuccess(Call call, IResponse<Hos> response) {
                refreshView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });

        new GetHospitalConfig(hosCode).post(new CallBack<List<HosConfigs>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<HosConfigs>> response) {
                Log.e("123","refreshView我====");
                refreshView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });


    }


    private void refreshView() {
        Log.e("123","hosCode我====" + hosCode);

        hos = Hos.gitHos(hosCode);
        // Nothing is drawn when the code has no hospital, so the previous name, image and tiles
        // stay.
        if (hos != null) {
            Glide.with(this)
                    .load(hos.getHosImgUrl())
                    .error(R.drawable.default_hos_ico)
                    .fallback(R.drawable.default_hos_ico)
                    .into(hosImg);
            hosName.setText(hos.getHosName());

            hos.getHosGrade().contains("");
            // These five capability keys are handed in this order to HosFunType.values, which
            // builds the tile list.
            List<Type.HosKey> keys = new ArrayList<>();

            keys.add(Type.HosKey.是否支持报告查询);
            keys.add(Type.HosKey.是否支持线上注册HIS);
            keys.add(Type.HosKey.是否支持缴费);
            keys.add(Type.HosKey.是否支持挂号);
            keys.add(Type.HosKey.是否支持预约);

            List<HosFunType> list = HosFunType.values(keys);
            recyclerView.setList(list);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Any of the four taps reloads when no hospital has been found yet, and does nothing else.
        if (hos == null) {
            refresh();
            return;
        }
        int id = v.getId();
        if (id == R.id.hos_info) {
            toWeb(HosConfigs.valueStr(hos.getHosCode(), Type.HosKey.医院介绍));
        } else if (id == R.id.hos_address) {
            // Both location permissions are requested; the route is built only after they are
            // accepted and a location arrives.
            openPermission().add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .add(Manifest.permission.ACCESS_FINE_LOCATION)
                    .call(new Permission.CallBack() {
                        @Override
                        public void accept() {
                            showProgress();
                            new UtilGPS(getActivity()).getLocation(new LocationListener() {
                                @Override
                                public void onReceiveLocation(Map<String, Object> map) {
                                    dismissProgress();
                                    // The user's position comes from the X and Y entries of the
                                    // location map, and the destination comes from the hospital's
                                    // own coordinates and address.
                                    String url = UtilGPS.guide(map.get("X"), map.get("Y"), hos.gitX(), hos.gitY(), hos.getAddress());
                                    TzjWebViewActivity.start(getActivity(), url, true, hos.getHosName());
                                }

                            });
                        }
                    });
        } else if (id == R.id.hos_phone) {
            UtilSystem.call(getActivity(), hos.getPhone());
        } else if (id == R.id.hos_guide) {
            toWeb(HosConfigs.valueStr(hos.getHosCode(), Type.HosKey.就医指南));
        }
    }


    private void toWeb(String id) {
        if (!TextUtils.isEmpty(id)) {
            // A value starting with http is opened as a web address; any other non-empty value is
            // treated as a CMS item id, so 12 becomes the page URL that CmsItem builds for id 12.
            if (id.startsWith("http")) {
                TzjWebViewActivity.start(getActivity(), id);
            } else {
                CmsItem cmsItem = new CmsItem();
                cmsItem.setId(id);
                TzjWebViewActivity.start(getActivity(), cmsItem.url());
            }
        } else {
            // An empty value is only logged and no page opens.
            Log.e("12313===", "地址没有维护");
        }

    }


}
