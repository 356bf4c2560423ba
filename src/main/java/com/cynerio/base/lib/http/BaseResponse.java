/*
 * Maps the fields of a server reply onto HttpResponse's code, msg and tempBody. Two naming
 * schemes, the biz setters and the resp/data setters, fill the same three fields, so whichever
 * scheme the reply carries ends up in them.
 */
package com.cynerio.base.lib.http;

import android.util.Log;

import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.response.HttpResponse;

import okhttp3.Response;

public class BaseResponse<B> extends HttpResponse<B> {

    public BaseResponse() {
    }

    public BaseResponse(Response response) {
        super(response);
    }

    public void setBizRspCode(String s) {
        try {
            // A code that is not a valid integer throws here and is caught, which leaves code as
            // it was.
            code = Integer.valueOf(s);
            Log.e("123===", code + "");
            Log.e("1235===", response.toString() + "==123");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBizRpsMsg(String s) {
        msg = s;
        UtilLog.test(msg);
    }

    public void setBizContent(String s) {
        tempBody = s;
        UtilLog.test(tempBody);
    }

    public void setRespCode(int i) {
        code = i;
    }

    public void setRespMsg(String s) {
        msg = s;
    }

    public void setData(String s) {
        tempBody = s;
    }
}
