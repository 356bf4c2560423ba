// Stand-in for the maker's unpublished base library (com.tzj.http.response.HttpResponse), replaced
// from its callers: the envelope of an answer, filled through the setters of the subclass.
package com.tzj.http.response;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.io.IOException;

import okhttp3.Response;

public class HttpResponse<B> implements IResponse<B> {

    protected int code = -1;
    protected String msg;
    protected String tempBody;
    protected Response response;
    protected B body;

    public HttpResponse() {
    }

    public HttpResponse(Response response) {
        this.response = response;
    }

    /**
     * 把返回的 json 通过 set 方法读入一个新的 getClass() 对象
     */
    public IResponse jsonResponse() throws IOException {
        try {
            HttpResponse rsp = getClass().newInstance();
            rsp.response = response;
            DefaultJSONParser parser = new DefaultJSONParser(response.body().string());
            parser.parseObject(rsp);
            parser.close();
            return rsp;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public String httpMsg() {
        return response == null ? msg : response.code() + " " + response.message();
    }

    @Override
    public B body() {
        return body;
    }

    public void body(B body) {
        this.body = body;
    }

    public String tempBody() {
        return tempBody;
    }
}
