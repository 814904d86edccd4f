/* Stand-in for the crash report SDK's kit. */
package c.a.a.a;

public final class a_2 {
}
