/*
 * Starts SplashScreen with a launcher intent and advances the clock 2000 ms. It then expects the
 * splash to have started MainActivity and to be finishing. Finally, it builds MainActivity from
 * that same intent and checks that FragHome is visible.
 */
package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's SplashScreen shows the logo, then MainActivity with FragHome. */
public class StartTest extends AppTest {

    @Test
    public void splashLeadsToHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Reusing the recorded intent starts MainActivity with whatever extras the splash put on
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof FragHome);
        assertTrue(shown(main).isVisible());
    }
}
