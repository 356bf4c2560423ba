/*
 * Shows a TimePicker in a bottom dialog without padding and, on the sure button, dismisses it and
 * passes the picked hour and minute to the listener, which must have been set through setListener
 * first.
 */
package com.cynerio.base.lib.dia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.cynerio.base.lib.R;
import com.tzj.baselib.chain.dia.BaseDialog;

import java.util.Locale;

/**
 * Bottom sheet for picking a time of day (24 hours); 确定 hands it to the listener as "HH:mm".
 */
public class TimepickerDia extends BaseDialog {

    private OnSelectedListener listener;

    public TimepickerDia(Context context) {
        super(context);
    }

    public TimepickerDia setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dia_time_picker, null, false);
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        setPadding(0);
        final TimePicker timePicker = findViewById(R.id.timePicker);
        // Without this the picker may show AM/PM, but getHour still returns 0 to 23 either way.
        timePicker.setIs24HourView(true);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getHour and getMinute need API 23 or later.
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                // Zero-padded to two digits: hour 8 and minute 5 give "08:05".
                listener.onSelected(String.format(Locale.CHINA, "%02d:%02d", hour, minute), hour, minute);
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected(String time, int hour, int minute);
    }
}
