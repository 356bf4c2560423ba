/*
 * Builds one check box per weekday at init time, labelled 周一 to 周日, inside week_layout, and on the
 * sure button dismisses the dialog and hands the checked days to the listener. Day keys are the
 * child indexes of week_layout, which line up with DAYS only while that layout holds no other
 * children before the boxes. An empty map is passed when nothing is checked.
 */
package com.cynerio.base.lib.dia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cynerio.base.lib.R;
import com.tzj.baselib.chain.dia.BaseDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Bottom sheet for picking the days of the week a reminder repeats on. The listener gets the
 * checked days in week order, keyed 0 (周一) to 6 (周日) with the day's label ("一" ... "日").
 */
public class WeekPickerDia extends BaseDialog {

    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private OnSelectedListener listener;

    public WeekPickerDia(Context context) {
        super(context);
    }

    public WeekPickerDia setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dia_week_picker, null, false);
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        setPadding(0);
        final LinearLayout weekLayout = findViewById(R.id.week_layout);
        // Boxes are added in DAYS order, so child i is labelled 周 plus DAYS[i].
        for (String day : DAYS) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText("周" + day);
            weekLayout.addView(checkBox);
        }
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // TreeMap sorts by key, so iteration runs from 周一 whatever the order of checking;
                // checking 三 then 一 gives {0=一, 2=三}.
                Map<Integer, String> weekDay = new TreeMap<>();
                for (int i = 0; i < DAYS.length; i++) {
                    if (((CheckBox) weekLayout.getChildAt(i)).isChecked()) {
                        weekDay.put(i, DAYS[i]);
                    }
                }
                listener.onSelected(weekDay);
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected(Map<Integer, String> weekDay);
    }
}
