/*
 * Assembles a c_2. Fields still null are filled with defaults when a(Context) runs, then the parts
 * are passed to the c_2 constructor. Defaults are built in dependency order: i supplies the sizes
 * for c, d and e, so it must exist before them. e, h, f and g must exist before the engine b is
 * built from them. Call b(factory) before a(Context), since a reads m when it creates the l_2.
 */
package f3;

import android.content.Context;

import java.util.Map;

import m3.k_2;

import z3.l_2;

public final class d_2 {

    private final Map a = new t.a_2();
    private com.bumptech.glide.load.engine.i_2 b;
    private m3.b_2 d;
    private m3.d_2 c;
    /**
     * Passed unchanged as the int argument of c_2; nothing in this class changes it from 4.
     */
    private int k = 4;
    private n3.i_2 i;
    private n3.h_2 e;
    private n3.a_2.a_3 h;
    private o3.a_2 f;
    private o3.a_2 g;
    private z3.d_2 j;
    private c4.e_2 l = new c4.e_2();
    private l_2.b_2 m;
    private o3.a_2 n;
    private boolean o;

    /**
     * Fields set here stay set, so a second call reuses the same parts and creates only a new l_2
     * and c_2.
     */
    c_2 a(Context context) {
        if (f == null) {
            f = o3.a_2.f();
        }

        if (g == null) {
            g = o3.a_2.d();
        }

        if (n == null) {
            n = o3.a_2.b();
        }

        if (i == null) {
            i = new n3.i_2.a_2(context).a();
        }

        if (j == null) {
            j = new z3.f_2();
        }

        if (c == null) {
            int size = i.b();
            // A size of zero or less selects m3.e_2 instead of k_2, so i.b() returning 0 never
            // builds a k_2 of size 0.
            if (size > 0) {
                c = new k_2(size);
            } else {
                c = new m3.e_2();
            }
        }

        if (d == null) {
            d = new m3.i_2(i.a());
        }

        if (e == null) {
            e = new n3.g_2(i.d());
        }

        if (h == null) {
            h = new n3.f_2(context);
        }

        if (b == null) {
            b =
                    new com.bumptech.glide.load.engine.i_2(
                            e,
                            h,
                            g,
                            f,
                            o3.a_2.h(),
                            o3.a_2.b(),
                            o);
        }

        l_2 loaderFactory = new l_2(m);

        return new c_2(
                context,
                b,
                e,
                c,
                d,
                loaderFactory,
                j,
                k,
                l.V(),
                a
                );
    }

    void b(l_2.b_2 factory) {
        this.m = factory;
    }
}
