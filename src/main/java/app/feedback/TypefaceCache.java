/*
 * Loads each typeface from assets at fonts/<name>.ttf the first time it is asked for, then returns
 * the same cached instance for that name. The static map lives for the whole process and is
 * guarded by its own lock.
 */
package app.feedback;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public abstract class TypefaceCache {

    private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    public static Typeface getTypeface(Context context, String typefaceName) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(typefaceName)) {
                // createFromAsset throws when the asset is missing, so a failed name is never
                // cached and is attempted again on the next call.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", typefaceName));

                typefaceCache.put(typefaceName, typeface);
            }
            return typefaceCache.get(typefaceName);
        }
    }
}
