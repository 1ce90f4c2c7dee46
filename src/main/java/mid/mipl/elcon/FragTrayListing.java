/*
 * Shows a two-entry menu. Each entry plays a click animation and, after 100 ms, opens a product
 * listing fragment over the main container with "Prod" set to "Cable Tray" or "Delta". The listing
 * is added on top of the hidden current fragment and pushed onto the back stack, so Back returns
 * to this menu.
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

public class FragTrayListing extends Fragment {

    /**
     * The two menu rows. Their listeners are identical except for the "Prod" value they pass.
     */
    LinearLayout llTraysMenu, llDeltaMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_frag_tray_listing, container, false);

        llDeltaMenu = view.findViewById(R.id.llDeltaMenu);
        llTraysMenu = view.findViewById(R.id.llTraysMenu);

        llTraysMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The animation starts before the delayed post, so it plays during the 100 ms
                // before the screen changes.
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                // The posted runnable calls getActivity() later, so it first returns if the fragment
                // has been detached, hidden or saved by the time it runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The isStateSaved check matters because committing a transaction after
                        // the state has been saved throws IllegalStateException.
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        // The value passed under "Prod" tells the new listing which product family
                        // to show.
                        args.putString("Prod", "Cable Tray");

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        FragProdListing fragProdListing = new FragProdListing();
                        fragProdListing.setArguments(args);
                        // Hides the current fragment instead of replacing it, so popping the back
                        // stack brings it back unchanged.
                        if (fm.findFragmentById(R.id.fragMain) != null) {
                            ft.hide(fm.findFragmentById(R.id.fragMain));
                        }
                        // The canonical class name is used as both the tag and the back-stack name
                        // for this transaction.
                        ft.add(R.id.fragMain, fragProdListing, FragProdListing.class.getCanonicalName())
                                .addToBackStack(FragProdListing.class.getCanonicalName()).commit();
                    }
                }, 100);

            }
        });

        llDeltaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                // The no-argument Handler binds to the current thread's looper, here the main
                // thread because onClick runs on it, so the transaction is committed on the UI
                // thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        // "Delta" is the only value that differs from the tray entry above.
                        args.putString("Prod", "Delta");

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        FragProdListing fragProdListing = new FragProdListing();
                        fragProdListing.setArguments(args);
                        if (fm.findFragmentById(R.id.fragMain) != null) {
                            ft.hide(fm.findFragmentById(R.id.fragMain));
                        }
                        ft.add(R.id.fragMain, fragProdListing, FragProdListing.class.getCanonicalName())
                                .addToBackStack(FragProdListing.class.getCanonicalName()).commit();
                    }
                }, 100);

            }
        });

        return view;
    }
}
