/*
 * Home tab: an image banner at the top, a set of shortcut entries, and a list of news items.
 * initView binds the views, routes every shortcut through onClick and starts the banner from local
 * drawables. onRefresh fetches the news column and replaces the list, and tapping a news row or a
 * banner slide with a non-empty URL opens it in TzjWebViewActivity. The health-archive shortcut
 * works differently: it needs a logged-in user, calls a remote lookup with plain OkHttp to get a
 * pid, and opens a page built from that pid.
 */
package com.cynerio.js.haian.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.baidu.location.LocationListener;
import com.bumptech.glide.Glide;
import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.lib.api.cms.GetColumnNodeInfo;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.CmsItem;
import com.cynerio.base.lib.entity.CmsList;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.holder.CmsHolder;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.lib.ui.CMSListActivity;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.disease.guidance.Disease;
import com.cynerio.disease.guidance.SmartGuideActivity;
import com.cynerio.disease.guidance.SymptomsGuideFragment;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.api.GetArchivesPid;
import com.cynerio.js.haian.env.AppConfig;
import com.cynerio.js.haian.ui.SymptomsGuideResultActivity;
import com.cynerio.js.haian.ui.VaccineListActivity;
import com.cynerio.js.haian.view.banner.BannerView;
import com.cynerio.js.haian.view.banner.ImageLoader;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.bd.map.UtilGPS;
import com.tzj.http.cache.CacheType;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.FastJson;
import com.tzj.http.util.UtilToast;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TzjRecyclerView recyclerView;
    private BannerView homeBannerPlayView;
    // Banner的图片
    private Integer[] imags = {
            R.drawable.home_banner,
            R.drawable.banner1,
            R.drawable.banner2,
            R.drawable.banner3
    };
    /**
     * Read in parallel with imags: a click on banner position i opens urls[i]. An empty entry, as
     * at index 0, leaves that slide with no click action. Both arrays must keep the same length
     * and order, or a click opens the wrong page or indexes past the end of this array.
     */
    private String[] urls = {
            "",
            "http://mhos.example/app/article_detail?id=106271&home=1",
            "http://mhos.example/app/article_detail?id=106269&home=1",
            "http://mhos.example/app/article_detail?id=106266&home=1"
    };

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        // homeBannerPlayView must be bound here, before initBannerView runs, because that method
        // dereferences it straight away.
        homeBannerPlayView = findViewById(R.id.home_banner_play_view);

        recyclerView.setDivider(UtilApp.dp2px(1.0F));
        recyclerView.setLineLayoutManager();
        // With nested scrolling turned off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Each row is inflated from item_cms and bound by CmsHolder. The click listener is typed
        // to CmsItem, so onRefresh must supply a list of CmsItem.
        recyclerView.setViewType(R.layout.item_cms, CmsHolder.class);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<CmsItem>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, CmsItem item) {
                TzjWebViewActivity.start(view.getContext(), item.url());
            }
        });

        // All ten entries share this fragment as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.home_register).setOnClickListener(this);
        findViewById(R.id.home_pay).setOnClickListener(this);
        findViewById(R.id.home_report).setOnClickListener(this);
        findViewById(R.id.home_archives).setOnClickListener(this);
        findViewById(R.id.home_guide).setOnClickListener(this);
        findViewById(R.id.home_consultation).setOnClickListener(this);
        findViewById(R.id.home_navigation).setOnClickListener(this);
        findViewById(R.id.home_nursery).setOnClickListener(this);
        findViewById(R.id.home_financial).setOnClickListener(this);
        findViewById(R.id.more_news).setOnClickListener(this);
        // Arrays.asList over the Integer[] gives a List<Integer> of drawable resource ids, which
        // the banner's loader hands to Glide one by one.
        this.initBannerView(Arrays.asList(imags));

    }

    @Override
    public void onClick(View v) {
        // home_consultation has an empty case, so tapping it does nothing, and home_financial only
        // shows a toast.
        switch (v.getId()) {
            case R.id.home_register:
                UtilRouter.HosListActivity(getActivity());
                break;
            case R.id.home_pay:
                UtilRouter.start("/hos/MinePayActivity").navigation(getActivity());
                break;
            case R.id.home_report:
                UtilRouter.start("/report/SearchReportActivity").navigation(getActivity());
                break;
            case R.id.home_archives:
                getArchivesUrl();
                break;
            case R.id.home_guide:
                // The guide screen calls back with the chosen Disease. The result screen is
                // started from this fragment's activity, not from the activity passed to the
                // callback.
                SmartGuideActivity.start(getActivity(), new SymptomsGuideFragment.OnItemCallBack() {
                    @Override
                    public void onCallback(Activity activity, Disease data) {
                        SymptomsGuideResultActivity.start(HomeFragment.this.getActivity(), data);
                    }
                });
                break;
            case R.id.home_consultation:
                break;
            case R.id.home_navigation:
                // The hospital list is opened for a result, and the route page is built only when
                // result.refresh() is true. A progress dialog covers the GPS lookup and is
                // dismissed inside the listener.
                start(new Intent(getActivity(), HosListActivity.class), new IResult() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.refresh()) {
                            HomeFragment.this.showProgress();
                            new UtilGPS(HomeFragment.this.getActivity()).getLocation(new LocationListener() {
                                @Override
                                public void onReceiveLocation(Map<String, Object> map) {
                                    // The hospital is looked up by the code currently held in
                                    // HosConfig. If Hos.gitHos returns null, the progress is
                                    // dismissed and nothing opens.
                                    Hos hos = Hos.gitHos(HosConfig.init().getHosCode());
                                    HomeFragment.this.dismissProgress();
                                    if (hos != null) {
                                        // The start point comes from the location map's "X" and
                                        // "Y" entries, and the destination from the hospital's own
                                        // coordinates and address.
                                        String url = UtilGPS.guide(map.get("X"), map.get("Y"), hos.gitX(), hos.gitY(), hos.getAddress());
                                        TzjWebViewActivity.start(HomeFragment.this.getActivity(), url, true, hos.getHosName());
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.home_nursery:
                startActivity(new Intent(getActivity(), VaccineListActivity.class));
                break;
            case R.id.home_financial:
                UtilToast.showToast("待开通");
                break;
            case R.id.more_news:
                //进行页面跳转
                CMSListActivity.start(getActivity(), AppConfig.CMS_NEWS);
                break;
        }
    }

    /**
     * When the user is logged in, sends an asynchronous GET that carries the user's ID number and
     * parses the reply into GetArchivesPid.Rsp. A successful reply opens the archive page with the
     * returned pid; a failed one shows rsp's error message. When nobody is logged in, opens
     * LoginActivity with the inherited refresh handler instead.
     */
    private void getArchivesUrl() {
        if (UserEnv.isLogin()) {
            // A new OkHttpClient is built for each call, so no connection pool is shared between
            // taps.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://health.example/lsehrb/wx/userLoginAction.do?command=loginByIdnum&idnum=" + UserEnv.LOGINUSER.getUserIdNo()).get().build();
            // The progress shown here is dismissed in both onFailure and onResponse. A network
            // failure only dismisses it and shows no message.
            showProgress();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HomeFragment.this.dismissProgress();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    HomeFragment.this.dismissProgress();
                    // body().string() reads the whole body once; an IOException here leaves
                    // onResponse through its throws clause.
                    String json = response.body().string();
                    GetArchivesPid.Rsp rsp = new FastJson().toObj(json, GetArchivesPid.Rsp.class);
                    if (rsp.isSuccess()) {
                        final String url = "http://health.example/lsehrb/jkda/html/index.html?pid=" + rsp.getPid();
                        TzjWebViewActivity.start(HomeFragment.this.getActivity(), url, true, "健康档案");
                    } else {
                        UtilToast.showToast(rsp.getErrorMessage());
                    }
                }
            });
        } else {
            start(new Intent(getActivity(), LoginActivity.class), refresh);
        }
    }

    @Override
    public void onRefresh() {
        // Each successful response replaces the whole list through setList and redraws it. The
        // cache type is set on the request before post, so the request uses the
        // USER_CACHE_AND_RESPONSE policy.
        new GetColumnNodeInfo(AppConfig.CMS_NEWS).cacheType(CacheType.USER_CACHE_AND_RESPONSE).post(new CallBack<CmsList>(this) {
            @Override
            public void onSuccess(Call call, IResponse<CmsList> response) {
                List<CmsItem> newsList = response.body().getNewsList();
                HomeFragment.this.recyclerView.setList(newsList);
                HomeFragment.this.recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadFinish runs in onFinish, after super.onFinish, so the fragment's loading
                // state ends from this callback.
                HomeFragment.this.loadFinish();
            }
        });
    }

    /**
     * A null or empty list hides the banner and returns early. Otherwise the banner is shown with
     * images stretched (FIT_XY) and indicators centred, Glide loads each drawable id, and a click
     * at position i opens urls[i] when that entry is not empty. start() is chained last, after the
     * images, loader and listener have been set.
     */
    private void initBannerView(List<Integer> list) {
        if (list == null || list.size() == 0) {
            this.homeBannerPlayView.setVisibility(View.GONE);
            return;
        }
        this.homeBannerPlayView.setVisibility(View.VISIBLE);
        this.homeBannerPlayView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.homeBannerPlayView.setIndicatorGravity(Gravity.CENTER)
                .setImages(list)
                .setImageLoader(new ImageLoader<Integer>() {
                    @Override
                    public void displayImage(@NonNull Context context, @NonNull Integer path, @NonNull ImageView imageView) {
                        Glide.with(context)
                                .load(path)
                                .into(imageView);
                    }
                })
                .setOnBannerListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (!TextUtils.isEmpty(urls[i])) {
                            TzjWebViewActivity.start(view.getContext(), urls[i]);
                        }
                    }
                })
                .start();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onGone() {
        super.onGone();
    }
}
