/*
 * Inflates the customer layout and reveals one of its two lists according to the "Client" string
 * argument. "Export" makes llExport visible and "Domestic" makes llDomestic visible. Any other
 * value, or no arguments at all, leaves both lists as the layout sets them.
 */
package mid.mipl.elcon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Customer list: the section named by the "Client" argument, "Export" or "Domestic", shows.
 */
public class FragCustomer extends Fragment {

    /**
     * Stays null when no arguments bundle is given; the constant-first equals checks below then
     * match neither branch instead of throwing.
     */
    String Client;
    LinearLayout llExport, llDomestic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_customer, container, false);

        llExport = view.findViewById(R.id.llExport);
        llDomestic = view.findViewById(R.id.llDomestic);

        if (getArguments() != null) {
            Client = getArguments().getString("Client");
        }
        if ("Export".equals(Client)) {
            llExport.setVisibility(View.VISIBLE);
        } else if ("Domestic".equals(Client)) {
            llDomestic.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
