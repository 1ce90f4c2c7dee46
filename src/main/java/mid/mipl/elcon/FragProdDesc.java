/*
 * Shows a product description screen and makes one of four scroll sections visible, chosen by the
 * "Prod" string in the fragment arguments. For "Cable Tray" it also fills two ViewPagers with
 * fixed drawable lists through CustomPagerAdapter. It starts two Timers that step each pager
 * forward on the UI thread until onDestroyView cancels them. Taps on the section images go through
 * mZoomListener to zoomDialog, and taps on pager pages open the same pinch-zoom dialog layout
 * directly. The floating button opens an enquiry fragment whose "Prod" argument follows whichever
 * section is visible.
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
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragProdDesc extends Fragment {
    /**
     * Product key read from the "Prod" argument. onCreateView compares it with exact,
     * case-sensitive literals, and a value matching none of them makes no section visible in code.
     */
    String Prod;
    CustomPagerAdapter mCustomPagerAdapter,mCustomPagerAdapter1;
    /**
     * Drawable resource ids shown by the two pagers. Each list also supplies the modulo in its
     * timer task, so its size must stay above zero while that timer runs.
     */
    List<Integer> myImageList,myImageList1;
    ViewPager mViewPager,mViewPager1;
    ScrollView svTrays,svWireMesh,svSolar,svUtility;
    LinearLayout llDeltaDetail,llLungsDetails;
    PageIndicatorView pageIndicatorViewCable1,pageIndicatorViewCable2;
    FloatingActionButton fabProd;
    /**
     * Set only in the Cable Tray branch and left null otherwise, which onDestroyView checks before
     * cancelling.
     */
    Timer timer,timer1;
    /**
     * Reassigned by every instantiateItem call of either adapter, so it holds the image of the
     * most recently built pager page.
     */
    ImageView imageView;
    ImageView raceways_ducts,raceways_ducts1,ivSolar,ivUtility,ivUtility1,ivUtility2,ivUtility3,ivUtility4,ivUtility5,ivUtility6,ivUtility7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_frag_prod_desc, container, false);
        // All views are looked up whatever Prod is, because the zoom listeners further down are
        // attached to every image view.
        svTrays=v.findViewById(R.id.svTrays);
        svWireMesh=v.findViewById(R.id.svWireMesh);
        svSolar=v.findViewById(R.id.svSolar);
        svUtility=v.findViewById(R.id.svUtility);
        llDeltaDetail=v.findViewById(R.id.llDeltaDetail);
        llLungsDetails=v.findViewById(R.id.llLungsDetails);
        raceways_ducts=v.findViewById(R.id.ivraceways_ducts);
        raceways_ducts1=v.findViewById(R.id.ivraceways_ducts1);
        ivSolar=v.findViewById(R.id.ivSolar);
        ivUtility=v.findViewById(R.id.ivUtility);
        ivUtility1=v.findViewById(R.id.ivUtility1);
        ivUtility2=v.findViewById(R.id.ivUtility2);
        ivUtility3=v.findViewById(R.id.ivUtility3);
        ivUtility4=v.findViewById(R.id.ivUtility4);
        ivUtility5=v.findViewById(R.id.ivUtility5);
        ivUtility6=v.findViewById(R.id.ivUtility6);
        ivUtility7=v.findViewById(R.id.ivUtility7);

        fabProd=v.findViewById(R.id.fabProd);
        // The branch below calls Prod.equals, so the fragment needs a "Prod" string in its
        // arguments before its view is created.
        if (getArguments()!=null){
            Prod=getArguments().getString("Prod");
        }
        // Exactly one section is made visible here. The floating button later reads these
        // visibilities to pick the enquiry label.
        if (Prod.equals("Cable Tray")){
            svTrays.setVisibility(View.VISIBLE);
            myImageList=new ArrayList<>();
            myImageList1=new ArrayList<>();


            mViewPager=v.findViewById(R.id.pager);
            mViewPager1=v.findViewById(R.id.pager1);

            pageIndicatorViewCable1=v.findViewById(R.id.pageIndicatorViewCable1);
            pageIndicatorViewCable2=v.findViewById(R.id.pageIndicatorViewCable2);
            myImageList.add(R.drawable.c2);
            myImageList.add(R.drawable.c3);
            myImageList.add(R.drawable.c4);
            myImageList.add(R.drawable.c5);
            myImageList.add(R.drawable.c6);
            myImageList.add(R.drawable.c7);
            myImageList.add(R.drawable.c8);
            mCustomPagerAdapter=new CustomPagerAdapter(getActivity(),myImageList);
            mViewPager.setAdapter(mCustomPagerAdapter);
            // Binds the dot indicator to the pager so it follows the current page, including the
            // timer-driven steps.
            pageIndicatorViewCable1.setViewPager(mViewPager);

            // Timer runs its tasks on its own background thread, so the page change is posted to
            // the pager's UI thread. The index wraps with modulo: with seven images, page 6 steps
            // to (6 + 1) % 7 = 0.
            TimerTask timerTask=new TimerTask() {
                @Override
                public void run() {
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % (myImageList.size()));
                        }
                    });
                }
            };
            timer=new Timer();
            // The first step comes 3000 ms after the fragment is created, then one step every 3000
            // ms. onDestroyView cancels both timers, so neither keeps firing after the view is
            // gone.
            timer.schedule(timerTask, 3000, 3000);


            myImageList1.add(R.drawable.perforated03);
            myImageList1.add(R.drawable.equal_t);
            myImageList1.add(R.drawable.horizontal_bend1);
            myImageList1.add(R.drawable.reducer_top);
            myImageList1.add(R.drawable.vertical_inside_bend1);
            mCustomPagerAdapter1=new CustomPagerAdapter(getActivity(),myImageList1);
            mViewPager1.setAdapter(mCustomPagerAdapter1);
            pageIndicatorViewCable2.setViewPager(mViewPager1);

            // Second carousel, same pattern with five images. From page 4 it steps to (4 + 1) % 5
            // = 0, back to the first image.
            TimerTask timerTask1=new TimerTask() {
                @Override
                public void run() {
                    mViewPager1.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager1.setCurrentItem((mViewPager1.getCurrentItem() + 1) % (myImageList1.size()));
                        }
                    });
                }
            };
            timer1=new Timer();
            timer1.schedule(timerTask1, 3000, 3000);

        }else if (Prod.equals("svSolar")){
            svSolar.setVisibility(View.VISIBLE);
        }else if (Prod.equals("Utility")){
            svUtility.setVisibility(View.VISIBLE);
        }else if(Prod.equals("Wire Mesh")){
            svWireMesh.setVisibility(View.VISIBLE);
        }

        // The same listener instance serves every image and routes by view id, so adding a
        // zoomable image needs both a line here and a case in mZoomListener.
        raceways_ducts.setOnClickListener(mZoomListener);
        raceways_ducts1.setOnClickListener(mZoomListener);
        ivSolar.setOnClickListener(mZoomListener);
        ivUtility.setOnClickListener(mZoomListener);
        ivUtility1.setOnClickListener(mZoomListener);
        ivUtility2.setOnClickListener(mZoomListener);
        ivUtility3.setOnClickListener(mZoomListener);
        ivUtility4.setOnClickListener(mZoomListener);
        ivUtility5.setOnClickListener(mZoomListener);
        ivUtility6.setOnClickListener(mZoomListener);
        ivUtility7.setOnClickListener(mZoomListener);




        // The label follows visibility order: trays first, then solar. Every other case, Wire Mesh
        // and Utility included, sends "Utility".
        fabProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (svTrays.getVisibility()==View.VISIBLE){
                    Bundle arg=new Bundle();
                    arg.putString("Prod","Trays");
                    FragEnquiry fragEnquiry=new FragEnquiry();
                    fragEnquiry.setArguments(arg);

                    // The fragment in fragMain is hidden rather than replaced, and the enquiry
                    // fragment is added over it with a back-stack entry. Pressing back pops the
                    // enquiry and reverses the hide, showing the earlier fragment again.
                    FragmentManager fm=getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction=fm.beginTransaction();
                    if (fm.findFragmentById(R.id.fragMain)!=null){
                        fragmentTransaction.hide(fm.findFragmentById(R.id.fragMain));
                    }
                    fragmentTransaction.add(R.id.fragMain,fragEnquiry,FragEnquiry.class.getCanonicalName()).addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }else if (svSolar.getVisibility()==View.VISIBLE){
                    Bundle arg=new Bundle();
                    arg.putString("Prod","Solar");
                    FragEnquiry fragEnquiry=new FragEnquiry();
                    fragEnquiry.setArguments(arg);

                    FragmentManager fm=getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction=fm.beginTransaction();
                    if (fm.findFragmentById(R.id.fragMain)!=null){
                        fragmentTransaction.hide(fm.findFragmentById(R.id.fragMain));
                    }
                    fragmentTransaction.add(R.id.fragMain,fragEnquiry,FragEnquiry.class.getCanonicalName()).addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }
                else {
                    Bundle arg=new Bundle();
                    arg.putString("Prod","Utility");
                    FragEnquiry fragEnquiry=new FragEnquiry();
                    fragEnquiry.setArguments(arg);

                    FragmentManager fm=getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction=fm.beginTransaction();
                    if (fm.findFragmentById(R.id.fragMain)!=null){
                        fragmentTransaction.hide(fm.findFragmentById(R.id.fragMain));
                    }
                    fragmentTransaction.add(R.id.fragMain,fragEnquiry,FragEnquiry.class.getCanonicalName()).addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both timers are created together in the Cable Tray branch, so a non-null timer means
        // timer1 is set too. Cancelling stops further posts to pagers whose view is being torn
        // down.
        if (timer != null) {
            timer.cancel();
            timer1.cancel();
        }
    }

    /**
     * Maps each clickable image view id to the key that zoomDialog turns back into a drawable. A
     * view id with no case here does nothing.
     */
    private View.OnClickListener mZoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.ivraceways_ducts:
                    zoomDialog("raceways_ducts");
                    break;
                case R.id.ivraceways_ducts1:
                    zoomDialog("raceways_ducts1");
                    break;
                case R.id.ivSolar:
                    zoomDialog("Solar");
                    break;
                case R.id.ivUtility:
                    zoomDialog("Utility");
                    break;
                case R.id.ivUtility1:
                    zoomDialog("Utility1");
                    break;
                case R.id.ivUtility2:
                    zoomDialog("Utility2");
                    break;
                case R.id.ivUtility3:
                    zoomDialog("Utility3");
                    break;
                case R.id.ivUtility4:
                    zoomDialog("Utility4");
                    break;
                case R.id.ivUtility5:
                    zoomDialog("Utility5");
                    break;
                case R.id.ivUtility6:
                    zoomDialog("Utility6");
                    break;
                case R.id.ivUtility7:
                    zoomDialog("Utility7");
                    break;

            }
        }
    };

    /**
     * Shows a full-width, untitled dialog with a pinch-zoomable image. setImg must be one of the
     * keys sent by mZoomListener. Any other key opens the dialog with no image loaded.
     */
    public void zoomDialog(String setImg){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both this method and the pager page dialog use the imgpinchdialog layout, which must
        // contain ivPinch and inDialogClose.
        dialog.setContentView(R.layout.imgpinchdialog);
        // Widens the dialog window to the parent's width before it is shown.
        dialog.getWindow().getAttributes().width= ViewGroup.LayoutParams.MATCH_PARENT;
        ImageView ivPinch=dialog.findViewById(R.id.ivPinch);
        if (setImg.equals("raceways_ducts")){
            Picasso.get().load(R.drawable.raceways_ducts).into(ivPinch);
        }else if(setImg.equals("raceways_ducts1")){
            Picasso.get().load(R.drawable.raceways_ducts1).into(ivPinch);
        }else if(setImg.equals("Solar")){
            Picasso.get().load(R.drawable.g19).into(ivPinch);
        }else if(setImg.equals("Utility")){
            Picasso.get().load(R.drawable.support_system_2).into(ivPinch);
        }else if(setImg.equals("Utility1")){
            Picasso.get().load(R.drawable.support_system_3).into(ivPinch);
        }else if(setImg.equals("Utility2")){
            Picasso.get().load(R.drawable.support_system_5).into(ivPinch);
        }else if(setImg.equals("Utility3")){
            Picasso.get().load(R.drawable.support_system_1).into(ivPinch);
        }else if(setImg.equals("Utility4")){
            Picasso.get().load(R.drawable.support_system_6).into(ivPinch);
        }else if(setImg.equals("Utility5")){
            Picasso.get().load(R.drawable.hot_rolled).into(ivPinch);
        }else if(setImg.equals("Utility6")){
            Picasso.get().load(R.drawable.support_pipe).into(ivPinch);
        }else if(setImg.equals("Utility7")){
            Picasso.get().load(R.drawable.support_system_accessories).into(ivPinch);
        }
        // Attaches the library's pinch-and-drag touch handling to the dialog image, so zooming
        // works on whichever drawable Picasso loaded.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(getActivity()));
        ImageView ivClose=dialog.findViewById(R.id.inDialogClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Supplies one inflated page per drawable id in the given list, in list order. It holds the
     * caller's list itself, not a copy, and getCount reads its size each time it is called.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<Integer> list;


        public CustomPagerAdapter(Context context,List<Integer> myList) {
            mContext = context;
            list=myList;
            // The inflater is fetched once from the context passed in, here the hosting activity.
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the view returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflates with attachToRoot false and adds the view explicitly. The view itself is
            // returned as the page key that isViewFromObject compares against.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            imageView=itemView.findViewById(R.id.imageView);
            Picasso.get().load(list.get(position)).into(imageView);

            container.addView(itemView);
            // Each page opens the same pinch-zoom dialog as zoomDialog. It loads the drawable id
            // at this page's position directly instead of going through a string key.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.imgpinchdialog);
                    dialog.getWindow().getAttributes().width= ViewGroup.LayoutParams.MATCH_PARENT;
                    ImageView ivPinch=dialog.findViewById(R.id.ivPinch);
                    Picasso.get().load(list.get(position)).into(ivPinch);
                    ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(getActivity()));
                    ImageView ivClose=dialog.findViewById(R.id.inDialogClose);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects pager_item's root to be a LinearLayout, matching the view returned
            // from instantiateItem.
            container.removeView((LinearLayout) object);
        }

        @Override
        public float getPageWidth(int position) {

            // Each page takes 70% of the pager width, so part of the next page shows beside the
            // current one.
            return 0.7f;
        }
    }
}
