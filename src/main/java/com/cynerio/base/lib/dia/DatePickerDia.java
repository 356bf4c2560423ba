/*
 * Shows a DatePicker in a dialog that slides up from the bottom with no padding; pressing the sure
 * button dismisses it and reports the picked date. setListener must be called before that button
 * is pressed, since the listener is used without a null check.
 */
package com.cynerio.base.lib.dia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.cynerio.base.lib.R;
import com.tzj.baselib.chain.dia.BaseDialog;

import java.util.Locale;

/**
 * Bottom sheet for picking a date; 确定 hands it to the listener as "yyyy-MM-dd" and as numbers
 * (month counted from 1, as in the text).
 */
public class DatePickerDia extends BaseDialog {

    private OnSelectedListener listener;

    public DatePickerDia(Context context) {
        super(context);
    }

    public DatePickerDia setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dia_date_picker, null, false);
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        setPadding(0);
        final DatePicker datePicker = findViewById(R.id.datePicker);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                int year = datePicker.getYear();
                // DatePicker months run 0 to 11, so 1 is added: March is 2 from getMonth and
                // becomes 3, matching the "03" in the text.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                // %02d zero-pads, so month 3 and day 7 become "03" and "07"; Locale.CHINA fixes
                // the formatting rules regardless of the device locale.
                listener.onSelected(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day), year, month, day);
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected(String text, int year, int month, int day);
    }
}
