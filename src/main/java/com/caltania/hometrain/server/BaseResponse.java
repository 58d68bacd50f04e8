/*
 * Generic response envelope holding a string code, a msg and a typed data payload.
 */
package com.caltania.hometrain.server;

public class BaseResponse<T> {
    public String code;
    public String msg;
    public T data;
}
