/*
 * Holds one parsed reply: the success flag, the message and the data already decoded to the
 * requested type. HttpRequestClient fills it and passes it to onResponse, and data is typed Object
 * so one class serves every reply.
 */
package com.norvano.common.network.result;

/**
 * norvano 接口的回复: {"result":bool, "msg":..., "data":{...}}
 */
public class BaseBean {
    private boolean result;
    private String msg;
    private Object data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
