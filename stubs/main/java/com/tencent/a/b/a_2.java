/* Stand-in for the Tencent device id SDK's callback. */
package com.tencent.a.b;

public interface a_2 {
    void a(Object id);

    void a(int code, String message);
}
