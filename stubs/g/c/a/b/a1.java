package g.c.a.b;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. The default bodies of b1.a's callbacks, which do nothing. */
public final class a1 {
    private a1() {
    }

    public static void k(b1.a listener, q1 timeline, Object manifest, int reason) {
    }

    public static void j(b1.a listener, q1 timeline, int reason) {
    }

    public static void a(b1.a listener, boolean value) {
    }

    public static void i(b1.a listener, boolean value) {
    }

    public static void g(b1.a listener, int value) {
    }

    public static void f(b1.a listener, int value) {
    }

    public static void d(b1.a listener, int value) {
    }

    public static void h(b1.a listener) {
    }
}
