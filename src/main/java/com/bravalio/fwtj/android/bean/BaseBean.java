package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * The server's reply: {"code":int,"message":string,"data":...}; code 200 means success.
 */
public class BaseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /** One page of a list; total is the count of all pages' items (may be absent). */
    public static class Page<T> {
        private List<T> list;
        private Integer total;

        public List<T> getList() {
            return list;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
