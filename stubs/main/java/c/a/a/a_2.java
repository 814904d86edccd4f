/* Stand-in for the crash report SDK: keeps the kits it is started with. */
package c.a.a;

public final class a_2 {
    public static c.a.a.a.a_2[] kits;

    public static void a(c.a.a.a.a_2... started) {
        kits = started;
    }
}
