/*
 * Drives the catalogue screens with real taps on a MainActivity from AppTest's helpers. Each test
 * checks which screen fragMain shows next, the "Prod" argument it carries, and which of its
 * sections are visible. Table-driven tests build a new activity for each row so that every walk
 * starts from FragHome. Detail tests also wait on the pagers' timers, open the zoom dialog from
 * each thumbnail and check the argument passed by the enquiry button. The last test feeds built
 * multi-touch events to the dialog's image to check pinch, pan and close.
 */
package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home tiles, products menu, product listing, the detail screens and zooming. */
public class CatalogueTest extends AppTest {

    /** Opens FragProdListing from the home tile for "Cable Tray" or "Delta", then taps a row. */
    static Fragment fromListing(MainActivity main, int tile, int row) {
        // Each tapIn waits 200 ms of looper time and returns what fragMain shows afterwards, so
        // the first call hands back the listing itself.
        tapIn(main, tile);
        // The row is looked up in the listing's view, so it must belong to the product family the
        // tile opened. Otherwise findViewById gives null and tap fails on it.
        return tapIn(main, row);
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        // Uses one activity throughout, going back to home between tiles instead of building a new
        // activity for each.
        MainActivity main = main();
        Fragment home = shown(main);
        tap(home.getView().findViewById(R.id.ivHomeCableTray));
        FragProdListing listing = (FragProdListing) shown(main);
        assertEquals("Cable Tray", prod(listing));
        assertEquals(View.VISIBLE, listing.llCableTray.getVisibility());
        assertEquals(View.GONE, listing.llHeatInsu.getVisibility());

        // Back pops the listing that the tile added. Home was only hidden by that transaction, so
        // it becomes visible again with the same view, and its tiles can be tapped through the
        // held reference.
        main.onBackPressed();
        idle(0);
        assertTrue(home.isVisible());
        tap(home.getView().findViewById(R.id.ivHomeDeltaControl));
        listing = (FragProdListing) shown(main);
        assertEquals("Delta", prod(listing));
        assertEquals(View.GONE, listing.llCableTray.getVisibility());
        assertEquals(View.VISIBLE, listing.llHeatInsu.getVisibility());

        main.onBackPressed();
        idle(0);
        // The Customers and About Us tiles lead to screens of their own, checked here only by
        // class.
        tap(home.getView().findViewById(R.id.ivHomeCustomers));
        assertTrue(shown(main) instanceof FragCustomerHome);
        main.onBackPressed();
        idle(0);
        tap(home.getView().findViewById(R.id.ivHomeAboutUs));
        assertTrue(shown(main) instanceof FragAboutMenu);
    }

    @Test
    public void productsMenuOpensTraysAndDelta() {
        MainActivity main = main();
        // navProducts stacks FragTrayListing, whose two rows lead to the same FragProdListing that
        // the home tiles open, with the same "Prod" values.
        tap(main.findViewById(R.id.navProducts));
        Fragment menu = shown(main);
        tap(menu.getView().findViewById(R.id.llTraysMenu));
        assertEquals("Cable Tray", prod(shown(main)));
        assertEquals(View.VISIBLE, ((FragProdListing) shown(main)).llCableTray.getVisibility());
        main.onBackPressed();
        idle(0);
        // The menu reference kept from before Back is reused, since popping the listing shows that
        // same menu instance again.
        tap(menu.getView().findViewById(R.id.llDeltaMenu));
        assertEquals("Delta", prod(shown(main)));
        assertEquals(View.VISIBLE, ((FragProdListing) shown(main)).llHeatInsu.getVisibility());
    }

    @Test
    public void listingRowsOpenTheirDescriptions() {
        // Columns are the home tile, the listing row, the expected detail class, and the "Prod"
        // argument that screen receives, recorded exactly as the code passes it.
        Object[][] rows = {
                {R.id.ivHomeCableTray, R.id.llTrays, FragProdDesc.class, "Cable Tray"},
                {R.id.ivHomeCableTray, R.id.llWireMesh, FragProdDesc.class, "Wire Mesh"},
                {R.id.ivHomeCableTray, R.id.llUtility, FragProdDesc.class, "Utility"},
                {R.id.ivHomeCableTray, R.id.llSolar, FragProdDesc.class, "svSolar"},
                {R.id.ivHomeCableTray, R.id.llMaterial, FragTrayDesc.class, "Material"},
                {R.id.ivHomeCableTray, R.id.llAccessories, FragTrayDesc.class, "Accessories"},
                {R.id.ivHomeDeltaControl, R.id.llGlands, FragDeltaDesc.class, "Lungs"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator1, FragDeltaDesc.class, "heatinsulator1"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator2, FragDeltaDesc.class, "heatinsulator2"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator3, FragDeltaDesc.class, "heatinsulator3"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator4, FragDeltaDesc.class, "heatinsulator4"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator5, FragDeltaDesc.class, "heatinsulator5"},
                {R.id.ivHomeDeltaControl, R.id.llheatinsulator6, FragDeltaDesc.class, "heatinsulator6"},
        };
        for (Object[] row : rows) {
            // A new activity for each of the 13 rows keeps the walks from piling onto one back
            // stack.
            MainActivity main = main();
            Fragment description = fromListing(main, (Integer) row[0], (Integer) row[1]);
            assertEquals(row[2], description.getClass());
            assertEquals(row[3], prod(description));
            // isVisible also requires the fragment to be added and not hidden, which shows the
            // detail screen is the one on top.
            assertTrue(description.isVisible());
        }
    }

    @Test
    public void trayDetailsStepPagersZoomAndEnquire() throws InterruptedException {
        MainActivity main = main();
        FragProdDesc desc = (FragProdDesc) fromListing(main, R.id.ivHomeCableTray, R.id.llTrays);
        assertEquals(View.VISIBLE, desc.svTrays.getVisibility());
        // The first pager holds 7 pages and the second holds 5, so the second pager's last index
        // is 4.
        assertEquals(7, desc.mViewPager.getAdapter().getCount());
        assertEquals(5, desc.mViewPager1.getAdapter().getCount());

        // The timers step both pagers after 3 s of real time, and wrap past the last page.
        desc.mViewPager1.setCurrentItem(4);
        // With the second pager on its last page, 4, one timer step shows both behaviours: the
        // first moves 0 to 1 and the second wraps 4 to 0. waitFor sleeps 25 ms of real time in
        // each of up to 200 rounds, at least 5 s in all, enough for the 3 s timers.
        waitFor(() -> desc.mViewPager.getCurrentItem() == 1 && desc.mViewPager1.getCurrentItem() == 0);
        // The dot indicators follow their pagers: selection 1 for the first and 0 for the second
        // after its wrap.
        assertEquals(1, desc.pageIndicatorViewCable1.getSelection());
        assertEquals(0, desc.pageIndicatorViewCable2.getSelection());

        // Takes the pager's first child page, whose first child is its image. Tapping the page,
        // not the image, must zoom to that image's colour.
        ViewGroup page = (ViewGroup) desc.mViewPager.getChildAt(0);
        zoomsTo(page, colour((ImageView) page.getChildAt(0))).dismiss();
        for (ImageView thumbnail : new ImageView[] {desc.raceways_ducts, desc.raceways_ducts1}) {
            zoomsTo(thumbnail, colour(thumbnail)).dismiss();
        }

        // The enquiry button stacks a screen whose "Prod" is "Trays", the value EnquiryTest shows
        // preselecting the cable trays group.
        tap(desc.fabProd);
        assertEquals("Trays", prod(shown(main)));
        main.onBackPressed();
        idle(0);
        // The detail screen was only hidden under the enquiry screen, so Back brings it back as
        // shown.
        assertTrue(desc.isVisible());
    }

    @Test
    public void trayPagerTimersEndWithTheScreen() throws InterruptedException {
        MainActivity main = main();
        // Exactly two new "Timer-" threads, one per pager, must start on opening and end within 2
        // s of Back.
        timersEndOnBack(main, () -> fromListing(main, R.id.ivHomeCableTray, R.id.llTrays));
    }

    @Test
    public void aTapIsDroppedWhenItsScreenGoesWithinTheDelay() {
        // Home is left for another app: the screen change would follow the saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = shown(controller.get());
        // The click is accepted at once, but its screen change is delayed. The 200 ms idle lets
        // that delay fall due only while the activity is stopped, and after resuming fragMain must
        // still hold FragHome.
        assertTrue(home.getView().findViewById(R.id.ivHomeCableTray).performClick());
        controller.pause().stop();
        idle(200);
        controller.start().resume();
        assertTrue(shown(controller.get()) instanceof FragHome);

        // Back closes the about menu before its tile's change runs.
        MainActivity main = main();
        tapIn(main, R.id.ivHomeAboutUs);
        // The quality row's delayed change is still pending when Back removes the about menu.
        // After the delay, no about section may be added over home.
        assertTrue(shown(main).getView().findViewById(R.id.llQuality).performClick());
        main.onBackPressed();
        idle(200);
        assertTrue(shown(main) instanceof FragHome);
    }

    @Test
    public void productDescriptionSectionsPerProd() throws InterruptedException {
        // Columns are the listing row, the one scroll section expected on screen, and the "Prod"
        // that the enquiry button passes on. The wire mesh row enquires as "Utility".
        Object[][] cases = {
                {R.id.llSolar, R.id.svSolar, "Solar"},
                {R.id.llUtility, R.id.svUtility, "Utility"},
                {R.id.llWireMesh, R.id.svWireMesh, "Utility"},
        };
        for (Object[] c : cases) {
            MainActivity main = main();
            FragProdDesc desc = (FragProdDesc) fromListing(main, R.id.ivHomeCableTray, (Integer) c[0]);
            for (int section : new int[] {R.id.svTrays, R.id.svSolar, R.id.svUtility, R.id.svWireMesh}) {
                // isShown, unlike getVisibility, also needs every ancestor to be visible. The
                // comparison is true for the case's section only, so exactly one of the four
                // sections passes.
                assertEquals(section == (Integer) c[1], desc.getView().findViewById(section).isShown());
            }
            tap(desc.fabProd);
            assertEquals(c[2], prod(shown(main)));
        }
    }

    @Test
    public void utilityAndSolarThumbnailsZoom() throws InterruptedException {
        MainActivity main = main();
        FragProdDesc desc = (FragProdDesc) fromListing(main, R.id.ivHomeCableTray, R.id.llUtility);
        // The screen is opened from the Utility row, yet the Solar thumbnail is clicked too.
        // performClick runs the listener whether or not the view is shown.
        for (ImageView thumbnail : new ImageView[] {desc.ivSolar, desc.ivUtility, desc.ivUtility1, desc.ivUtility2,
                desc.ivUtility3, desc.ivUtility4, desc.ivUtility5, desc.ivUtility6, desc.ivUtility7}) {
            zoomsTo(thumbnail, colour(thumbnail)).dismiss();
        }
    }

    @Test
    public void glandsAndInsulatorsShowZoomAndEnquire() throws InterruptedException {
        MainActivity main = main();
        // The glands row shows the lugs details and hides the insulator detail. Its nine
        // thumbnails each zoom, and the enquiry button passes "Lungs".
        FragDeltaDesc glands = (FragDeltaDesc) fromListing(main, R.id.ivHomeDeltaControl, R.id.llGlands);
        assertEquals(View.VISIBLE, glands.llLungsDetails.getVisibility());
        assertEquals(View.GONE, glands.llDeltaDetail.getVisibility());
        for (ImageView thumbnail : new ImageView[] {glands.ivGlands, glands.ivGlands1, glands.ivGlands2, glands.ivGlands3,
                glands.ivGlands4, glands.ivGlands5, glands.ivGlands6, glands.ivGlands7, glands.ivGlands8}) {
            zoomsTo(thumbnail, colour(thumbnail)).dismiss();
        }
        tap(glands.fabDelta);
        assertEquals("Lungs", prod(shown(main)));

        // The three arrays are read with one index i, so they must keep the same length and order:
        // drawable, model name prefix and listing row.
        int[] images = {R.drawable.heatinsulator1, R.drawable.heatinsulator2, R.drawable.heatinsulator3,
                R.drawable.heatinsulator4, R.drawable.heatinsulator5, R.drawable.heatinsulator6};
        String[] names = {"EDC-8.1 DS", "EDC-12.1 DS", "EDC-8.1 AL", "EDC-12.1 AL", "EDC-8.1 GR", "EDC-14.1 GR"};
        int[] rows = {R.id.llheatinsulator1, R.id.llheatinsulator2, R.id.llheatinsulator3,
                R.id.llheatinsulator4, R.id.llheatinsulator5, R.id.llheatinsulator6};
        for (int i = 0; i < rows.length; i++) {
            // Each insulator row gets a new activity, so the six detail screens never stack.
            main = main();
            FragDeltaDesc insulator = (FragDeltaDesc) fromListing(main, R.id.ivHomeDeltaControl, rows[i]);
            assertEquals(View.GONE, insulator.llLungsDetails.getVisibility());
            assertEquals(View.VISIBLE, insulator.llDeltaDetail.getVisibility());
            assertTrue(insulator.tvDeltaName.getText().toString().startsWith(names[i]));
            for (TextView text : new TextView[] {insulator.tvDetaProdDesc,
                    insulator.tvDeltaPhyProp, insulator.tvDeltaAreaApp}) {
                assertFalse(text.getText().toString().isEmpty());
            }
            // AppTest reads pixel (0,0) and each placeholder is one distinct solid colour.
            // Matching colours therefore shows the row's own drawable is set in the image view.
            assertEquals(colour(images[i]), colour(insulator.ivDeltaImage));
            zoomsTo(insulator.ivDeltaImage, colour(images[i])).dismiss();
            tap(insulator.fabDelta);
            assertEquals("Delta", prod(shown(main)));
        }
    }

    @Test
    public void earthingAndAccessoriesShowZoomAndEnquire() throws InterruptedException {
        MainActivity main = main();
        // The Material row opens FragTrayDesc with the earthing section visible and the
        // accessories section hidden. Its enquiry passes "Earthing".
        FragTrayDesc earthing = (FragTrayDesc) fromListing(main, R.id.ivHomeCableTray, R.id.llMaterial);
        assertEquals(View.VISIBLE, earthing.llEarthing.getVisibility());
        assertEquals(View.GONE, earthing.llAccess.getVisibility());
        for (ImageView thumbnail : new ImageView[] {earthing.ivEarthing1, earthing.ivEarthing2}) {
            zoomsTo(thumbnail, colour(thumbnail)).dismiss();
        }
        tap(earthing.fabTray);
        assertEquals("Earthing", prod(shown(main)));

        main = main();
        // The Accessories row opens the same class with the sections the other way round. Its
        // eleven thumbnails zoom, and its enquiry passes "Access".
        FragTrayDesc access = (FragTrayDesc) fromListing(main, R.id.ivHomeCableTray, R.id.llAccessories);
        assertEquals(View.GONE, access.llEarthing.getVisibility());
        assertEquals(View.VISIBLE, access.llAccess.getVisibility());
        for (ImageView thumbnail : new ImageView[] {access.ivAcc, access.ivAcc1, access.ivAcc2, access.ivAcc3, access.ivAcc4,
                access.ivAcc5, access.ivAcc6, access.ivAcc7, access.ivAcc8, access.ivAcc9, access.ivAcc10}) {
            zoomsTo(thumbnail, colour(thumbnail)).dismiss();
        }
        tap(access.fabTray);
        assertEquals("Access", prod(shown(main)));
    }

    static void touch(View view, int action, float... xy) {
        // The varargs are read as x,y pairs, and pointer i gets id i. For example, 50,100,250,100
        // gives two pointers at (50,100) and (250,100); an odd trailing value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event is built with meta and button state 0 and precision 1, and is dispatched
        // straight to the view with the current uptime as both down time and event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void zoomDialogPinchesPansAndCloses() throws InterruptedException {
        MainActivity main = main();
        FragTrayDesc earthing = (FragTrayDesc) fromListing(main, R.id.ivHomeCableTray, R.id.llMaterial);
        // ivEarthing1 must zoom to the earthing drawable's colour; the returned dialog is kept
        // open for the touches below.
        Dialog dialog = zoomsTo(earthing.ivEarthing1, colour(R.drawable.earthing));
        ImageView ivPinch = dialog.findViewById(R.id.ivPinch);
        float[] before = new float[9];
        ivPinch.getImageMatrix().getValues(before);

        // Two fingers 100 px apart spread to 200 px: twice the scale, about their midpoint.
        touch(ivPinch, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 is shifted into the action bits, so the second finger lands at
        // (200,100) while the first stays at (100,100).
        touch(ivPinch, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // Each finger moves 50 px outward: the gap grows from 100 to 200 around the unchanged
        // midpoint x 150.
        touch(ivPinch, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // Lifting pointer 1 leaves the first finger down at (50,100), ready for the one-finger
        // drag.
        touch(ivPinch, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100);
        float[] pinched = new float[9];
        ivPinch.getImageMatrix().getValues(pinched);
        // The image matrix read above describes the drawn picture only while the view uses the
        // MATRIX scale type.
        assertEquals(ImageView.ScaleType.MATRIX, ivPinch.getScaleType());
        assertEquals(2 * before[Matrix.MSCALE_X], pinched[Matrix.MSCALE_X], 1e-3);
        assertEquals(2 * before[Matrix.MSCALE_Y], pinched[Matrix.MSCALE_Y], 1e-3);

        // One finger left down drags the picture by its move.
        touch(ivPinch, MotionEvent.ACTION_MOVE, 80, 130);
        // The remaining finger goes from (50,100) to (80,130), 30 px on each axis. The translation
        // must grow by 30 on x and y while the scale stays as pinched.
        touch(ivPinch, MotionEvent.ACTION_UP, 80, 130);
        float[] panned = new float[9];
        ivPinch.getImageMatrix().getValues(panned);
        assertEquals(pinched[Matrix.MSCALE_X], panned[Matrix.MSCALE_X], 1e-3);
        assertEquals(pinched[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 1e-3);
        assertEquals(pinched[Matrix.MTRANS_Y] + 30, panned[Matrix.MTRANS_Y], 1e-3);

        // The dialog's close view must dismiss it through its click listener.
        assertTrue(dialog.findViewById(R.id.inDialogClose).performClick());
        assertFalse(dialog.isShowing());
    }
}
