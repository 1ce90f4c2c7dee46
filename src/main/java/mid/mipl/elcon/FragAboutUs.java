/*
 * Shows one of three scrolling sections of images, chosen by the "About" string in the fragment's
 * arguments. Tapping a thumbnail opens a full-width dialog where the image can be pinch-zoomed.
 * Each thumbnail's listener passes a fixed string key to showDialog, which maps the key to a
 * drawable through an if-else chain and loads it with Picasso. The keys are plain literals, so a
 * listener and a branch in showDialog must be edited together.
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
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.squareup.picasso.Picasso;

/**
 * Opened by FragAboutMenu, which always supplies the "About" argument for the three tiles that
 * lead here.
 */
public class FragAboutUs extends Fragment {

    /**
     * Selects the section; only "Quality", "Achievements" and "Certificates" have an effect below.
     */
    String About;
    /**
     * Not every declared view is bound in onCreateView; only the bound ones get a click listener.
     */
    ImageView ivQualityPolicy, ivAchie1, ivAchie2, ivAchieCert2, ivCerti3, ivCerti4, ivCerti5, ivCerti6, ivCerti7, ivCerti8, ivCerti9, ivCerti10, ivCerti11, ivCerti12,
            ivCerti13, ivCerti14, ivCerti151, ivCerti152, ivCerti153;
    /**
     * onCreateView sets at most one of these to VISIBLE, and the other two keep the visibility
     * given in the layout.
     */
    ScrollView svQuality, svAchievements, svCertificates;


    /**
     * Kept with no arguments so the framework can re-create the fragment, and its data arrives
     * through getArguments().
     */
    public FragAboutUs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frag_about_us, container, false);

        // Arguments survive re-creation, so reading them here rather than in a constructor keeps
        // the section choice across restarts.
        if(getArguments() != null){
            About = getArguments().getString("About");
        }
        ivQualityPolicy = v.findViewById(R.id.ivQualityPolicy);
        ivAchie1 = v.findViewById(R.id.ivAchie1);
        ivAchie2 = v.findViewById(R.id.ivAchie2);
        ivAchieCert2 = v.findViewById(R.id.ivAchieCert2);
        svQuality = v.findViewById(R.id.svQuality);
        svAchievements = v.findViewById(R.id.svAchievements);
        svCertificates = v.findViewById(R.id.svCertificates);
        ivCerti4 = v.findViewById(R.id.ivCerti4);
        ivCerti5 = v.findViewById(R.id.ivCerti5);
        ivCerti6 = v.findViewById(R.id.ivCerti6);
        ivCerti7 = v.findViewById(R.id.ivCerti7);
        ivCerti8 = v.findViewById(R.id.ivCerti8);
        ivCerti10 = v.findViewById(R.id.ivCerti10);
        ivCerti12 = v.findViewById(R.id.ivCerti12);
        ivCerti13 = v.findViewById(R.id.ivCerti13);
        ivCerti14 = v.findViewById(R.id.ivCerti14);
        ivCerti151 = v.findViewById(R.id.ivCerti151);
        ivCerti152 = v.findViewById(R.id.ivCerti152);
        ivCerti153 = v.findViewById(R.id.ivCerti153);

        // Only VISIBLE is ever set, and the comparison is exact and case-sensitive, so "quality"
        // would match no branch and leave all three sections as laid out.
        if(About.equals("Quality")){
            svQuality.setVisibility(View.VISIBLE);
        }
        else if(About.equals("Achievements")){
            svAchievements.setVisibility(View.VISIBLE);
        }
        else if(About.equals("Certificates")){
            svCertificates.setVisibility(View.VISIBLE);
        }

        // Each listener passes the activity current at tap time, and a literal key that must match
        // a branch in showDialog exactly.
        ivQualityPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"quality_policy");
            }
        });
        ivAchie1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"Achie1");
            }
        });
        ivAchie2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"Achie2");
            }
        });
        ivAchieCert2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"AchieCert2");
            }
        });
        // From here on each key is "ivCerti" plus the view's number, which does not have to match
        // the drawable it loads.
        ivCerti4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti4");
            }
        });
        ivCerti5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti5");
            }
        });
        ivCerti6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti6");
            }
        });
        ivCerti7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti7");
            }
        });
        ivCerti8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti8");
            }
        });
        ivCerti10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti10");
            }
        });
        ivCerti12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti12");
            }
        });
        ivCerti13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti13");
            }
        });
        ivCerti14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti14");
            }
        });
        ivCerti151.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti151");
            }
        });
        ivCerti152.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti152");
            }
        });
        ivCerti153.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(),"ivCerti153");
            }
        });

        return v;
    }

    /**
     * Builds a new Dialog on every call, so two quick taps open two stacked dialogs.
     */
    public void showDialog(Activity activity, String dialogType){
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, or the dialog throws when the
        // feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgpinchdialog);
        // lp is the window's own attributes object, edited in place to stretch the dialog's width
        // across the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        ImageView ivPinch = dialog.findViewById(R.id.ivPinch);
        // The mapping is by key only, so names differ from images: "AchieCert2" loads cert_1,
        // "ivCerti4" loads cert_10 and "ivCerti10" loads cert_incorporation. A key with no branch
        // leaves ivPinch showing whatever the layout gives it.
        if (dialogType.equals("quality_policy")){
            // Picasso decodes the resource off the main thread and sets it into ivPinch when
            // ready, so the dialog may appear before the image does.
            Picasso.get().load(R.drawable.quality_policy).into(ivPinch);
        }else if (dialogType.equals("Achie1")){
            Picasso.get().load(R.drawable.achie1).into(ivPinch);
        }else if (dialogType.equals("Achie2")){
            Picasso.get().load(R.drawable.achie2).into(ivPinch);
        }else if (dialogType.equals("AchieCert2")){
            Picasso.get().load(R.drawable.cert_1).into(ivPinch);
        }else if (dialogType.equals("ivCerti3")){
            Picasso.get().load(R.drawable.cert_3).into(ivPinch);
        }else if (dialogType.equals("ivCerti4")){
            Picasso.get().load(R.drawable.cert_10).into(ivPinch);
        }else if (dialogType.equals("ivCerti5")){
            Picasso.get().load(R.drawable.cert_5).into(ivPinch);
        }else if (dialogType.equals("ivCerti6")){
            Picasso.get().load(R.drawable.cert_6).into(ivPinch);
        }else if (dialogType.equals("ivCerti7")){
            Picasso.get().load(R.drawable.cert_7).into(ivPinch);
        }else if (dialogType.equals("ivCerti8")){
            Picasso.get().load(R.drawable.cert_8).into(ivPinch);
        }else if (dialogType.equals("ivCerti9")){
            Picasso.get().load(R.drawable.cert_9).into(ivPinch);
        }else if (dialogType.equals("ivCerti10")){
            Picasso.get().load(R.drawable.cert_incorporation).into(ivPinch);
        }else if (dialogType.equals("ivCerti12")){
            Picasso.get().load(R.drawable.cert_iec_code).into(ivPinch);
        }else if (dialogType.equals("ivCerti13")){
            Picasso.get().load(R.drawable.cert_msme).into(ivPinch);
        }else if (dialogType.equals("ivCerti14")){
            Picasso.get().load(R.drawable.cert_ssi).into(ivPinch);
        }else if (dialogType.equals("ivCerti151")){
            Picasso.get().load(R.drawable.cert_gst1).into(ivPinch);
        }else if (dialogType.equals("ivCerti152")){
            Picasso.get().load(R.drawable.cert_gst2).into(ivPinch);
        }else if (dialogType.equals("ivCerti153")){
            Picasso.get().load(R.drawable.cert_gst3).into(ivPinch);
        }
        // The touch handler from the pinch-to-zoom library drives zoom and pan gestures on this
        // one image view.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(activity));
        ImageView closeDialog = dialog.findViewById(R.id.inDialogClose);
        // The listener captures the final dialog local, so each close button dismisses only its
        // own dialog.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Shown last, after content, image request and listeners are all in place.
        dialog.show();
    }

}
