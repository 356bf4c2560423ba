/*
 * Builds a ListView each time the view is created, from the Disease entries parsed out of
 * diseases.json. Each row is labelled with the name and the department in full-width brackets. A
 * tap passes the host activity and the tapped Disease to the callback given through
 * setOnItemCallBack, which must be set before any row is tapped.
 */
package com.cynerio.disease.guidance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of symptoms and diseases read from assets/diseases.json; a tap hands the chosen
 * Disease to the OnItemCallBack. The module has no resources of its own, so the list is built in
 * code.
 */
public class SymptomsGuideFragment extends Fragment {

    public interface OnItemCallBack {
        void onCallback(Activity activity, Disease disease);
    }

    private OnItemCallBack callBack;
    private List<Disease> list = new ArrayList<>();

    public void setOnItemCallBack(OnItemCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The asset stream is closed by try-with-resources. If opening or reading fails, list
        // keeps its earlier contents, which is an empty list the first time, and the rows are
        // built from that.
        try (InputStream in = getActivity().getAssets().open("diseases.json")) {
            list = JSON.parseObject(in, new TypeReference<List<Disease>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<>();
        for (Disease disease : list) {
            // For example, name "头痛" with department "神经内科" gives "头痛（神经内科）".
            names.add(disease.getName() + "（" + disease.getDepartmentName() + "）");
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly because names was built from list in the same
                // order, one label per entry.
                callBack.onCallback(getActivity(), list.get(position));
            }
        });
        return listView;
    }
}
