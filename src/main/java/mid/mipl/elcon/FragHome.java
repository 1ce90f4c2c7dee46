/*
 * Shows a home screen of four tiles, all handled by one click listener. A click plays a press
 * animation, then 100 ms later opens the matching screen in the fragMain container. It opens it by
 * hiding whatever fragment is there and adding the new one on the back stack, with the class's
 * canonical name as tag and back-stack name. The two product tiles pass a "Prod" argument, "Cable
 * Tray" or "Delta", to the listing screen, while the customers and about tiles pass none.
 */
package mid.mipl.elcon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragHome extends Fragment {

    /**
     * Tiles bound in onCreateView. Their ids choose the branch in mTileListener.
     */
    LinearLayout ivHomeCableTray, ivHomeDeltaControl, ivHomeCustomers, ivHomeAboutUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frag_home, container, false);

        ivHomeCableTray = v.findViewById(R.id.ivHomeCableTray);
        ivHomeDeltaControl = v.findViewById(R.id.ivHomeDeltaControl);
        ivHomeCustomers = v.findViewById(R.id.ivHomeCustomers);
        ivHomeAboutUs = v.findViewById(R.id.ivHomeAboutUs);

        // All four tiles share one listener, which tells them apart by view id.
        ivHomeCableTray.setOnClickListener(mTileListener);
        ivHomeDeltaControl.setOnClickListener(mTileListener);
        ivHomeCustomers.setOnClickListener(mTileListener);
        ivHomeAboutUs.setOnClickListener(mTileListener);
        return v;
    }

    /**
     * Ids that match no case do nothing.
     */
    private View.OnClickListener mTileListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivHomeCableTray:
                    // The animation starts at once, and the screen change waits in the posted
                    // runnable.
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                    // The 100 ms delay lets the press animation show before the new screen covers
                    // the tile.
                    new Handler().postDelayed(new Runnable(){

                        public void run(){
                            if (!isAdded() || isHidden() || isStateSaved()) return;
                            Bundle bundle = new Bundle();
                            // This "Prod" value goes to FragProdListing, not to the enquiry
                            // screen.
                            bundle.putString("Prod", "Cable Tray");
                            FragProdListing fragobj = new FragProdListing();
                            fragobj.setArguments(bundle);

                            // getActivity() is called when the delay ends, not at click time, so
                            // run() first drops the change if this screen was left or covered.
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // Hiding rather than replacing keeps the current fragment and its
                            // view. Pressing back pops this transaction, which removes the added
                            // fragment and shows the hidden one again.
                            if (fm.findFragmentById(R.id.fragMain) != null) {
                                ft.hide(fm.findFragmentById(R.id.fragMain));
                            }
                            // Using the canonical class name as both tag and back-stack name lets
                            // the added fragment be found by tag, or popped by name, later.
                            ft.add(R.id.fragMain, fragobj, FragProdListing.class.getCanonicalName()).
                                    addToBackStack(FragProdListing.class.getCanonicalName()).commit();
                        }
                    },100L);
                    break;
                case R.id.ivHomeDeltaControl:
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded() || isHidden() || isStateSaved()) return;
                            Bundle bundle = new Bundle();
                            // Same flow as the cable tray tile, with "Delta" as the product.
                            bundle.putString("Prod", "Delta");
                            FragProdListing fragobj = new FragProdListing();
                            fragobj.setArguments(bundle);

                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            if (fm.findFragmentById(R.id.fragMain) != null) {
                                ft.hide(fm.findFragmentById(R.id.fragMain));
                            }
                            ft.add(R.id.fragMain, fragobj, FragProdListing.class.getCanonicalName()).
                                    addToBackStack(FragProdListing.class.getCanonicalName()).commit();
                        }
                    }, 100L);
                    break;
                case R.id.ivHomeCustomers:
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded() || isHidden() || isStateSaved()) return;
                            // Opens the customer screen with no arguments. The guard above drops
                            // the change if this screen was left, hidden or saved during the
                            // delay.
                            FragCustomerHome fragobj = new FragCustomerHome();

                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            if (fm.findFragmentById(R.id.fragMain) != null) {
                                ft.hide(fm.findFragmentById(R.id.fragMain));
                            }
                            ft.add(R.id.fragMain, fragobj, FragCustomerHome.class.getCanonicalName()).
                                    addToBackStack(FragCustomerHome.class.getCanonicalName()).commit();
                        }
                    }, 100L);
                    break;
                case R.id.ivHomeAboutUs:
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded() || isHidden() || isStateSaved()) return;
                            // Opens the about menu in the same way, with no arguments.
                            FragAboutMenu fragobj = new FragAboutMenu();

                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            if (fm.findFragmentById(R.id.fragMain) != null) {
                                ft.hide(fm.findFragmentById(R.id.fragMain));
                            }
                            ft.add(R.id.fragMain, fragobj, FragAboutMenu.class.getCanonicalName()).
                                    addToBackStack(FragAboutMenu.class.getCanonicalName()).commit();
                        }
                    }, 100L);
                    break;
            }
        }
    };
}
