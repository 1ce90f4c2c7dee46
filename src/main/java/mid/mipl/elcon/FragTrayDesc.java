/*
 * Shows a product description screen that, depending on the "Prod" argument, reveals either an
 * earthing section or an accessories section, and opens any tapped picture in a full-width
 * zoomable dialog. Each tappable picture passes a key string to showDialog, which matches it
 * against a fixed chain of comparisons to choose a drawable that Picasso loads into a
 * pinch-to-zoom image view. The floating button checks which section is visible and opens an
 * enquiry fragment over the main container with a matching "Prod" value. That fragment is pushed
 * onto the back stack, so Back returns here.
 */
package mid.mipl.elcon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

public class FragTrayDesc extends Fragment{

    /**
     * Eleven accessory thumbnails that all share mZoomListener, which tells them apart by view id.
     */
    ImageView ivAcc,ivAcc1,ivAcc2,ivAcc3,ivAcc4,ivAcc5,ivAcc6,ivAcc7,ivAcc8,ivAcc9,ivAcc10;
    /**
     * Earthing thumbnails, each with its own listener passing the key "Earthing1" or "Earthing2"
     * to showDialog.
     */
    ImageView ivEarthing1,ivEarthing2;
    FloatingActionButton fabTray;

    /**
     * Product category read from the arguments: "Material" selects the earthing section, and any
     * other value selects the accessories section.
     */
    String Prod;
    /**
     * onCreateView makes one of these containers visible, and the floating button later reads that
     * visibility to decide which enquiry to open.
     */
    LinearLayout llEarthing, llAccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_tray_desc, container, false);

        llEarthing = view.findViewById(R.id.llEarthing);
        llAccess = view.findViewById(R.id.llAccess);

        ivEarthing1 = view.findViewById(R.id.ivEarthing1);
        ivEarthing2 = view.findViewById(R.id.ivEarthing2);
        ivAcc = view.findViewById(R.id.ivAcc);
        ivAcc1 = view.findViewById(R.id.ivAcc1);
        ivAcc2 = view.findViewById(R.id.ivAcc2);
        ivAcc3 = view.findViewById(R.id.ivAcc3);
        ivAcc4 = view.findViewById(R.id.ivAcc4);
        ivAcc5 = view.findViewById(R.id.ivAcc5);
        ivAcc6 = view.findViewById(R.id.ivAcc6);
        ivAcc7 = view.findViewById(R.id.ivAcc7);
        ivAcc8 = view.findViewById(R.id.ivAcc8);
        ivAcc9 = view.findViewById(R.id.ivAcc9);
        ivAcc10 = view.findViewById(R.id.ivAcc10);

        // mZoomListener is a field initializer, so it already exists when these calls run; one
        // instance serves all eleven views.
        ivAcc.setOnClickListener(mZoomListener);
        ivAcc1.setOnClickListener(mZoomListener);
        ivAcc2.setOnClickListener(mZoomListener);
        ivAcc3.setOnClickListener(mZoomListener);
        ivAcc4.setOnClickListener(mZoomListener);
        ivAcc5.setOnClickListener(mZoomListener);
        ivAcc6.setOnClickListener(mZoomListener);
        ivAcc7.setOnClickListener(mZoomListener);
        ivAcc8.setOnClickListener(mZoomListener);
        ivAcc9.setOnClickListener(mZoomListener);
        ivAcc10.setOnClickListener(mZoomListener);

        fabTray = view.findViewById(R.id.fabTray);

        // Reads the category under the "Prod" key; without arguments Prod keeps its previous
        // value.
        if (getArguments() != null) {
            Prod = getArguments().getString("Prod");
        }

        // The comparison is exact and case-sensitive, so "Material" shows earthing, while "Access"
        // or "material" shows accessories.
        if (Prod.equals("Material"))
        {
            llEarthing.setVisibility(View.VISIBLE);
        }
        else
        {
            llAccess.setVisibility(View.VISIBLE);
        }

        ivEarthing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"Earthing1");
            }
        });

        ivEarthing2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"Earthing2");
            }
        });

        fabTray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible section picks the enquiry type: earthing sends "Earthing" and
                // accessories sends "Access". If neither container is visible, the tap does
                // nothing.
                if (llEarthing.getVisibility() == View.VISIBLE) {
                    Bundle args = new Bundle();
                    args.putString("Prod", "Earthing");

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    FragEnquiry fragEnquiry = new FragEnquiry();
                    fragEnquiry.setArguments(args);
                    // Hiding the fragment currently in fragMain instead of replacing it keeps it
                    // alive, so popping the back stack shows it again with its views intact.
                    if (fm.findFragmentById(R.id.fragMain) != null) {
                        ft.hide(fm.findFragmentById(R.id.fragMain));
                    }
                    // The canonical class name serves as both the tag and the back-stack entry
                    // name, so this entry can later be found or popped by that name.
                    ft.add(R.id.fragMain, fragEnquiry, FragEnquiry.class.getCanonicalName())
                            .addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }
                else if (llAccess.getVisibility() == View.VISIBLE)
                {
                    Bundle args = new Bundle();
                    args.putString("Prod", "Access");

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    FragEnquiry fragEnquiry = new FragEnquiry();
                    fragEnquiry.setArguments(args);
                    if (fm.findFragmentById(R.id.fragMain) != null) {
                        ft.hide(fm.findFragmentById(R.id.fragMain));
                    }
                    ft.add(R.id.fragMain, fragEnquiry, FragEnquiry.class.getCanonicalName())
                            .addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }
            }
        });

        return view;
    }

    /**
     * Turns the clicked view's id into a key string that matches the id's name, for example
     * R.id.ivAcc3 becomes "ivAcc3", and hands it to showDialog. Ids not listed in the switch do
     * nothing.
     */
    private View.OnClickListener mZoomListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivAcc:
                    showDialog(getActivity(),"ivAcc");
                    break;
                case R.id.ivAcc1:
                    showDialog(getActivity(),"ivAcc1");
                    break;
                case R.id.ivAcc2:
                    showDialog(getActivity(),"ivAcc2");
                    break;
                case R.id.ivAcc3:
                    showDialog(getActivity(),"ivAcc3");
                    break;
                case R.id.ivAcc4:
                    showDialog(getActivity(),"ivAcc4");
                    break;
                case R.id.ivAcc5:
                    showDialog(getActivity(),"ivAcc5");
                    break;
                case R.id.ivAcc6:
                    showDialog(getActivity(),"ivAcc6");
                    break;
                case R.id.ivAcc7:
                    showDialog(getActivity(),"ivAcc7");
                    break;
                case R.id.ivAcc8:
                    showDialog(getActivity(),"ivAcc8");
                    break;
                case R.id.ivAcc9:
                    showDialog(getActivity(),"ivAcc9");
                    break;
                case R.id.ivAcc10:
                    showDialog(getActivity(),"ivAcc10");
                    break;

            }
        }
    };

    /**
     * Builds a new dialog on every call and picks the picture by Type. The comparisons are exact,
     * so an unknown key shows the dialog with no image loaded.
     */
    public void showDialog(Activity activity, String Type){

        final Dialog dialog = new Dialog(activity);

        // The title feature must be requested before setContentView, because Android throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgpinchdialog);

        // Widens the dialog window to the full screen width through its layout attributes, before
        // the dialog is shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        ImageView ivPinch = dialog.findViewById(R.id.ivPinch);

        // Each key maps to one drawable. ivAcc1 and ivAcc2 both load copper_tubes, and ivAcc4 and
        // ivAcc6 both load junction_box_2, so those thumbnails open the same picture.
        if (Type.equals("Earthing1")) {
            Picasso.get().load(R.drawable.earthing).into(ivPinch);
        }
        else if (Type.equals("Earthing2")) {
            Picasso.get().load(R.drawable.earthing2).into(ivPinch);
        }
        else if (Type.equals("ivAcc")) {
            Picasso.get().load(R.drawable.cable_junction).into(ivPinch);
        }
        else if (Type.equals("ivAcc1")) {
            Picasso.get().load(R.drawable.copper_tubes).into(ivPinch);
        }
        else if (Type.equals("ivAcc2")) {
            Picasso.get().load(R.drawable.copper_tubes).into(ivPinch);
        }
        else if (Type.equals("ivAcc3")) {
            Picasso.get().load(R.drawable.junction_boxes_1).into(ivPinch);
        }
        else if (Type.equals("ivAcc4")) {
            Picasso.get().load(R.drawable.junction_box_2).into(ivPinch);
        }
        else if (Type.equals("ivAcc5")) {
            Picasso.get().load(R.drawable.junction_box_1).into(ivPinch);
        }
        else if (Type.equals("ivAcc6")) {
            Picasso.get().load(R.drawable.junction_box_2).into(ivPinch);
        }
        else if (Type.equals("ivAcc7")) {
            Picasso.get().load(R.drawable.manifolds).into(ivPinch);
        }
        else if (Type.equals("ivAcc8")) {
            Picasso.get().load(R.drawable.manifolds_2).into(ivPinch);
        }
        else if (Type.equals("ivAcc9")) {
            Picasso.get().load(R.drawable.fittings).into(ivPinch);
        }
        else if (Type.equals("ivAcc10")) {
            Picasso.get().load(R.drawable.fittings_2).into(ivPinch);
        }

        // The pinch-to-zoom library's touch handler lets the user pinch to scale and drag to pan
        // the image inside the dialog.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(activity));

        // The close icon dismisses the dialog. The dialog is declared final so this inner listener
        // can capture it.
        ImageView dialogclose = dialog.findViewById(R.id.inDialogClose);
        dialogclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
