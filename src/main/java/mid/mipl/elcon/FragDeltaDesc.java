/*
 * Shows a detail screen for one product, chosen by the "Prod" string in the fragment's arguments.
 * onCreateView binds the views and reveals the matching panel. For one of six heat-insulator keys
 * it fills in the image, name, description, properties and applications. Tapping the product image
 * or any of nine gland thumbnails calls showDialog, which opens a full-width dialog with a
 * pinch-zoomable image picked by a string key. The floating button stacks an enquiry fragment over
 * the activity's main container, tagged "Delta" or "Lungs" depending on which panel is visible.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

public class FragDeltaDesc extends Fragment {

    /**
     * Key read from the arguments in onCreateView. It picks the panel and text to show, and it is
     * the key that showDialog gets when the product image is tapped.
     */
    String Prod;

    ImageView ivDeltaImage;
    /**
     * These four views are filled only by the heat-insulator branches below; for any other Prod
     * they keep whatever the layout gives them.
     */
    TextView tvDeltaName,tvDetaProdDesc,tvDeltaPhyProp,tvDeltaAreaApp;

    /**
     * Nine thumbnails that all share mZoomListener, which turns each view id into its own
     * showDialog key.
     */
    ImageView ivGlands,ivGlands1,ivGlands2,ivGlands3,ivGlands4,
            ivGlands5,ivGlands6,ivGlands7,ivGlands8;

    /**
     * This code only ever sets the two panels to VISIBLE, never hides them. The visibility of
     * llDeltaDetail is later read by the floating button to decide the enquiry type.
     */
    LinearLayout llLungsDetails;
    LinearLayout llDeltaDetail;
    FloatingActionButton fabDelta;

    /**
     * The framework recreates fragments through this no-argument constructor, so the product key
     * has to arrive in the arguments Bundle, not through a constructor.
     */
    public FragDeltaDesc() {
        // Required empty public constructor
    }

    /**
     * Binds every view, wires the listeners and applies the product-specific content. It is all
     * done here because everything depends on Prod, which is only read from the arguments in this
     * method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set View
        View view = inflater.inflate(R.layout.fragment_frag_delta_desc, container, false);

        ivDeltaImage = view.findViewById(R.id.ivDeltaImage);
        tvDeltaName = view.findViewById(R.id.tvDeltaName);
        tvDetaProdDesc = view.findViewById(R.id.tvDetaProdDesc);
        tvDeltaPhyProp = view.findViewById(R.id.tvDeltaPhyProp);
        tvDeltaAreaApp = view.findViewById(R.id.tvDeltaAreaApp);

        llLungsDetails = view.findViewById(R.id.llLungsDetails);
        llDeltaDetail = view.findViewById(R.id.llDeltaDetail);

        ivGlands = view.findViewById(R.id.ivGlands);
        ivGlands1 = view.findViewById(R.id.ivGlands1);
        ivGlands2 = view.findViewById(R.id.ivGlands2);
        ivGlands3 = view.findViewById(R.id.ivGlands3);
        ivGlands4 = view.findViewById(R.id.ivGlands4);
        ivGlands5 = view.findViewById(R.id.ivGlands5);
        ivGlands6 = view.findViewById(R.id.ivGlands6);
        ivGlands7 = view.findViewById(R.id.ivGlands7);
        ivGlands8 = view.findViewById(R.id.ivGlands8);

        // mZoomListener is a field initializer, so it was already created during construction and
        // is non-null when it is attached here.
        ivGlands.setOnClickListener(mZoomListener);
        ivGlands1.setOnClickListener(mZoomListener);
        ivGlands2.setOnClickListener(mZoomListener);
        ivGlands3.setOnClickListener(mZoomListener);
        ivGlands4.setOnClickListener(mZoomListener);
        ivGlands5.setOnClickListener(mZoomListener);
        ivGlands6.setOnClickListener(mZoomListener);
        ivGlands7.setOnClickListener(mZoomListener);
        ivGlands8.setOnClickListener(mZoomListener);

        fabDelta = view.findViewById(R.id.fabDelta);

        // The checks below call equals on Prod, so this fragment relies on being created with a
        // "Prod" string argument.
        if (getArguments() != null) {
            Prod = getArguments().getString("Prod");
        }

        // Lungs Details

        if(Prod.equals("Lungs"))
        {
            // This check stands apart from the heat-insulator chain below. Matching is exact and
            // case-sensitive, so "Lungs" shows only this panel.
            llLungsDetails.setVisibility(View.VISIBLE);
        }

        // Delta Details

        if(Prod.equals("heatinsulator1"))
        {
            // Each of the six branches follows the same pattern: reveal the detail panel, then
            // fill the image and three text views with literal strings. For example,
            // "heatinsulator2" shows drawable heatinsulator2 with six layers and 12 ± 2mm
            // thickness. At most one branch runs because they form an else-if chain.
            llDeltaDetail.setVisibility(View.VISIBLE);

            // The drawable name matches the key, and showDialog reuses the same key to load the
            // same drawable full-size.
            ivDeltaImage.setImageResource(R.drawable.heatinsulator1);
            tvDeltaName.setText("EDC-8.1 DS Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-8.1 - Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            // One TextView holds the whole property list: each bullet is a separate line joined
            // with "\n".
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 550o(max)\n" +
                                   "• No.of Layers - Four\n" +
                                   "• Reduction in Temperature (\u00ce\u201dT) - 40% ~ 55%\n" +
                                   "• Thickness - 8 ± 2mm");
            // Application areas use the same one-string, newline-separated bullet format as the
            // properties.
            tvDeltaAreaApp.setText("• Trucks & Buses (Exhaust System of SCR/EGR.)\n" +
                                   "• Boiler Systems\n" +
                                   "• Chiller Systems");
        }

        else if(Prod.equals("heatinsulator2"))
        {
            llDeltaDetail.setVisibility(View.VISIBLE);

            ivDeltaImage.setImageResource(R.drawable.heatinsulator2);
            tvDeltaName.setText("EDC-12.1 DS Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-12.1 - DS Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 650o(max)\n" +
                                   "• No.of Layers - Six\n" +
                                   "• Reduction in Temperature (\u00ce\u201dT) - 55% ~ 70%\n" +
                                   "• Thickness - 12 ± 2mm");
            tvDeltaAreaApp.setText("• Trucks & Buses (Exhaust System of SCR/EGR.)\n" +
                                    "• Solar Systems\n" +
                                    "• Genset / Other High Temperature Areas.");
        }

        else if(Prod.equals("heatinsulator3"))
        {
            llDeltaDetail.setVisibility(View.VISIBLE);

            ivDeltaImage.setImageResource(R.drawable.heatinsulator3);
            tvDeltaName.setText("EDC-8.1 AL Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-8.1 - AL Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 550o(max)\n" +
                                   "• No.of Layers - Four\n" +
                                   "• Reduction in Temperature (\u00ce\u201dT) - 45% ~ 55%\n" +
                                   "• Thickness - 8 ± 2mm");
            tvDeltaAreaApp.setText("• Trucks & Buses (Exhaust System of SCR/EGR.)\n" +
                                   "• Boiler Systems\n" +
                                   "• ChillerSystems");
        }

        else if(Prod.equals("heatinsulator4"))
        {
            llDeltaDetail.setVisibility(View.VISIBLE);

            ivDeltaImage.setImageResource(R.drawable.heatinsulator4);
            tvDeltaName.setText("EDC-12.1 AL Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-12.1 - AL Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 650o(max)\n" +
                                   "• No.of Layers - Six\n" +
                                   "• Reduction in Temperature (\u00ce\u201dT) - 55% ~ 65%\n" +
                                   "• Thickness - 12 ± 2mm");
            tvDeltaAreaApp.setText("• Trucks & Buses (Exhaust System of SCR/EGR.)\n" +
                                   "• Solar Systems\n" +
                                   "• Genset / Other High Temperature Areas.");
        }

        else if(Prod.equals("heatinsulator5"))
        {
            llDeltaDetail.setVisibility(View.VISIBLE);

            ivDeltaImage.setImageResource(R.drawable.heatinsulator5);
            tvDeltaName.setText("EDC-8.1 GR Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-8.1 - GL Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 700o(max)\n" +
                    "• No.of Layers - Four\n" +
                    "• Reduction in Temperature (\u00ce\u201dT) - 45% ~ 65%\n" +
                    "• Thickness - 8 ± 2mm");
            // The "heatinsulator5" branch lists its applications in a different order and set from
            // the others; the content is literal per product, not derived.
            tvDeltaAreaApp.setText("• Boiler Systems\n" +
                    "• Solar Systems\n" +
                    "• Engine Cover");
        }

        else if(Prod.equals("heatinsulator6"))
        {
            llDeltaDetail.setVisibility(View.VISIBLE);

            ivDeltaImage.setImageResource(R.drawable.heatinsulator6);
            tvDeltaName.setText("EDC-14.1 GR Heat Insulator (Flexible Type)");
            tvDetaProdDesc.setText("EDC-14.1 - GR Heat Insulator is an Excellent Heat Resistance Product. To use in High Temperature Application.");
            tvDeltaPhyProp.setText("• Operating Temperature Range - 30oC to 700o(max)\n" +
                    "• No.of Layers - Six\n" +
                    "• Reduction in Temperature (\u00ce\u201dT) - 55% ~ 75%\n" +
                    "• Thickness - 14 ± 2mm");
            tvDeltaAreaApp.setText("• Genset / Other High Temperature Areas\n" +
                    "• Trucks & Buses (Exhaust System of SCR / EGR.)\n" +
                    "• Solar Systems");
        }

        // Get Delta IMG for Full view

        ivDeltaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes Prod itself as the dialog key, so only the six heat-insulator keys load
                // an image; with "Lungs" the dialog opens with no image loaded by this code.
                showDialog(getActivity(),Prod);
            }
        });

        fabDelta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Panel visibility stands in for the product family: a visible detail panel means
                // one of the six heat-insulator keys matched in onCreateView.
                if(llDeltaDetail.getVisibility() == View.VISIBLE)
                {
                    // Each tap builds a fresh FragEnquiry whose own "Prod" argument is "Delta", a
                    // family label rather than the specific insulator key.
                    Bundle bundle = new Bundle();
                    bundle.putString("Prod", "Delta");
                    FragEnquiry fragEnquiry = new FragEnquiry();
                    fragEnquiry.setArguments(bundle);
                    // Uses the activity's fragment manager, not this fragment's child manager, so
                    // the enquiry goes into the activity-level fragMain container.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // findFragmentById returns the fragment currently shown in fragMain. Hiding it
                    // rather than replacing it keeps it alive beneath the enquiry screen.
                    if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                        fragmentTransaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                    }
                    // The class's canonical name serves as both the fragment tag and the
                    // back-stack entry name. Back reverses this transaction, removing the enquiry
                    // and showing the hidden fragment again.
                    fragmentTransaction.add(R.id.fragMain, fragEnquiry , FragEnquiry.class.getCanonicalName())
                            .addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }
                else
                {
                    // Reached whenever the detail panel is not visible, which includes the "Lungs"
                    // case and any Prod that matched no branch; all of them send "Lungs".
                    Bundle bundle = new Bundle();
                    bundle.putString("Prod", "Lungs");
                    FragEnquiry fragEnquiry = new FragEnquiry();
                    fragEnquiry.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                        fragmentTransaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                    }
                    fragmentTransaction.add(R.id.fragMain, fragEnquiry , FragEnquiry.class.getCanonicalName())
                            .addToBackStack(FragEnquiry.class.getCanonicalName()).commit();
                }

            }
        });

        return view;
    }

    /**
     * Turns the id of the tapped thumbnail into a key string equal to that id's name, for example
     * R.id.ivGlands3 becomes "ivGlands3". showDialog then maps that key to a drawable. An id not
     * listed here does nothing.
     */
    private View.OnClickListener mZoomListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivGlands: {
                    showDialog(getActivity(), "ivGlands");
                    break;
                }
                case R.id.ivGlands1: {
                    showDialog(getActivity(), "ivGlands1");
                    break;
                }
                case R.id.ivGlands2: {
                    showDialog(getActivity(), "ivGlands2");
                    break;
                }
                case R.id.ivGlands3: {
                    showDialog(getActivity(), "ivGlands3");
                    break;
                }
                case R.id.ivGlands4: {
                    showDialog(getActivity(), "ivGlands4");
                    break;
                }
                case R.id.ivGlands5: {
                    showDialog(getActivity(), "ivGlands5");
                    break;
                }
                case R.id.ivGlands6: {
                    showDialog(getActivity(), "ivGlands6");
                    break;
                }
                case R.id.ivGlands7: {
                    showDialog(getActivity(), "ivGlands7");
                    break;
                }
                case R.id.ivGlands8: {
                    showDialog(getActivity(), "ivGlands8");
                    break;
                }
            }
        }
    };

    /**
     * Builds and shows a new dialog on every call. The key picks one drawable through an
     * exact-match else-if chain, and a key that matches nothing leaves the image view as the
     * layout defines it. The activity must be non-null because it backs the Dialog.
     */
    public void showDialog(Activity activity, String prod) {
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, so this line has to stay ahead
        // of the layout call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgpinchdialog);
        // Changes the window's width attribute so the dialog spans the screen width instead of
        // wrapping its content.
        dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        // The image view is looked up in the dialog's own content view, after setContentView,
        // because it lives in the imgpinchdialog layout and not in the fragment.
        ImageView ivPinch = dialog.findViewById(R.id.ivPinch);

        // The first six keys reuse the product drawables shown in the detail panel, loaded
        // asynchronously through Picasso instead of set directly.
        if(prod.equals("heatinsulator1")) {
            Picasso.get().load(R.drawable.heatinsulator1).into(ivPinch);
        }
        else if(prod.equals("heatinsulator2")) {
            Picasso.get().load(R.drawable.heatinsulator2).into(ivPinch);
        }
        else if(prod.equals("heatinsulator3")) {
            Picasso.get().load(R.drawable.heatinsulator3).into(ivPinch);
        }
        else if(prod.equals("heatinsulator4")) {
            Picasso.get().load(R.drawable.heatinsulator4).into(ivPinch);
        }
        else if(prod.equals("heatinsulator5")) {
            Picasso.get().load(R.drawable.heatinsulator5).into(ivPinch);
        }
        else if(prod.equals("heatinsulator6")) {
            Picasso.get().load(R.drawable.heatinsulator6).into(ivPinch);
        }
        else if(prod.equals("ivGlands")) {
            // "ivGlands" and "ivGlands6" both resolve to the cg5 drawable; the other seven
            // thumbnail keys each have their own drawable.
            Picasso.get().load(R.drawable.cg5).into(ivPinch);
        }
        else if(prod.equals("ivGlands1")) {
            Picasso.get().load(R.drawable.cable_glands).into(ivPinch);
        }
        else if(prod.equals("ivGlands2")) {
            Picasso.get().load(R.drawable.cable_glands_lugs1).into(ivPinch);
        }
        else if(prod.equals("ivGlands3")) {
            Picasso.get().load(R.drawable.cable_glands_lugs2).into(ivPinch);
        }
        else if(prod.equals("ivGlands4")) {
            Picasso.get().load(R.drawable.menu_cable_an_glands).into(ivPinch);
        }
        else if(prod.equals("ivGlands5")) {
            Picasso.get().load(R.drawable.cable_glands1).into(ivPinch);
        }
        else if(prod.equals("ivGlands6")) {
            Picasso.get().load(R.drawable.cg5).into(ivPinch);
        }
        else if(prod.equals("ivGlands7")) {
            Picasso.get().load(R.drawable.cable_glands_lugs3).into(ivPinch);
        }
        else if(prod.equals("ivGlands8")) {
            Picasso.get().load(R.drawable.pg_glands).into(ivPinch);
        }

        // Attaches the pinch-to-zoom library's touch handler, so the loaded image can be zoomed
        // and panned with gestures.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(activity));

        // The close icon is part of the dialog layout and is the in-dialog way to dismiss it. Each
        // dialog gets its own listener bound to its final local reference.
        ImageView imageView = dialog.findViewById(R.id.inDialogClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Shown only after content, image loading and listeners are all set up, so the first frame
        // already has the close button wired.
        dialog.show();

    }
}
