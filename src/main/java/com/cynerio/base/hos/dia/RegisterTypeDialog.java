/*
 * List dialog of the actions a hospital offers, filled in the constructor from
 * HosConfigs.gitHosKey(hosCode): 预约 when the key 是否支持预约 is present, and 挂号 when 是否支持挂号 is present.
 */
package com.cynerio.base.hos.dia;

import android.content.Context;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.entity.HosConfigs;
import com.tzj.baselib.chain.dia.ListDialog;
import com.tzj.baselib.utils.UtilApp;

import java.util.List;

public class RegisterTypeDialog extends ListDialog {

    private String hosCode;

    public RegisterTypeDialog(Context context, String hosCode) {
        super(context);
        this.hosCode = hosCode;
        List<Type.HosKey> list = HosConfigs.gitHosKey(hosCode);
        if (list.contains(Type.HosKey.是否支持预约)) {
            add(Type.Action.预约);
        }
        if (list.contains(Type.HosKey.是否支持挂号)) {
            add(Type.Action.挂号);
        }
    }

    @Override
    public void show() {
        // With no action it only shows a message. With exactly one it skips the dialog and hands
        // that action straight to the listener at position 0, or does nothing if no listener is
        // set.
        if (mList.size() == 0) {
            UtilApp.show("不支持预约挂号");
        } else if (mList.size() == 1) {
            if (listener != null) {
                listener.onItemClick(null, null, 0, mList.get(0));
            }
        } else {
            super.show();
        }
    }


}
