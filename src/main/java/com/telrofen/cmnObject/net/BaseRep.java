/*
 * Read-only holder of a reply's integer status and its untyped data.
 */
package com.telrofen.cmnObject.net;

/**
 * postVolley的返回结构：status与data
 */
public class BaseRep {

    private int status;
    private Object data;

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
