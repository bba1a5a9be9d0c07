/*
 * A ContextWrapper that keeps the Glide objects given to its constructor and returns them through
 * one-letter getters. Those objects are the array pool, registry, target factory, request options,
 * per-class transition options, engine and log level. d(Class) resolves which TransitionOptions
 * apply to a result class, falling back to the shared GenericTransitionOptions in i.
 */
package f3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Registry;
import com.bumptech.glide.TransitionOptions;

import java.util.Map;
import java.util.Set;

public class e_2 extends ContextWrapper {
    /**
     * Shared default that d returns when no entry in f applies.
     */
    static final TransitionOptions i = new GenericTransitionOptions();
    private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool b;
    private final com.bumptech.glide.request.target.ImageViewTargetFactory d;
    private final com.bumptech.glide.request.RequestOptions e;
    private final Map f;
    private final com.bumptech.glide.load.engine.Engine g;
    private final Handler a;
    private final int h;
    private final Registry c;

    public e_2(
            Context context,
            com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool,
            Registry registry,
            com.bumptech.glide.request.target.ImageViewTargetFactory imageViewTargetFactory,
            com.bumptech.glide.request.RequestOptions requestOptionsFactory,
            Map transitionOptionsByType,
            com.bumptech.glide.load.engine.Engine engine,
            int logLevel) {
        // Wraps getApplicationContext() of the argument, so an Activity passed in is not itself
        // the wrapped context.
        super(context.getApplicationContext());
        this.b = arrayPool;
        this.c = registry;
        this.d = imageViewTargetFactory;
        this.e = requestOptionsFactory;
        this.f = transitionOptionsByType;
        this.g = engine;
        this.h = logLevel;
        // Bound to the main looper whichever thread runs the constructor.
        a = new Handler(Looper.getMainLooper());
    }

    public com.bumptech.glide.request.target.ViewTarget a(
            ImageView imageView, Class transcodeClass) {
        return d.buildTarget(imageView, transcodeClass);
    }

    public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool b() {
        return b;
    }

    public com.bumptech.glide.request.RequestOptions c() {
        return e;
    }

    /**
     * Lookup order is the exact key first, then any key class that is a supertype or interface of
     * transcodeClass, then i. With only Drawable.class registered, BitmapDrawable.class gets the
     * Drawable entry and Bitmap.class gets i.
     */
    public TransitionOptions d(Class transcodeClass) {
        TransitionOptions transitionOptions =
                (TransitionOptions) f.get(transcodeClass);
        if (transitionOptions == null) {
            // No exact match: use the options registered for a supertype.
            for (Map.Entry entry :
                    (Set<Map.Entry>) f.entrySet()) {

                // The loop does not stop at the first match. When several registered supertypes
                // match, the last one the map iterates over wins, so the result follows the map's
                // iteration order.
                if (((Class) entry.getKey()).isAssignableFrom(transcodeClass)) {
                    transitionOptions = (TransitionOptions) entry.getValue();
                }
            }
        }

        return transitionOptions == null ? i : transitionOptions;
    }

    public com.bumptech.glide.load.engine.Engine e() {
        return g;
    }

    public int f() {
        return h;
    }

    public Registry g() {
        return c;
    }
}
