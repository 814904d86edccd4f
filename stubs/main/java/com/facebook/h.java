/* Stand-in for the Facebook SDK's callback: a() cancelled, b() failed, c() done. */
package com.facebook;

public interface h<T> {
    void a();

    void b();

    void c();
}
