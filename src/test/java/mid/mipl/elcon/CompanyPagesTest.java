/*
 * Walks the company pages through AppTest's tap helpers: customers from its home tile, the about
 * menu and each of its sections, and the contact screen in its several modes. Sections are checked
 * by visibility and thumbnails by opening the zoom dialog. The map test reads the single marker
 * and camera once the map callback has run. The profile screen's two pagers are checked both for
 * stepping with their dots and for their timers ending on Back.
 */
package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;

/** Customers, the about menu and pages, and the contact pages. */
public class CompanyPagesTest extends AppTest {

    @Test
    public void customersShowEachListAndZoomTheMap() throws InterruptedException {
        MainActivity main = main();
        Fragment customers = tapIn(main, R.id.ivHomeCustomers);
        // The Export button stacks a FragCustomer with only the export list visible. The Domestic
        // button is then tapped on the same customers view after Back.
        tap(customers.getView().findViewById(R.id.btnExport));
        FragCustomer export = (FragCustomer) shown(main);
        assertEquals(View.VISIBLE, export.llExport.getVisibility());
        assertEquals(View.GONE, export.llDomestic.getVisibility());

        main.onBackPressed();
        idle(0);
        tap(customers.getView().findViewById(R.id.btnDomestic));
        FragCustomer domestic = (FragCustomer) shown(main);
        assertEquals(View.GONE, domestic.llExport.getVisibility());
        assertEquals(View.VISIBLE, domestic.llDomestic.getVisibility());

        main.onBackPressed();
        idle(0);
        // The world map image, not a list, opens the zoom dialog showing the client_world_map
        // drawable's colour.
        zoomsTo(customers.getView().findViewById(R.id.ivWorldMap), colour(R.drawable.client_world_map));
    }

    @Test
    public void aboutMenuOpensEachSectionWithZoomingThumbnails() throws InterruptedException {
        // Columns are the about menu row and the one scroll section it reveals; a new activity is
        // built for each row.
        Object[][] tiles = {
                {R.id.llQuality, R.id.svQuality},
                {R.id.llAchivements, R.id.svAchievements},
                {R.id.llCertification, R.id.svCertificates},
        };
        for (Object[] tile : tiles) {
            MainActivity main = main();
            tapIn(main, R.id.ivHomeAboutUs);
            FragAboutUs about = (FragAboutUs) tapIn(main, (Integer) tile[0]);
            for (View section : new View[] {about.svQuality, about.svAchievements, about.svCertificates}) {
                // Compares each section's id with the expected one, so exactly one of the three
                // may be visible.
                assertEquals(section.getId() == (Integer) tile[1], section.getVisibility() == View.VISIBLE);
            }
            for (ImageView thumbnail : new ImageView[] {about.ivQualityPolicy, about.ivAchie1, about.ivAchie2,
                    about.ivAchieCert2, about.ivCerti4, about.ivCerti5, about.ivCerti6, about.ivCerti7, about.ivCerti8,
                    about.ivCerti10, about.ivCerti12, about.ivCerti13, about.ivCerti14, about.ivCerti151,
                    about.ivCerti152, about.ivCerti153}) {
                // All sections' thumbnails are listed together, but only those inside the visible
                // section are shown, so only those are zoomed.
                if (thumbnail.isShown()) {
                    zoomsTo(thumbnail, colour(thumbnail)).dismiss();
                }
            }
        }

        // These rows lead to FragContact, distinguished only by the "Prod" value that decides its
        // section.
        Object[][] contactTiles = {
                {R.id.llAboutDirector, "Director"},
                {R.id.llCompanyProfile, "Profile"},
                {R.id.llOurSetup, "Setup"},
        };
        for (Object[] tile : contactTiles) {
            MainActivity main = main();
            tapIn(main, R.id.ivHomeAboutUs);
            tapIn(main, (Integer) tile[0]);
            assertTrue(shown(main) instanceof FragContact);
            assertEquals(tile[1], prod(shown(main)));
        }
    }

    @Test
    public void contactShowsTheOfficeOnTheMapAndEnquires() throws InterruptedException {
        MainActivity main = main();
        tap(main.findViewById(R.id.navMore));
        FragContact contact = (FragContact) tapIn(main, R.id.llContactUs);
        assertEquals(View.VISIBLE, contact.llContactUs.getVisibility());
        assertEquals(View.VISIBLE, contact.fabContact.getVisibility());

        // A lambda can capture only effectively final locals, so the callback stores the map in a
        // one-element array. idle(0) lets the callback run on the main looper before the checks.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) contact.getChildFragmentManager().findFragmentById(R.id.mapView))
                .getMapAsync(googleMap -> map[0] = googleMap);
        idle(0);
        assertEquals(1, map[0].markers.size());
        assertEquals(18.301747, map[0].markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(73.861157, map[0].markers.get(0).getPosition().longitude, 1e-9);
        // The camera must be centred on the marker's own position, at zoom 12.
        assertEquals(map[0].markers.get(0).getPosition(), map[0].camera.target);
        assertEquals(12f, map[0].camera.zoom, 0);

        tap(contact.fabContact);
        // The contact enquiry passes "All", which EnquiryTest shows leaving the product group at
        // 0, "Select".
        assertEquals("All", prod(shown(main)));
    }

    @Test
    public void setupAndProfilePagersStepWithTheirDots() throws InterruptedException {
        MainActivity main = main();
        tap(main.findViewById(R.id.navMore));
        FragContact profile = (FragContact) tapIn(main, R.id.llCompProfile);
        // Both pagers hold five pages. Putting the setup pager on index 4 means one timer step
        // wraps it to 0 while the profile pager moves 0 to 1, and the dots must follow both.
        assertEquals(5, profile.pagerSetup.getAdapter().getCount());
        assertEquals(5, profile.pagerProfile.getAdapter().getCount());
        profile.pagerSetup.setCurrentItem(4);
        waitFor(() -> profile.pagerSetup.getCurrentItem() == 0 && profile.pagerProfile.getCurrentItem() == 1);
        assertEquals(0, profile.pageIndicatorViewSetup.getSelection());
        assertEquals(1, profile.pageIndicatorViewProfile.getSelection());

        zoomsTo(profile.getView().findViewById(R.id.ivCertProfile), colour(R.drawable.cert_profile));
    }

    @Test
    public void profilePagerTimersEndWithTheScreen() throws InterruptedException {
        MainActivity main = main();
        tap(main.findViewById(R.id.navMore));
        // Opening the profile must start exactly two "Timer-" threads, and both must end after
        // Back.
        timersEndOnBack(main, () -> tapIn(main, R.id.llCompProfile));
    }

    @Test
    public void eachProdShowsItsSection() {
        // Pairs each "Prod" value with the one section it must make visible; the contact button
        // may show only for "Contact".
        Object[][] cases = {
                {"Contact", R.id.llContactUs}, {"FAQ", R.id.llFAQ}, {"Setup", R.id.llSetup},
                {"Profile", R.id.llProfile}, {"Director", R.id.llDirector}, {"PP", R.id.llPP},
        };
        for (Object[] c : cases) {
            // open adds the form straight into a new activity's fragMain, without a back stack
            // entry or any tap.
            FragContact contact = open(new FragContact(), "Prod", (String) c[0]);
            for (View section : new View[] {contact.llContactUs, contact.llFAQ, contact.llSetup, contact.llProfile,
                    contact.llDirector, contact.llPP}) {
                assertEquals(section.getId() == (Integer) c[1], section.getVisibility() == View.VISIBLE);
            }
            assertEquals("Contact".equals(c[0]), contact.fabContact.getVisibility() == View.VISIBLE);
        }
    }
}
