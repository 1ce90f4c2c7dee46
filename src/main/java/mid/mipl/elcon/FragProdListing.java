/*
 * Shows a product menu and opens a detail screen for whichever product row the user taps.
 * onCreateView inflates the layout, binds the row views, reads the "Prod" argument to reveal
 * either the cable tray group or the heat insulation group, and attaches one click listener per
 * row. Each listener plays the image_click animation. After 100 ms it builds a Bundle whose "Prod"
 * string names the product and creates FragProdDesc, FragDeltaDesc or FragTrayDesc with it. It
 * then hides the fragment in R.id.fragMain and adds the new one there on the back stack. Pressing
 * back reverses that transaction, removing the detail screen and showing the hidden one again.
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

/**
 * Keeps no state beyond its bound row views and the Prod string, so all navigation goes through
 * fragment transactions on the hosting activity's fragment manager.
 */
public class FragProdListing extends Fragment {
    LinearLayout llSolar;
    LinearLayout llUtility;
    LinearLayout llCableTray;
    LinearLayout llHeatInsu;
    /**
     * Six heat insulator rows, each wired below to open FragDeltaDesc with its own key,
     * heatinsulator1 through heatinsulator6.
     */
    LinearLayout llheatinsulator1, llheatinsulator2, llheatinsulator3, llheatinsulator4, llheatinsulator5, llheatinsulator6;
    LinearLayout llTray;
    LinearLayout llTrays;
    LinearLayout llWireMesh;
    LinearLayout llGlands;
    LinearLayout llMaterial;
    LinearLayout llAccessories;
    LinearLayout llSoltec;
    /**
     * Category read from the "Prod" argument. It stays null when the fragment is created without
     * arguments or without that key, and then this code makes neither group visible.
     */
    String Prod;


    /**
     * The framework recreates fragments through this no-argument constructor, for example after a
     * configuration change, so inputs arrive through setArguments and are read back in
     * onCreateView rather than passed in here.
     */
    public FragProdListing() {
        // Required empty public constructor
    }

    
    /**
     * Runs whenever the framework creates this fragment's view, so the lookups, the visibility
     * choice and every listener below are set up again on each new view object; nothing is carried
     * over from an earlier view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_prod_listing, container, false);

        // Each id must exist in fragment_frag_prod_listing. A missing one leaves its field null,
        // and any setVisibility or setOnClickListener call on that field below then throws
        // NullPointerException.
        llSolar = view.findViewById(R.id.llSolar);
        llUtility = view.findViewById(R.id.llUtility);
        llCableTray = view.findViewById(R.id.llCableTray);
        llHeatInsu = view.findViewById(R.id.llHeatInsu);
        llheatinsulator1 = view.findViewById(R.id.llheatinsulator1);
        llheatinsulator2 = view.findViewById(R.id.llheatinsulator2);
        llheatinsulator3 = view.findViewById(R.id.llheatinsulator3);
        llheatinsulator4 = view.findViewById(R.id.llheatinsulator4);
        llheatinsulator5 = view.findViewById(R.id.llheatinsulator5);
        llheatinsulator6 = view.findViewById(R.id.llheatinsulator6);
        llTray = view.findViewById(R.id.llTray);
        llTrays = view.findViewById(R.id.llTrays);
        llWireMesh = view.findViewById(R.id.llWireMesh);
        llGlands = view.findViewById(R.id.llGlands);
        llMaterial = view.findViewById(R.id.llMaterial);
        llAccessories = view.findViewById(R.id.llAccessories);



        // getArguments returns null when setArguments was never called, so this check keeps
        // getString from being called on null; getString itself returns null when the key is
        // absent.
        if (getArguments() != null) {
            Prod = getArguments().getString("Prod");

        }

        // Exact, case-sensitive match with the constant first, so a null Prod simply compares
        // false. For example "Cable Tray" shows llCableTray only and "Delta" shows llHeatInsu
        // only. Any other value, such as "cable tray" or null, changes neither group, leaving both
        // at whatever visibility the layout declares.
        if ("Cable Tray".equals(Prod)) {
            llCableTray.setVisibility(View.VISIBLE);
        } else {
            if ("Delta".equals(Prod)) {
                llHeatInsu.setVisibility(View.VISIBLE);
            }
        }

        // Cable tray row: opens FragProdDesc with Prod set to "Cable Tray". Every listener below
        // repeats these same steps and differs only in the key and target class, so a change to
        // the steps has to be made in each one.
        llTrays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each tap loads a fresh Animation from R.anim.image_click and runs it on the
                // tapped row itself, not on the whole list.
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                // The no-argument Handler binds to the looper of the calling thread. Click
                // callbacks run on the main thread, so the Runnable below runs there too, which is
                // where fragment transactions have to be made.
                Handler handler = new Handler();
                // The 100 ms delay gives the image_click animation time to show. Two quick taps
                // schedule two Runnables; the second finds this screen hidden and returns.
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        // By the time the 100 ms pass, the fragment may be detached, hidden or
                        // past onSaveInstanceState. isAdded guards the getActivity() call below,
                        // which returns null once the fragment is detached. isStateSaved stops
                        // commit() from throwing IllegalStateException for a transaction made
                        // after state is saved.
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        // The product travels as the "Prod" string argument, the same key this
                        // fragment reads for its own category; nothing here checks that the
                        // receiving fragment handles the value.
                        bundle.putString("Prod", "Cable Tray");

                        FragProdDesc fragProdDesc = new FragProdDesc();
                        // Arguments are set before the add, while the new fragment is still
                        // unattached, so they are saved and restored with it if the activity is
                        // recreated.
                        fragProdDesc.setArguments(bundle);

                        // Uses the activity's manager, so the detail screen goes into the
                        // activity-level container R.id.fragMain whichever manager this fragment
                        // was itself added through.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // findFragmentById gives the most recently added fragment in
                        // R.id.fragMain. Hiding it keeps its view and state alive instead of
                        // destroying them, which is why back returns to it without rebuilding.
                        // With an empty container the add goes ahead with no hide.
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        // add rather than replace stacks the detail screen over the hidden one.
                        // The class name serves as both tag and back stack entry name, so repeated
                        // taps on rows that open the same class create entries with identical
                        // names. addToBackStack makes back undo the whole transaction, hide
                        // included, and commit only schedules it for a later main-thread pass.
                        transaction.add(R.id.fragMain, fragProdDesc, FragProdDesc.class.getCanonicalName()).addToBackStack(FragProdDesc.class.getCanonicalName()).commit();

                    }
                }, 100);



            }
        });

        // Wire mesh row: opens FragProdDesc with Prod "Wire Mesh", using the same guard, hide and
        // add steps as the cable tray row.
        llWireMesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        // Same guard as the other rows: a detached, hidden or state-saved fragment
                        // skips the navigation silently rather than failing.
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "Wire Mesh");

                        FragProdDesc fragProdDesc = new FragProdDesc();
                        fragProdDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        transaction.add(R.id.fragMain, fragProdDesc, FragProdDesc.class.getCanonicalName()).addToBackStack(FragProdDesc.class.getCanonicalName()).commit();

                    }
                }, 100);



            }
        });


        // Glands row: opens FragDeltaDesc, the same target as the heat insulator rows, but with
        // Prod "Lungs", a key outside the heatinsulator1 to heatinsulator6 set.
        llGlands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "Lungs");

                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        // Tag and back stack name switch to FragDeltaDesc's class name here,
                        // matching the fragment that is actually added.
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();


                    }
                }, 100);



            }
        });

        // Material row: opens FragTrayDesc with Prod "Material".
        llMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "Material");

                        FragTrayDesc fragTrayDesc = new FragTrayDesc();
                        fragTrayDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        // Tagged with FragTrayDesc's class name, so back stack entries from this
                        // row and the accessories row share one name.
                        transaction.add(R.id.fragMain, fragTrayDesc, FragTrayDesc.class.getCanonicalName()).addToBackStack(FragTrayDesc.class.getCanonicalName()).commit();


                    }
                }, 100);



            }
        });

        // Accessories row: opens FragTrayDesc with Prod "Accessories". It and the material row are
        // the only rows that use FragTrayDesc, and they differ only in this key.
        llAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "Accessories");

                        FragTrayDesc fragTrayDesc = new FragTrayDesc();
                        fragTrayDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        transaction.add(R.id.fragMain, fragTrayDesc, FragTrayDesc.class.getCanonicalName()).addToBackStack(FragTrayDesc.class.getCanonicalName()).commit();


                    }
                }, 100);



            }
        });

        // Utility row: opens FragProdDesc with Prod "Utility".
        llUtility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "Utility");

                        FragProdDesc fragProdDesc = new FragProdDesc();
                        fragProdDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        transaction.add(R.id.fragMain, fragProdDesc, FragProdDesc.class.getCanonicalName()).addToBackStack(FragProdDesc.class.getCanonicalName()).commit();

                    }
                }, 100);



            }
        });

        // Solar row: opens FragProdDesc and sends Prod "svSolar" exactly as written, case
        // included.
        llSolar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;

                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "svSolar");

                        FragProdDesc fragProdDesc = new FragProdDesc();
                        fragProdDesc.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));

                        }

                        transaction.add(R.id.fragMain, fragProdDesc, FragProdDesc.class.getCanonicalName()).addToBackStack(FragProdDesc.class.getCanonicalName()).commit();

                    }
                }, 100);



            }
        });

        // Heat insulator rows 1 to 6 each open FragDeltaDesc with Prod set to heatinsulatorN,
        // where N is the row's number; for example, tapping llheatinsulator3 sends
        // "heatinsulator3".
        llheatinsulator1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same three-way guard as the general rows, applied before
                        // getActivity() is touched.
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "heatinsulator1");
                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                    }
                }, 100);
            }
        });

        // Second heat insulator row: sends "heatinsulator2" to FragDeltaDesc.
        llheatinsulator2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                @Override
                public void run()
                {
                    if (!isAdded() || isHidden() || isStateSaved()) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("Prod", "heatinsulator2");
                    FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                    fragDeltaDesc.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (fragmentManager.findFragmentById(R.id.fragMain) != null ){
                        transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                    }
                    transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                       }
                       }, 100);
            }
        });

        // Third heat insulator row: sends "heatinsulator3" to FragDeltaDesc.
        llheatinsulator3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "heatinsulator3");
                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null ){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                    }
                }, 100);
            }
        });

        // Fourth heat insulator row: sends "heatinsulator4" to FragDeltaDesc.
        llheatinsulator4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "heatinsulator4");
                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null ){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                    }
                }, 100);
            }
        });

        // Fifth heat insulator row: sends "heatinsulator5" to FragDeltaDesc.
        llheatinsulator5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "heatinsulator5");
                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null ){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                    }
                }, 100);
            }
        });

        // Sixth heat insulator row: sends "heatinsulator6" to FragDeltaDesc.
        llheatinsulator6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_click));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("Prod", "heatinsulator6");
                        FragDeltaDesc fragDeltaDesc = new FragDeltaDesc();
                        fragDeltaDesc.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null ){
                            transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction.add(R.id.fragMain, fragDeltaDesc, FragDeltaDesc.class.getCanonicalName()).addToBackStack(FragDeltaDesc.class.getCanonicalName()).commit();
                    }
                }, 100);
            }
        });


        // Returns the view for the fragment manager to attach. The fields above keep references to
        // its rows, and any posted Runnables hold this fragment until they run.
        return view;
    }

}
