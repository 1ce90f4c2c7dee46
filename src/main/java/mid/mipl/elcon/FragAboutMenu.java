/*
 * Builds a menu of six image tiles, and each tap opens a detail screen. On each tap the tile plays
 * a click animation and, 100 ms later, runs a fragment transaction that hides whatever fragment
 * sits in fragMain and adds a new detail fragment there, recorded on the back stack. Three tiles
 * open FragAboutUs with an "About" argument, and the other three open FragContact with a "Prod"
 * argument. Pressing back pops the entry, which removes the added fragment and shows the hidden
 * one again.
 */
package mid.mipl.elcon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * All six click handlers here repeat one template and differ only in the argument key, the value
 * and the fragment class they open.
 */
public class FragAboutMenu extends Fragment {

    /**
     * Despite the ll prefix these are ImageViews, bound once in onCreateView and used only to
     * attach click listeners.
     */
    ImageView llCompanyProfile, llAboutDirector, llOurSetup, llQuality, llAchivements, llCertification;
    /**
     * The framework can re-create a fragment through this no-argument constructor, so data for a
     * fragment travels through setArguments, as the handlers below do for the fragments they open.
     */
    public FragAboutMenu() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_frag_about_menu, container, false);
        llCompanyProfile = v.findViewById(R.id.llCompanyProfile);
        llAboutDirector = v.findViewById(R.id.llAboutDirector);
        llOurSetup = v.findViewById(R.id.llOurSetup);
        llQuality = v.findViewById(R.id.llQuality);
        llAchivements = v.findViewById(R.id.llAchivements);
        llCertification = v.findViewById(R.id.llCertification);

        // Opens FragAboutUs showing its Quality section.
        llQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The animation is loaded fresh on each tap from the host activity, and
                // getActivity() is still attached while a click is being delivered.
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                // A Handler made with no Looper binds to the current thread's looper, which is the
                // main thread inside a click callback, so run() also executes on the UI thread.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // commit() throws IllegalStateException once the activity has saved its
                        // state, which is why isStateSaved() is part of this early return.
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        // The value must equal one of the three literals FragAboutUs compares
                        // against ("Quality", "Achievements", "Certificates"), or no section there
                        // is made visible.
                        args.putString("About","Quality");
                        FragAboutUs fragment = new FragAboutUs();
                        fragment.setArguments(args);
                        // getActivity() is read when the delayed runnable fires, not at tap time.
                        // The check at the top of run() drops the change if the menu was left,
                        // covered or had its state saved during the 100 ms wait.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        // The current occupant of fragMain is hidden rather than removed, so its
                        // view and state survive, and popping the back stack reverses both the
                        // hide and the add.
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        // The class's canonical name serves as both the fragment tag and the
                        // back-stack entry name, so repeated opens stack several entries with the
                        // same name.
                        transaction1.add(R.id.fragMain,fragment,FragAboutUs.class.getCanonicalName()).addToBackStack( FragAboutUs.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });
        // Same flow as the Quality tile, but asks FragAboutUs for its Achievements section.
        llAchivements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        // "Achievements" is spelled differently from the field name llAchivements,
                        // and only this string is matched by FragAboutUs.
                        args.putString("About","Achievements");
                        FragAboutUs fragment = new FragAboutUs();
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction1.add(R.id.fragMain,fragment,FragAboutUs.class.getCanonicalName()).addToBackStack( FragAboutUs.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });
        // Same flow again, selecting the Certificates section of FragAboutUs.
        llCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        args.putString("About","Certificates");
                        FragAboutUs fragment = new FragAboutUs();
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction1.add(R.id.fragMain,fragment,FragAboutUs.class.getCanonicalName()).addToBackStack( FragAboutUs.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });

        // The remaining three tiles open FragContact instead, using the same delayed hide-and-add
        // transaction.
        llAboutDirector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        // This group passes its choice under the key "Prod" rather than "About",
                        // with the values Director, Profile and Setup.
                        args.putString("Prod","Director");
                        FragContact fragment = new FragContact();
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        // Tagged and stacked under FragContact's canonical name, so its back-stack
                        // entries are named separately from those of FragAboutUs.
                        transaction1.add(R.id.fragMain,fragment,FragContact.class.getCanonicalName()).addToBackStack( FragContact.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });
        // Opens FragContact with "Profile", following the same template as the Director tile.
        llCompanyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        args.putString("Prod","Profile");
                        FragContact fragment = new FragContact();
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction1.add(R.id.fragMain,fragment,FragContact.class.getCanonicalName()).addToBackStack( FragContact.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });
        // Opens FragContact with "Setup", following the same template.
        llOurSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Animation animationfadein= AnimationUtils.loadAnimation(FragAboutMenu.this.getActivity(),R.anim.image_click);
                view.startAnimation(animationfadein);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || isHidden() || isStateSaved()) return;
                        Bundle args = new Bundle();
                        args.putString("Prod","Setup");
                        FragContact fragment = new FragContact();
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                            transaction1.hide(fragmentManager.findFragmentById(R.id.fragMain));
                        }
                        transaction1.add(R.id.fragMain,fragment,FragContact.class.getCanonicalName()).addToBackStack( FragContact.class.getCanonicalName() ).commit();
                    }
                },100);
            }
        });
        // The listeners hold references into this view tree, so each new view created for the
        // fragment gets a fresh set from the calls above.
        return v;
    }
}
