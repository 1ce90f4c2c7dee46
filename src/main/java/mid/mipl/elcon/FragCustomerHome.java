/*
 * Shows a customer landing screen with two buttons that open the customer list, passing "Export"
 * or "Domestic" as the "Client" argument. It also has a world-map image that opens in a zoomable
 * dialog. Both buttons hide the fragment currently in fragMain and add a new FragCustomer on top,
 * with a back-stack entry so that back returns here.
 */
package mid.mipl.elcon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.squareup.picasso.Picasso;

public class FragCustomerHome extends Fragment {

    TextView btnExport, btnDomestic;
    ImageView ivWorldMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_frag_customer_home, container, false);

        btnExport=view.findViewById(R.id.btnExport);
        btnDomestic=view.findViewById(R.id.btnDomestic);
        ivWorldMap=view.findViewById(R.id.ivWorldMap);

        btnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // FragCustomer receives the customer group under the "Client" key. This button
                // sends "Export", and the domestic button sends "Domestic".
                bundle.putString("Client","Export");
                FragCustomer fragCustomer=new FragCustomer();
                fragCustomer.setArguments(bundle);
                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                // The check keeps hide from receiving null when fragMain is empty. The new
                // fragment is added over the old one rather than replacing it.
                if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                    transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                }
                // The canonical class name serves as both the fragment tag and the back-stack
                // name, so popping the entry removes the customer list and shows the hidden
                // fragment again.
                transaction.add(R.id.fragMain, fragCustomer, FragCustomer.class.getCanonicalName()).addToBackStack(FragCustomer.class.getCanonicalName()).commit();

            }
        });

        btnDomestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("Client","Domestic");
                FragCustomer fragCustomer=new FragCustomer();
                fragCustomer.setArguments(bundle);
                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentById(R.id.fragMain) != null) {
                    transaction.hide(fragmentManager.findFragmentById(R.id.fragMain));
                }
                transaction.add(R.id.fragMain, fragCustomer, FragCustomer.class.getCanonicalName()).addToBackStack(FragCustomer.class.getCanonicalName()).commit();
            }
        });

        ivWorldMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current host activity is passed explicitly and is used both as the dialog's
                // context and as the context for the touch handler.
                showDialog(getActivity());
            }
        });

        return view;
    }

    public void showDialog(Activity activity){
        final Dialog dialog = new Dialog(activity);
        // The title feature must be requested before setContentView, or Android rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgpinchdialog);
        // The attribute object is edited in place before show, making the dialog fill the screen
        // width.
        dialog.getWindow().getAttributes().width= ViewGroup.LayoutParams.MATCH_PARENT;
        final ImageView ivPinch=dialog.findViewById(R.id.ivPinch);
        Picasso.get().load(R.drawable.client_world_map).into(ivPinch);
        // Touch gestures on the map image are turned into image-matrix changes, which gives
        // pinch-to-zoom.
        ivPinch.setOnTouchListener(new ImageMatrixTouchHandler(activity));

        ImageView inDialogClose=dialog.findViewById(R.id.inDialogClose);
        inDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
