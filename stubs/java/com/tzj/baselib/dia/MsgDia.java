// Stand-in for the maker's unpublished base library (com.tzj.baselib.dia.MsgDia), replaced from
// its callers: a message dialog with an icon by type, a title, a message and up to two buttons.
package com.tzj.baselib.dia;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tzj.baselib.chain.dia.BaseDialog;

public class MsgDia extends BaseDialog {
    private Type type;
    private String title, message, sureText, cancleText;
    private View.OnClickListener sureListener, cancleListener;

    public MsgDia(Context context, Type type, String title, String message) {
        super(context);
        this.type = type;
        this.title = title;
        this.message = message;
    }

    /**
     * 确定按钮：先回调再关闭
     */
    public MsgDia setSureListener(String text, View.OnClickListener listener) {
        sureText = text;
        sureListener = listener;
        return this;
    }

    /**
     * 取消按钮：先回调再关闭
     */
    public MsgDia setCancleListener(String text, View.OnClickListener listener) {
        cancleText = text;
        cancleListener = listener;
        return this;
    }

    @Override
    protected View createView() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setCompoundDrawablesWithIntrinsicBounds(type.icon, 0, 0, 0);
        titleView.setCompoundDrawablePadding(padding / 2);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, cancleText, cancleListener);
        addButton(buttons, sureText, sureListener);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout buttons, String text, final View.OnClickListener listener) {
        if (text == null) return;
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        buttons.addView(button);
    }

    public enum Type {
        完成(android.R.drawable.checkbox_on_background),
        出错(android.R.drawable.ic_delete),
        警告(android.R.drawable.ic_dialog_alert),
        进行中(android.R.drawable.ic_popup_sync);

        private final int icon;

        Type(int icon) {
            this.icon = icon;
        }
    }
}
