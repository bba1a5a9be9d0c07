/*
 * Checks what d returns for three classes on an e_2 built with a map whose only key is Drawable:
 * the mapped option for Drawable and for its subclass BitmapDrawable, and the static e_2.i for
 * String, which matches no key.
 */
package f3;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.TransitionOptions;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideContextTest {

    @Test
    public void transitionOptionsComeFromTheClassOrASupertypeElseTheDefault() {
        TransitionOptions forDrawables = new GenericTransitionOptions();
        Map<Class<?>, TransitionOptions> byType = new HashMap<>();
        byType.put(Drawable.class, forDrawables);

        // Only the map argument is filled; every other argument is null or 0.
        e_2 glideContext = new e_2(RuntimeEnvironment.getApplication(), null, null, null, null, byType, null, 0);

        assertSame(forDrawables, glideContext.d(Drawable.class));
        assertSame(forDrawables, glideContext.d(BitmapDrawable.class));
        assertSame(e_2.i, glideContext.d(String.class));
    }
}
