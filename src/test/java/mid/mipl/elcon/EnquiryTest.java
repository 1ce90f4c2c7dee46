/*
 * Runs the enquiry form against a local EnquiryServer that is created before each test and stopped
 * after. The app reaches it through the "enquiry_url" default shared preference. Forms open either
 * through More's Enquiry row or directly with a "Prod" argument. Submit tests wait for the
 * progress dialog m_Dialog to close, then read what the server recorded, the latest toast and the
 * fields left behind. Validation and no-connection cases assert that no dialog was ever created.
 */
package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import enquiry.EnquiryServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enquiry form preselects its product, checks each field and sends to the server. */
public class EnquiryTest extends AppTest {

    EnquiryServer server;

    @Before
    public void startServer() throws Exception {
        // The server is built with port 0, and the URL uses whatever getPort reports.
        server = new EnquiryServer(0);
        pointAt(server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void pointAt(int port) {
        // commit writes synchronously, so the URL is stored before any form submits.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("enquiry_url", "http://127.0.0.1:" + port + "/sendEnquiry_app_new.php").commit();
    }

    /** The form as More's Enquiry row opens it, with the product group chosen by hand. */
    static FragEnquiry openForm(int group) {
        MainActivity main = main();
        tap(main.findViewById(R.id.navMore));
        FragEnquiry form = (FragEnquiry) tapIn(main, R.id.llEnquiry);
        assertEquals("All", prod(form));
        // The group is chosen by hand. idle(0) lets the spinner's posted selection callback run,
        // which decides whether spnrSubProduct shows.
        form.spnrProduct.setSelection(group);
        idle(0);
        return form;
    }

    static void fill(FragEnquiry form, String... values) {
        // Values are taken in this field order: person, company, phone, email, message. Any values
        // past the fifth are ignored.
        EditText[] fields = {form.contactperson, form.companyname, form.phone, form.email, form.message};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
    }

    @Test
    public void submitSendsTheFormAndClearsItOnSuccess() throws InterruptedException {
        FragEnquiry form = openForm(1);
        // Group 1 shows the sub-product spinner; the recorded product name below is "Cable Trays"
        // joined by a hyphen to a sub-product.
        assertEquals(View.VISIBLE, form.spnrSubProduct.getVisibility());
        fill(form, "Asha Rao", "Rao Works", "9876543210", "asha@example.com", "Need 40 m of trays");
        form.submit.performClick();
        // m_Dialog is created on submit, and the wait ends once it is dismissed after the server's
        // reply.
        waitFor(() -> form.m_Dialog != null && !form.m_Dialog.isShowing());

        Map<String, String> sent = server.enquiries.get(0);
        assertEquals("Asha Rao", sent.get("contactperson"));
        assertEquals("Rao Works", sent.get("companyname"));
        assertEquals("9876543210", sent.get("phone"));
        assertEquals("asha@example.com", sent.get("email"));
        assertEquals("Need 40 m of trays", sent.get("message"));
        assertEquals("Cable Trays-Coupler Plate", sent.get("productname"));
        assertEquals("Your enquiry is sent successfully!", ShadowToast.getTextOfLatestToast());
        // A success clears the fields; the first and last are checked.
        assertEquals("", form.contactperson.getText().toString());
        assertEquals("", form.message.getText().toString());
    }

    @Test
    public void failingVerdictKeepsTheForm() throws InterruptedException {
        FragEnquiry form = openForm(4);
        // Group 4 hides the sub-product spinner, and the product name is sent as the group text
        // alone.
        assertEquals(View.GONE, form.spnrSubProduct.getVisibility());
        // A blank message passes the form's check, but the server counts it as not filled.
        fill(form, "Asha Rao", "Rao Works", "9876543210", "asha@example.com", "   ");
        form.submit.performClick();
        waitFor(() -> form.m_Dialog != null && !form.m_Dialog.isShowing());

        assertEquals("Utility Channel Support Syatem", server.enquiries.get(0).get("productname"));
        assertEquals("Something wen't wrong, Please try again.", ShadowToast.getTextOfLatestToast());
        // A failing verdict leaves the typed values in place.
        assertEquals("Asha Rao", form.contactperson.getText().toString());
    }

    @Test
    public void unreachableServerShowsTheErrorAndClosesTheDialog() throws InterruptedException {
        // The server is stopped before the form opens, so the request cannot connect.
        server.stop();
        FragEnquiry form = openForm(3);
        fill(form, "Asha Rao", "Rao Works", "9876543210", "asha@example.com", "Need earthing strips");
        form.submit.performClick();
        assertTrue(form.m_Dialog.isShowing());
        waitFor(() -> !form.m_Dialog.isShowing());
        // Exactly one toast, the error, must have shown in this test.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Asha Rao", form.contactperson.getText().toString());

        // Leaving while it sends closes the dialog, and the late error shows nothing.
        form.submit.performClick();
        form.getActivity().onBackPressed();
        waitFor(() -> !form.m_Dialog.isShowing());
        // 500 ms of real time lets the failing request finish in the background, and idle(0) runs
        // anything it posted. The toast count must stay at one.
        Thread.sleep(500);
        idle(0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void eachFieldIsChecked() {
        // Columns are the five field values, the index of the field expected to carry the error,
        // and the error text. Only the first five values reach fill.
        String[][] cases = {
                {"", "Rao Works", "9876543210", "asha@example.com", "Hi", "0", "Enter your name here."},
                {"Asha", "", "9876543210", "asha@example.com", "Hi", "1", "Enter your company name here."},
                {"Asha", "Rao Works", "", "asha@example.com", "Hi", "2", "Enter your contact number here."},
                {"Asha", "Rao Works", "98765", "asha@example.com", "Hi", "2", "Enter valid phone Number."},
                {"Asha", "Rao Works", "9876543210", "", "Hi", "3", "Enter your email here."},
                {"Asha", "Rao Works", "9876543210", "asha@", "Hi", "3", "Enter valid email address."},
                {"Asha", "Rao Works", "9876543210", "asha@example.com", "", "4", "Enter your message here."},
        };
        for (String[] c : cases) {
            FragEnquiry form = openForm(1);
            fill(form, c);
            form.submit.performClick();
            // The column-5 index picks the field that must hold the error and the focus.
            EditText field = new EditText[] {form.contactperson, form.companyname, form.phone, form.email,
                    form.message}[Integer.parseInt(c[5])];
            assertEquals(c[6], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
            // A failed check stops before any dialog is created.
            assertNull(form.m_Dialog);
            // Invalid values, such as the five-digit phone or the email ending in "@", are also
            // cleared from their field.
            if (c[6].contains("valid")) {
                assertEquals("", field.getText().toString());
            }
        }

        // Group 0, "Select", passes every field check but is refused with a toast, and nothing
        // reaches the server.
        FragEnquiry form = openForm(0);
        fill(form, "Asha", "Rao Works", "9876543210", "asha@example.com", "Hi");
        form.submit.performClick();
        assertEquals("Please Select Product", ShadowToast.getTextOfLatestToast());
        assertNull(form.m_Dialog);
        assertTrue(server.enquiries.isEmpty());
    }

    @Test
    public void withoutConnectionNothingIsSent() {
        FragEnquiry form = openForm(1);
        ConnectivityManager connectivity = (ConnectivityManager) form.getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, submit must show the connection toast instead of
        // starting a dialog.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        fill(form, "Asha", "Rao Works", "9876543210", "asha@example.com", "Hi");
        form.submit.performClick();
        assertEquals("No Internet Connection. Please Connect!", ShadowToast.getTextOfLatestToast());
        assertNull(form.m_Dialog);
    }

    @Test
    public void eachProdPreselectsItsGroup() {
        // Columns are the "Prod" argument, the expected group position, its item text, and the
        // visibility of the sub-product spinner.
        Object[][] cases = {
                {"All", 0, "Select", View.GONE},
                {"Trays", 1, "Cable Trays", View.VISIBLE},
                {"Lungs", 2, "Cable Lugs", View.VISIBLE},
                {"Earthing", 3, "Earhing Materials", View.GONE},
                {"Utility", 4, "Utility Channel Support Syatem", View.GONE},
                {"Solar", 5, "Solar Structures", View.GONE},
                {"Delta", 6, "Heat Insulators", View.VISIBLE},
                {"Access", 7, "Accessories", View.GONE},
        };
        for (Object[] c : cases) {
            FragEnquiry form = open(new FragEnquiry(), "Prod", (String) c[0]);
            idle(0);
            assertEquals(c[1], form.spnrProduct.getSelectedItemPosition());
            assertEquals(c[2], form.spnrProduct.getSelectedItem());
            assertEquals(c[3], form.spnrSubProduct.getVisibility());
        }
        // A form with no arguments at all falls back to position 0.
        FragEnquiry bare = new FragEnquiry();
        main().getSupportFragmentManager().beginTransaction().add(R.id.fragMain, bare).commitNow();
        assertEquals(0, bare.spnrProduct.getSelectedItemPosition());
    }
}
