/*
 * Shows one information section of a contact screen, with a map, two auto-advancing image
 * carousels and a zoomable certificate dialog. The "Prod" argument picks the section to make
 * visible, and only "Contact" also shows the floating button that opens FragEnquiry. The carousels
 * share the inner CustomPagerAdapter and are stepped by two Timers that onCreateView starts and
 * onDestroyView cancels. Map setup runs through getMapAsync and finishes later in onMapReady.
 */
package mid.mipl.elcon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnMapReadyCallback so that it can pass itself to getMapAsync and get the map back in
 * onMapReady.
 */
public class FragContact extends Fragment implements OnMapReadyCallback {
    private GoogleMap mMap;
    PageIndicatorView pageIndicatorViewProfile, pageIndicatorViewSetup;
    ViewPager pagerSetup, pagerProfile;
    List<Integer> myImageList;
    CustomPagerAdapter mCustomPagerAdapter;
    ImageView imageView;
    String Prod;
    FloatingActionButton fabContact;
    LinearLayout llContactUs, llFAQ, llSetup, llProfile, llPP, llDirector;
    /**
     * timer steps pagerSetup and timer1 steps pagerProfile. Both are created in onCreateView and
     * cancelled in onDestroyView.
     */
    Timer timer, timer1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_contact, container, false);


        fabContact = view.findViewById(R.id.fabContact);

        llFAQ = view.findViewById(R.id.llFAQ);
        llContactUs = view.findViewById(R.id.llContactUs);
        llSetup = view.findViewById(R.id.llSetup);
        llProfile = view.findViewById(R.id.llProfile);
        llDirector = view.findViewById(R.id.llDirector);
        llPP = view.findViewById(R.id.llPP);

        // With no arguments, Prod stays null and none of the branches below match. No section
        // changes visibility here, so each keeps whatever visibility the layout gives it.
        if (getArguments() != null) {
            Prod = getArguments().getString("Prod");
        }
        // The constant is the receiver of equals, so a null Prod compares false instead of
        // throwing. Only the "Contact" branch also reveals fabContact.
        if ("Contact".equals(Prod)) {
            llContactUs.setVisibility(View.VISIBLE);
            fabContact.setVisibility(View.VISIBLE);
        } else if ("FAQ".equals(Prod)) {
            llFAQ.setVisibility(View.VISIBLE);
        } else if ("Setup".equals(Prod)) {
            llSetup.setVisibility(View.VISIBLE);
        } else if ("Profile".equals(Prod)) {
            llProfile.setVisibility(View.VISIBLE);
        } else if ("Director".equals(Prod)) {
            llDirector.setVisibility(View.VISIBLE);
        } else if ("PP".equals(Prod)) {
            llPP.setVisibility(View.VISIBLE);
        }
        //map initiation
        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map fragment is a child declared in this layout, so it is looked up through the
        // child fragment manager. The map is prepared for every Prod value, and onMapReady
        // receives it later.
        mapFrag.getMapAsync(this);
        //Map initiation finished

        //initialization of viewpager
        pageIndicatorViewProfile = view.findViewById(R.id.pageIndicatorViewProfile);
        pageIndicatorViewSetup = view.findViewById(R.id.pageIndicatorViewSetup);
        pagerSetup = view.findViewById(R.id.pagerSetup);
        myImageList = new ArrayList<>();
        myImageList.add(R.drawable.elconsetup);
        myImageList.add(R.drawable.elconsetup1);
        myImageList.add(R.drawable.elconsetup2);
        myImageList.add(R.drawable.elconsetup3);
        myImageList.add(R.drawable.elconsetup4);

        mCustomPagerAdapter = new CustomPagerAdapter(getActivity(), myImageList);
        pagerSetup.setAdapter(mCustomPagerAdapter);
        pageIndicatorViewSetup.setViewPager(pagerSetup);
        // advance the setup pager every three seconds
        final TimerTask setupTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread. post moves the page change onto
                // the UI thread, where views may be changed.
                pagerSetup.post(new Runnable() {
                    @Override
                    public void run() {
                        // With five images, page 4 gives (4 + 1) % 5 = 0, so the carousel wraps
                        // back to the first page. The field myImageList is read each time this
                        // runs, and by then it refers to the profile list built below. Both lists
                        // hold five entries, so the range is the same.
                        pagerSetup.setCurrentItem((pagerSetup.getCurrentItem() + 1) % myImageList.size());
                    }
                });
            }
        };
        timer = new Timer();
        // The first step comes 3000 ms after scheduling, and each later step comes every 3000 ms
        // after that.
        timer.schedule(setupTimerTask, 3000, 3000);

        pagerProfile = view.findViewById(R.id.pagerProfile);
        // This reassigns the shared field, so the setup adapter keeps its own reference to the
        // first list, while later reads of myImageList see this one.
        myImageList = new ArrayList<>();
        myImageList.add(R.drawable.elconsetup);
        myImageList.add(R.drawable.elconsetup1);
        myImageList.add(R.drawable.elconsetup2);
        myImageList.add(R.drawable.elconsetup3);
        myImageList.add(R.drawable.elconsetup4);

        mCustomPagerAdapter = new CustomPagerAdapter(getActivity(), myImageList);
        pagerProfile.setAdapter(mCustomPagerAdapter);
        pageIndicatorViewProfile.setViewPager(pagerProfile);
        TimerTask profileTimerTask = new TimerTask() {
            @Override
            public void run() {
                pagerProfile.post(new Runnable() {
                    @Override
                    public void run() {
                        pagerProfile.setCurrentItem((pagerProfile.getCurrentItem() + 1) % myImageList.size());
                    }
                });
            }
        };
        timer1 = new Timer();
        // This uses a separate Timer, so the profile carousel keeps the same three-second rhythm
        // independent of the setup one.
        timer1.schedule(profileTimerTask, 3000, 3000);
        //viewpager initialized successfully

        fabContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // "All" is the Prod value FragEnquiry receives from this screen.
                bundle.putString("Prod", "All");
                FragEnquiry fragEnquiry = new FragEnquiry();
                fragEnquiry.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hides whatever fragment currently sits in fragMain and adds the enquiry fragment
                // on top instead of replacing it. Because of addToBackStack, pressing back undoes
                // both the hide and the add. The tag and the back-stack name are both the class's
                // canonical name.
                if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                    transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                }
                transaction.add(R.id.fragMain, fragEnquiry, FragEnquiry.class.getCanonicalName()).addToBackStack(FragEnquiry.class.getCanonicalName()).commit();

            }
        });

        view.findViewById(R.id.ivCertProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        return view;
    }

    // Both pager timers end with the view they step.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        timer1.cancel();
    }


    /**
     * Serves each carousel page as a view inflated from pager_item_setup, showing one drawable
     * resource id from list. The page count is the list size.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<Integer> list;

        public CustomPagerAdapter(Context context, List<Integer> list) {
            mContext = context;
            this.list = list;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the inflated root view itself, so the key object and the
            // page view are compared by identity. That root must be a LinearLayout, because
            // destroyItem casts to it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_setup, container, false);
            // The outer imageView field is overwritten for every page instantiated, so afterwards
            // it refers to the image of the last page created.
            imageView = itemView.findViewById(R.id.imageViewSetup);
            Picasso.get().load(list.get(position)).into(imageView);
            // The page view must be added to the container here. The same view is then returned as
            // the key object that isViewFromObject compares.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public float getPageWidth(int position) {
            // 1f makes each page take the full width of the pager, showing one image at a time.
            return 1f;
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the office location and move the camera there.
        LatLng office = new LatLng(18.301747, 73.861157);
        mMap.addMarker(new MarkerOptions().position(office)
                .title("Sample Company"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(office,12));
    }


    /**
     * Opens a full-width, untitled dialog with the certificate image, which can be pinch-zoomed
     * and is closed by its own button.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgpinchdialog);
        // This widens the dialog by editing the window's attribute object in place, before show is
        // called.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        final ImageView ivPinch = dialog.findViewById(R.id.ivPinch);
        Picasso.get().load(R.drawable.cert_profile).into(ivPinch);
        // ImageMatrixTouchHandler turns touch gestures on the image into matrix changes, giving
        // pinch-to-zoom.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(getActivity()));

        ImageView inDialogClose = dialog.findViewById(R.id.inDialogClose);
        inDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
