/*
 * Builds a menu screen whose rows each open another page when tapped. onCreateView inflates the
 * layout, looks up every row view and gives each its own click listener. Ten of the listeners
 * create a fragment, may hand it a one-string Bundle, hide whatever fragment is in the host
 * activity's fragMain container and add the new one there in a single back-stacked transaction.
 * The remaining listener leaves the fragments alone and fires a view intent instead. FragContact
 * is reused for five rows, which differ only in their "Prod" argument.
 */
package mid.mipl.elcon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragMore extends Fragment {
    /**
     * Row views from fragment_frag_more; they stay null until onCreateView binds them, and are
     * used only there to attach listeners.
     */
    LinearLayout llHome, llVideo, llCompProfile, llOurCustomers, llEnquiry, llContactUs, llFAQ, llPrivacyPolicy,
            llOurSetup, llNewsFeed, llSocialMedia;

    /**
     * Runs each time the fragment's view is created, so the lookups and listeners are redone and
     * bound to the fresh rows every time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_frag_more, container, false);

        // Each lookup expects the id to exist in the inflated layout; a missing id would leave the
        // field null and its setOnClickListener call below would throw a NullPointerException.
        llHome = rootView.findViewById(R.id.llHome);
        llCompProfile = rootView.findViewById(R.id.llCompProfile);
        llEnquiry = rootView.findViewById(R.id.llEnquiry);
        llOurSetup = rootView.findViewById(R.id.llOurSetup);
        llOurCustomers = rootView.findViewById(R.id.llOurCustomers);
        llContactUs = rootView.findViewById(R.id.llContactUs);
        llNewsFeed = rootView.findViewById(R.id.llNewsFeed);
        llPrivacyPolicy = rootView.findViewById(R.id.llPrivacyPolicy);
        llFAQ = rootView.findViewById(R.id.llFAQ);
        llVideo = rootView.findViewById(R.id.llVideo);
        llSocialMedia = rootView.findViewById(R.id.llSocialMedia);

        // Opens the home fragment with no arguments, using the same hide-then-add steps as every
        // other fragment row here.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragHome fragment = new FragHome();
                // The transaction runs on the activity's fragment manager, not this fragment's
                // child manager, so fragMain must be a container in the host activity's layout.
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // Hiding the current occupant of fragMain in the same transaction keeps it alive
                // with its state while the new page sits on top; the null check skips the hide
                // when the container is empty.
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                // Like the other rows, this add goes on the back stack, so Back removes it and shows
                // the hidden fragment beneath again.
                ft.add(R.id.fragMain, fragment, FragHome.class.getCanonicalName()).
                        addToBackStack(FragHome.class.getCanonicalName()).commit();
            }
        });

        // Unlike the other rows, this one pushes no fragment and adds nothing to the back stack;
        // it hands a fixed web address to whatever activity handles ACTION_VIEW.
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**Video**/
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=EG20gbVLwAQ&t=4s"));
                // If no installed app can handle the intent, startActivity throws
                // ActivityNotFoundException.
                startActivity(i);
            }
        });

        // Shows the customers page with no arguments; its tag and back-stack name are its
        // canonical class name, as for every pushed page here.
        llOurCustomers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragCustomerHome fragment = new FragCustomerHome();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragCustomerHome.class.getCanonicalName()).
                        addToBackStack(FragCustomerHome.class.getCanonicalName()).commit();
            }
        });

        // The argument Bundle is set before the transaction is built, so it is already attached
        // when the fragment is created.
        llEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The enquiry page gets one string argument under "Prod", set here to "All".
                bundle.putString("Prod", "All");

                FragEnquiry fragment = new FragEnquiry();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragEnquiry.class.getCanonicalName()).
                        addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
            }
        });

        // This and the next four rows all open FragContact and differ only in the "Prod" string,
        // so from this side that value is the only thing that tells them apart.
        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***Contact**/
                Bundle bundle = new Bundle();
                // The values Contact, FAQ, PP, Setup and Profile are plain literals with no shared
                // constant, so a typo here would reach FragContact unchanged.
                bundle.putString("Prod", "Contact");

                FragContact fragment = new FragContact();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }

                ft.add(R.id.fragMain, fragment, FragContact.class.getCanonicalName()).
                        addToBackStack(FragContact.class.getCanonicalName()).commit();
            }
        });

        llFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Prod", "FAQ");

                FragContact fragment = new FragContact();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                // All five FragContact rows use the same tag and back-stack name, so looking the
                // fragment up by that tag cannot tell the variants apart; only their arguments
                // differ.
                ft.add(R.id.fragMain, fragment, FragContact.class.getCanonicalName()).
                        addToBackStack(FragContact.class.getCanonicalName()).commit();
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Prod", "PP");

                FragContact fragment = new FragContact();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragContact.class.getCanonicalName()).
                        addToBackStack(FragContact.class.getCanonicalName()).commit();
            }
        });

        // Each tap creates a new instance, so tapping the same row twice stacks two copies, and
        // Back removes them one at a time.
        llOurSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Prod", "Setup");

                FragContact fragment = new FragContact();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragContact.class.getCanonicalName()).
                        addToBackStack(FragContact.class.getCanonicalName()).commit();
            }
        });

        // commit() only schedules the transaction, so the new fragment is attached after this
        // listener returns rather than immediately.
        llCompProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***Profile**/
                Bundle bundle = new Bundle();
                bundle.putString("Prod", "Profile");

                FragContact fragment = new FragContact();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragContact.class.getCanonicalName()).
                        addToBackStack(FragContact.class.getCanonicalName()).commit();

            }
        });

        // The news feed and social media rows open FragWebView with a "Web" key instead of "Prod";
        // the string value is the only difference between the two rows.
        llNewsFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("Web", "newsFeed");

                FragWebView fragment = new FragWebView();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragWebView.class.getCanonicalName()).
                        addToBackStack(FragWebView.class.getCanonicalName()).commit();
            }
        });

        llSocialMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // "socialMedia" and "newsFeed" are passed as literals, so they must match the key
                // values FragWebView reads, including letter case.
                bundle.putString("Web", "socialMedia");

                FragWebView fragment = new FragWebView();
                fragment.setArguments(bundle);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                if (manager.findFragmentById(R.id.fragMain) != null) {
                    ft.hide(manager.findFragmentById(R.id.fragMain));
                }
                ft.add(R.id.fragMain, fragment, FragWebView.class.getCanonicalName()).
                        addToBackStack(FragWebView.class.getCanonicalName()).commit();
            }
        });
        // The listeners call getActivity() only when a row is tapped, so the activity they use is
        // the one the fragment is attached to at tap time, not at creation.
        return rootView;
    }
}
