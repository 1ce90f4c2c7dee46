/*
 * Holds every screen in the fragMain container. On a fresh start it adds FragHome, and the four
 * bottom bar views share one listener. Each tap builds a new screen, hides whatever fragMain shows
 * now, adds the new screen on top and records the step on the back stack. Back then pops the new
 * screen and reveals the hidden one again, so screens pile up rather than replace each other.
 */
package mid.mipl.elcon;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts every screen in R.id.fragMain, starting with FragHome, under a bottom bar of four items.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager restores fragMain's fragment itself; adding here
        // again would put a second FragHome under the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragMain, new FragHome(), FragHome.class.getCanonicalName()).commit();
        }

        findViewById(R.id.navHome).setOnClickListener(mNavListener);
        findViewById(R.id.navProducts).setOnClickListener(mNavListener);
        findViewById(R.id.navLiveChat).setOnClickListener(mNavListener);
        findViewById(R.id.navMore).setOnClickListener(mNavListener);
    }

    // Each item stacks its screen over the hidden current one, as FragMore's rows do.
    private View.OnClickListener mNavListener = new View.OnClickListener() {
        public void onClick(View v) {
            Fragment fragment;
            // The view id picks which new fragment instance is built; every tap makes a fresh one,
            // even for the screen already on show.
            switch (v.getId()) {
                case R.id.navProducts:
                    fragment = new FragTrayListing();
                    break;
                case R.id.navLiveChat:
                    Bundle bundle = new Bundle();
                    bundle.putString("Web", "Livechat");
                    fragment = new FragWebView();
                    fragment.setArguments(bundle);
                    break;
                case R.id.navMore:
                    fragment = new FragMore();
                    break;
                // Covers navHome and any other id, so a Home tap stacks a fresh FragHome above the
                // stack instead of returning to the first one.
                default:
                    fragment = new FragHome();
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // findFragmentById gives the fragment most recently added to fragMain, which is the
            // one on show. It is null only when nothing has been added, and hide is queued only
            // when it is not null.
            if (fm.findFragmentById(R.id.fragMain) != null) {
                ft.hide(fm.findFragmentById(R.id.fragMain));
            }
            String tag = fragment.getClass().getCanonicalName();
            // The class name serves both as the fragment tag and as the back stack entry name, so
            // repeated taps on one item give several entries with the same tag.
            ft.add(R.id.fragMain, fragment, tag).addToBackStack(tag).commit();
        }
    };
}
