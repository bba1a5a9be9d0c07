package f3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Registry;

import java.util.Map;
import java.util.Set;

/**
 * Wraps the application context of the context passed in, so keeping this object does not keep an
 * activity alive.
 */
public class e_2 extends ContextWrapper {
    static final j_2 i = new b_2();
    private final m3.b_2 b;
    private final d4.e_2 d;
    private final c4.e_2 e;
    private final Map f;
    private final com.bumptech.glide.load.engine.i_2 g;
    private final Handler a;
    private final int h;
    private final Registry c;

    public e_2(
            Context context,
            m3.b_2 arrayPool,
            Registry registry,
            d4.e_2 imageViewTargetFactory,
            c4.e_2 requestOptionsFactory,
            Map transitionOptionsByType,
            com.bumptech.glide.load.engine.i_2 engine,
            int logLevel) {
        super(context.getApplicationContext());
        this.b = arrayPool;
        this.c = registry;
        this.d = imageViewTargetFactory;
        this.e = requestOptionsFactory;
        this.f = transitionOptionsByType;
        this.g = engine;
        this.h = logLevel;
        // The Handler is bound to the main looper, whatever thread runs the constructor.
        a = new Handler(Looper.getMainLooper());
    }

    public d4.i_2 a(
            ImageView imageView, Class transcodeClass) {
        return d.a(imageView, transcodeClass);
    }

    public m3.b_2 b() {
        return b;
    }

    public c4.e_2 c() {
        return e;
    }

    /**
     * Looks up options by the exact class first, then by any registered supertype. Falls back to
     * the shared static i when nothing matches.
     */
    public j_2 d(Class transcodeClass) {
        j_2 transitionOptions =
                (j_2) f.get(transcodeClass);
        if (transitionOptions == null) {
            // No exact match: use the options registered for a supertype.
            for (Map.Entry entry :
                    (Set<Map.Entry>) f.entrySet()) {

                // There is no break, so when several supertypes match, the last one in the map's
                // iteration order wins.
                if (((Class) entry.getKey()).isAssignableFrom(transcodeClass)) {
                    transitionOptions = (j_2) entry.getValue();
                }
            }
        }

        return transitionOptions == null ? i : transitionOptions;
    }

    public com.bumptech.glide.load.engine.i_2 e() {
        return g;
    }

    public int f() {
        return h;
    }

    public Registry g() {
        return c;
    }
}
