package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the tests: the phone's part (providers), taps, the looper and pictures. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void createProviders() {
        // Picasso takes its context from this provider. It is set up before each test so screens
        // can load pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** MainActivity as SplashScreen's intent starts it. */
    static MainActivity main() {
        // setup() drives create, start, resume and visible. The explicit intent matches the one
        // SplashScreen sends.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** A screen with one argument, added to a new MainActivity's fragMain. */
    static <T extends Fragment> T open(T fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        // commitNow makes the view exist when this returns. There is no back stack entry, so Back
        // has nothing of this to pop.
        main().getSupportFragmentManager().beginTransaction().add(R.id.fragMain, fragment).commitNow();
        return fragment;
    }

    /**
     * This advances the paused main looper's clock by millis and runs every task due within that
     * time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper, giving background threads real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms looper time and 25 ms real sleep give at most 10 s of looper time
        // and about 5 s of real time before failing.
        for (int i = 0; i < 200; i++) {
            idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Taps a view and lets its 100 ms screen change run. */
    static void tap(View view) {
        assertTrue(view.performClick());
        // 200 ms leaves a margin over the delay.
        idle(200);
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragMain);
    }

    /** Taps a view of the screen now shown in fragMain, and returns the screen shown after. */
    static Fragment tapIn(MainActivity activity, int id) {
        // The tapped screen is read before the tap and the returned one after it, so this returns
        // the new screen if the tap added one.
        tap(shown(activity).getView().findViewById(id));
        return shown(activity);
    }

    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number. Threads that have finished
            // are left out.
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Opens a screen whose two pagers step on timers, and checks that Back ends both timers. */
    static void timersEndOnBack(MainActivity main, Runnable open) throws InterruptedException {
        Set<Thread> before = timerThreads();
        open.run();
        Set<Thread> started = timerThreads();
        // Removing the timers already alive leaves only those this screen started: one per pager.
        started.removeAll(before);
        assertEquals(2, started.size());
        main.onBackPressed();
        idle(0);
        for (Thread timer : started) {
            // Each thread gets up to 2 s to exit after Back. A thread still alive after that fails
            // the test.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    static String prod(Fragment fragment) {
        return fragment.getArguments().getString("Prod");
    }

    /** The colour of a drawable resource: each placeholder is one solid colour of its own. */
    static int colour(int drawable) {
        // Only pixel (0, 0) is read, which is enough because each placeholder is one solid colour.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    static int colour(ImageView view) {
        // This throws ClassCastException unless the view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Taps a thumbnail and checks that the zoom dialog shows a picture of that colour; returns it. */
    static Dialog zoomsTo(View thumbnail, int colour) throws InterruptedException {
        assertTrue(thumbnail.performClick());
        // The latest dialog is the one this click just opened.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final ImageView ivPinch = dialog.findViewById(R.id.ivPinch);
        // The picture arrives asynchronously, so the test waits for it before reading its colour.
        waitFor(() -> ivPinch.getDrawable() != null);
        assertEquals(colour, colour(ivPinch));
        return dialog;
    }
}
