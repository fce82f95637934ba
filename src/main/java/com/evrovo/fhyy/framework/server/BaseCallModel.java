/*
 * Holds one parsed server reply: success flag, message, error code, and untyped payloads.
 */
package com.evrovo.fhyy.framework.server;

import java.io.Serializable;

public class BaseCallModel implements Serializable {
    public boolean success;
    public String msg;
    public String code;          //错误码

    public Object obj;
    public Object attributes;

}
