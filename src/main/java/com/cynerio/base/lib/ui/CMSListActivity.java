/*
 * Shows one content column as a refreshable list. start() puts the column id, and optionally a
 * title, into the intent. onCreate sets the layout, builds the list in initView and calls
 * refresh(). onRefresh fetches the column with GetColumnNodeInfo and fills the rows from its news
 * list. Tapping a row opens the item's URL in TzjWebViewActivity.
 */
package com.cynerio.base.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cynerio.base.lib.R;
import com.cynerio.base.lib.api.cms.GetColumnNodeInfo;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.CmsItem;
import com.cynerio.base.lib.entity.CmsList;
import com.cynerio.base.lib.holder.CmsHolder;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.cache.CacheType;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.List;

import okhttp3.Call;

public class CMSListActivity extends BaseActivity {

    public static void start(Context context, String cmsId) {
        Intent intent = new Intent(context, CMSListActivity.class);
        intent.putExtra("cmsId", cmsId);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String cmsId) {
        Intent intent = new Intent(context, CMSListActivity.class);
        intent.putExtra("cmsId", cmsId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private String cmsId;
    private TzjRecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_refresh_recyclerview);
        // initView must come before refresh, because it reads cmsId, which onRefresh sends in the
        // request.
        initView();
        refresh();

    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        // An empty or missing title leaves the default title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Load-more is turned off, so only a refresh fetches data on this screen.
        getLoadLayout().setEnableLoadMore(false);
        // This is null if the intent carried no cmsId, and it is passed unchanged into
        // GetColumnNodeInfo.
        this.cmsId = getIntent().getStringExtra("cmsId");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setLineLayoutManager();
        // Every row uses the item_cms layout, bound by CmsHolder.
        recyclerView.setViewType(R.layout.item_cms, CmsHolder.class);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<CmsItem>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, CmsItem cmsItem) {
                TzjWebViewActivity.start(view.getContext(), cmsItem.url());
            }
        });

    }

    @Override
    public void onRefresh() {
        new GetColumnNodeInfo(cmsId)
                .cacheType(CacheType.USER_CACHE_AND_RESPONSE)
                .post(new com.cynerio.base.lib.http.CallBack<CmsList>(this) {
                    @Override
                    public void onSuccess(Call call, IResponse<CmsList> response) {
                        // The new news list is handed to the view with setList, and
                        // notifyDataSetChanged then redraws the rows.
                        List<CmsItem> list = response.body().getNewsList();
                        recyclerView.setList(list);
                        recyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CMSListActivity.this.loadFinish();
                    }
                });
    }
}
