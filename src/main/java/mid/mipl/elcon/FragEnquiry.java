/*
 * Collects a sales enquiry from five text fields and two product spinners, then posts it to a
 * server with Volley. onCreateView builds the product lists, wires the main spinner so that three
 * of its entries reveal a sub-product spinner, and may preselect a product from the "Prod"
 * argument. A submit click checks connectivity, then runs validate(), then writes the chosen
 * product name into the shared product field before sendEnquiry() posts it with the text fields.
 * The progress dialog and the lazily created request queue are fields shared with onDestroyView,
 * which cancels this screen's requests and closes both.
 */
package mid.mipl.elcon;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragEnquiry extends Fragment {

    /**
     * Bound in onCreateView. validate() and getParams() read them, and clearText() empties them.
     */
    EditText contactperson, companyname, phone, email, message;
    Button submit;
    /**
     * spnrSubProduct is made visible only for main positions 1, 2 and 6. The submit handler uses
     * that visibility to decide whether to append a sub-product to the name.
     */
    Spinner spnrProduct, spnrSubProduct;
    /**
     * Prod holds the optional "Prod" argument and is used only to preselect a product. product is
     * the name sent as "productname".
     */
    String Prod, product;
    /**
     * Filled by productLists(). Each list's index order is the spinner position order that the
     * listener and the Prod mapping rely on.
     */
    List<String> mainProduct, trays, lugs, delta;
    /**
     * A new dialog replaces this field on every sendEnquiry() call.
     */
    ProgressDialog m_Dialog;
    /**
     * Stays null until the first send, and is set back to null by onDestroyView, so a recreated
     * view builds a fresh queue.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frag_enquiry, container, false);

        spnrProduct = v.findViewById(R.id.spnrProduct);
        spnrSubProduct = v.findViewById(R.id.spnrSubProduct);
        contactperson = v.findViewById(R.id.contactperson);
        companyname = v.findViewById(R.id.companyname);
        phone = v.findViewById(R.id.phone);
        email = v.findViewById(R.id.email);
        message = v.findViewById(R.id.message);
        submit = v.findViewById(R.id.submit);

        // Arguments are optional. Without them Prod stays null and no product is preselected.
        if (getArguments() != null){
            Prod = getArguments().getString("Prod");
        }

        // Must run before the adapters below and before any listener call, because both read the
        // lists it creates.
        productLists();


        // Positions follow mainProduct: 0 "Select", 1 trays, 2 lugs, 6 heat insulators, 7
        // accessories.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mainProduct);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrProduct.setAdapter(spinnerArrayAdapter);


        spnrProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each visible branch builds a fresh adapter, so the sub-spinner resets to its
                // first entry whenever the main choice changes. For example, picking position 6
                // shows the delta list with "EDC-8.1 DS Heat Insulator" selected.
                if(position == 0){
                    spnrSubProduct.setVisibility(View.GONE);
                }else if(position == 1){
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, trays);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrSubProduct.setAdapter(spinnerArrayAdapter);
                    spnrSubProduct.setVisibility(View.VISIBLE);
                }else if(position == 2){
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, lugs);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrSubProduct.setAdapter(spinnerArrayAdapter);
                    spnrSubProduct.setVisibility(View.VISIBLE);
                }else if(position == 3){
                    spnrSubProduct.setVisibility(View.GONE);
                }else if(position == 4){
                    spnrSubProduct.setVisibility(View.GONE);
                }else if(position == 5){
                    spnrSubProduct.setVisibility(View.GONE);
                }else if(position == 6){
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, delta);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrSubProduct.setAdapter(spinnerArrayAdapter);
                    spnrSubProduct.setVisibility(View.VISIBLE);
                }else if(position == 7){
                    spnrSubProduct.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Prod values are matched exactly and are case-sensitive. "All", no value or any unmatched
        // value leaves the spinner on position 0, "Select".
        if(Prod == null || Prod.equals("All")){
        }else {
            // Each match selects the same position and sets up the sub-spinner the way the
            // listener would, so the form shows the matching state at once.
            if(Prod.equals("Trays")) {
                spnrProduct.setSelection(1);

                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, trays);
                spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnrSubProduct.setAdapter(spinnerArrayAdapter1);
                spnrSubProduct.setVisibility(View.VISIBLE);
            }else if(Prod.equals("Lungs")){
                spnrProduct.setSelection(2);

                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, lugs);
                spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnrSubProduct.setAdapter(spinnerArrayAdapter1);
                spnrSubProduct.setVisibility(View.VISIBLE);
            }else if(Prod.equals("Earthing")){
                spnrProduct.setSelection(3);
                spnrSubProduct.setVisibility(View.GONE);
            }else if(Prod.equals("Utility")){
                spnrProduct.setSelection(4);
                spnrSubProduct.setVisibility(View.GONE);
            }else if(Prod.equals("Solar")){
                spnrProduct.setSelection(5);
                spnrSubProduct.setVisibility(View.GONE);
            }else if(Prod.equals("Delta")){
                spnrProduct.setSelection(6);

                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, delta);
                spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnrSubProduct.setAdapter(spinnerArrayAdapter1);
                spnrSubProduct.setVisibility(View.VISIBLE);
            }else if(Prod.equals("Access")){
                spnrProduct.setSelection(7);
                spnrSubProduct.setVisibility(View.GONE);
            }
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on every click. It is only overwritten after connectivity and validation
                // both pass.
                product = "null";

                // Connectivity is checked before validation, so an offline user sees only the
                // toast and no field errors.
                if(isConnectingToInternet()) {

                    if (validate()) {

                        try {
                            // Example: "Cable Trays" with "Ladder Type" gives "Cable Trays-Ladder
                            // Type". "Solar Structures" has its sub-spinner hidden, so it is sent
                            // as is.
                            product = spnrProduct.getSelectedItem().toString();
                            if(spnrSubProduct.getVisibility() == View.VISIBLE){

                                product = spnrProduct.getSelectedItem().toString() + "-" + spnrSubProduct.getSelectedItem().toString();

                                sendEnquiry();
                            }else{

                                sendEnquiry();
                            }

                        } catch (Exception e) {
                            // An exception here, such as one from a spinner with no selected item,
                            // is only logged, and nothing is sent.
                            e.printStackTrace();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "No Internet Connection. Please Connect!", Toast.LENGTH_LONG).show();
                }

            }
        });

        return v;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the error mark or
     * toast. The result is true only when every check passes.
     */
    public boolean validate(){
        String phonenumber = phone.getText().toString();

        if (contactperson.getText().toString().equals("")) {
            contactperson.setError("Enter your name here.");
            contactperson.requestFocus();
            return false;
        } else if (companyname.getText().toString().equals("")) {
            companyname.setError("Enter your company name here.");
            companyname.requestFocus();
            return false;
        } else if (phone.getText().toString().equals("")) {
            phone.setError("Enter your contact number here.");
            phone.requestFocus();
            return false;
        } else if (phonenumber.length() >= 11 || phonenumber.length() <= 9) {
            // Only 10-digit numbers are accepted
            phone.requestFocus();
            // The check counts characters, not digits. "98765" (5) and "012345678901" (12) are
            // rejected and cleared, while any 10-character text passes.
            phone.setText("");
            phone.setError("Enter valid phone Number.");
            return false;
        } else if (email.getText().toString().equals("")) {
            email.setError("Enter your email here.");
            email.requestFocus();
            return false;
        } else if (!email.getText().toString().equals("") && !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()){
            // The rejected address is cleared before the error is set, so the user retypes it.
            email.setText("");
            email.setError("Enter valid email address.");
            email.requestFocus();
            return false;
        } else if (message.getText().toString().equals("")) {
            message.setError("Enter your message here.");
            message.requestFocus();
            return false;
        }  else if (spnrProduct.getSelectedItemPosition() == 0) {
            // The product check comes last, so this toast appears only once every text field is
            // valid.
            Toast.makeText(getActivity(), "Please Select Product", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }

    }

    /**
     * Builds all four lists anew on each call. onCreateView calls it once per view.
     */
    public void productLists(){

        mainProduct = new ArrayList<>();
        mainProduct.add("Select");
        mainProduct.add("Cable Trays");
        mainProduct.add("Cable Lugs");
        mainProduct.add("Earhing Materials");
        mainProduct.add("Utility Channel Support Syatem");
        mainProduct.add("Solar Structures");
        mainProduct.add("Heat Insulators");
        mainProduct.add("Accessories");

        // Shown for main position 1. lugs is shown for position 2 and delta for position 6.
        trays = new ArrayList<>();
        trays.add("Coupler Plate");
        trays.add("Equal T");
        trays.add("Horizontal Bend");
        trays.add("Ladder Type");
        trays.add("Reducer");
        trays.add("Vertical Inside Bend");
        trays.add("Vertical Outside Bend");
        trays.add("Cross Cover");
        trays.add("Perforated Cable Trays");
        trays.add("Reducer Down");
        trays.add("Reducer Up");
        trays.add("Sloppy Tray Cover");
        trays.add("Small Perforated Trays");
        trays.add("Tray Cover");
        trays.add("Wire Mesh");

        lugs = new ArrayList<>();
        lugs.add("Coupler Lugs");
        lugs.add("Cable Glands");
        lugs.add("Comet Make Cable Glands and Lugs");
        lugs.add("Cable Glands and Lugs");

        delta = new ArrayList<>();
        delta.add("EDC-8.1 DS Heat Insulator");
        delta.add("EDC-12.1 DS Heat Insulator");
        delta.add("EDC-8.1 AL Heat Insulator");
        delta.add("EDC-12.1 AL Heat Insulator");
        delta.add("EDC-8.1 GR Heat Insulator");
        delta.add("EDC-14.1 GR Heat Insulator");
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. It returns false
     * when the service is missing, the list is null or no entry is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Shows a blocking dialog, builds a POST request from the form, and queues it. The listeners
     * report the outcome and close the dialog.
     */
    public void sendEnquiry(){

        // The dialog is not cancelable, so it stays up until one of the two listeners below, or
        // onDestroyView, dismisses it.
        m_Dialog = new ProgressDialog(getActivity());
        m_Dialog.setMessage("Uploading ...");
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(false);
        m_Dialog.show();

        // The server's address can be set under "enquiry_url" in the default shared preferences.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("enquiry_url", "https://enquiry-server.example/sendEnquiry_app_new.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The response must be a JSON object with a string "status". Only "1"
                            // counts as success, and any other value shows the retry toast.
                            JSONObject jsonObject = new JSONObject(response);
                            String Status = jsonObject.getString("status");

                            if (Status.equals("1")) {
                                Toast.makeText(getActivity(), "Your enquiry is sent successfully!", Toast.LENGTH_LONG).show();
                                // Only the text fields are emptied. Both spinners keep their
                                // selection for a further enquiry.
                                clearText();
                            }else{
                                Toast.makeText(getActivity(), "Something wen't wrong, Please try again.", Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            // If the body is not JSON or has no "status", only the stack trace is
                            // logged. No toast is shown, and the dialog is still dismissed below.
                            e.printStackTrace();
                        }

                        // Dismiss dialog
                        m_Dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on a network failure, on a timeout after all retries, or on a
                        // server error status.
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        m_Dialog.dismiss();
                    }
                }) {
            // Volley calls this when it builds the request body, so the field text is read then
            // rather than when sendEnquiry() runs.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("contactperson", contactperson.getText().toString());
                params.put("companyname", companyname.getText().toString());
                params.put("phone", phone.getText().toString());
                params.put("email", email.getText().toString());
                params.put("message", message.getText().toString());
                // Holds the name composed in the submit handler, for example "Cable Lugs-Cable
                // Glands".
                params.put("productname", product);

                //returning parameters
                return params;
            }
        };


        // With 3 retries and Volley's default multiplier of 1, each retry doubles the timeout.
        // That allows up to four attempts of 10, 20, 40 and 80 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,3,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag is this fragment, which is what onDestroyView passes to cancelAll.
        stringRequest.setTag(this);
        //Adding request to the queue, one queue serving every submit of this screen
        if (requestQueue == null) {
            // Created on the first send and reused by later submits until the view is destroyed.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Leaves the spinners and the product field unchanged.
     */
    public void clearText(){

        contactperson.setText("");
        companyname.setText("");
        phone.setText("");
        email.setText("");
        message.setText("");
    }

    /**
     * A cancelled request never reaches its listeners, so no answer arrives once the screen is
     * gone. The queue's threads stop and the dialog closes with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
            requestQueue = null;
        }
        if (m_Dialog != null) {
            m_Dialog.dismiss();
        }
    }
}
