/*
 * Robolectric tests that build MainActivity through AppTest's helpers, tap its bottom bar and More
 * rows, and check which fragment ends up visible and with which argument. FragWebView is opened
 * per page value, and its WebViewClient callbacks are called by hand to follow the ProgressDialog.
 * Push messages are fed to MyFirebaseMessagingService, and then the posted notifications and the
 * SplashScreen intent that one of them fires are read back.
 */
package mid.mipl.elcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bottom bar, the More menu, web pages and push notices. */
public class NavigationTest extends AppTest {

    @Test
    public void bottomBarOpensItsScreens() {
        // Each tap below runs against this one activity, so each check sees the screen left by the
        // tap before it.
        MainActivity main = main();
        tap(main.findViewById(R.id.navProducts));
        assertTrue(shown(main) instanceof FragTrayListing);
        tap(main.findViewById(R.id.navLiveChat));
        // The live chat tab is checked only through its "Web" argument, not through its fragment
        // class.
        assertEquals("Livechat", shown(main).getArguments().getString("Web"));
        tap(main.findViewById(R.id.navMore));
        assertTrue(shown(main) instanceof FragMore);
        tap(main.findViewById(R.id.navHome));
        assertTrue(shown(main) instanceof FragHome);
        // isVisible also proves FragHome is shown, not just held by the fragment manager.
        assertTrue(shown(main).isVisible());
    }

    @Test
    public void moreRowsOpenTheirScreens() {
        // Each row holds the More view id, the fragment class expected, the argument key to read
        // (null skips that check) and the value expected under it.
        Object[][] rows = {
                {R.id.llHome, FragHome.class, null, null},
                {R.id.llCompProfile, FragContact.class, "Prod", "Profile"},
                {R.id.llOurSetup, FragContact.class, "Prod", "Setup"},
                {R.id.llOurCustomers, FragCustomerHome.class, null, null},
                {R.id.llEnquiry, FragEnquiry.class, "Prod", "All"},
                {R.id.llContactUs, FragContact.class, "Prod", "Contact"},
                {R.id.llFAQ, FragContact.class, "Prod", "FAQ"},
                {R.id.llPrivacyPolicy, FragContact.class, "Prod", "PP"},
                {R.id.llNewsFeed, FragWebView.class, "Web", "newsFeed"},
                {R.id.llSocialMedia, FragWebView.class, "Web", "socialMedia"},
        };
        for (Object[] row : rows) {
            // A new activity per row keeps every row from depending on the back stack that the row
            // before it left.
            MainActivity main = main();
            tap(main.findViewById(R.id.navMore));
            // The cast is needed because the ids sit boxed in an Object array.
            Fragment screen = tapIn(main, (Integer) row[0]);
            assertEquals(row[1], screen.getClass());
            assertTrue(screen.isVisible());
            if (row[2] != null) {
                assertEquals(row[3], screen.getArguments().getString((String) row[2]));
            }
            // Back then has to return to FragMore, which shows that the row's screen was opened
            // over the More screen.
            main.onBackPressed();
            idle(0);
            assertTrue(shown(main) instanceof FragMore && shown(main).isVisible());
        }

        // The video row is kept apart because it starts another activity with an ACTION_VIEW
        // intent instead of showing a fragment.
        MainActivity main = main();
        tap(main.findViewById(R.id.navMore));
        tapIn(main, R.id.llVideo);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=EG20gbVLwAQ&t=4s", video.getDataString());
    }

    /**
     * Opens a new FragWebView with "Web" set to page and returns its WebView, whose shadow records
     * what was loaded.
     */
    static WebView webFor(String page) {
        return open(new FragWebView(), "Web", page).getView().findViewById(R.id.wvWEbView);
    }

    @Test
    public void webPagesLoadWithAProgressDialog() {
        WebView live = webFor("Livechat");
        assertEquals("https://www.vendor.example/support/index.php/", shadowOf(live).getLastLoadedUrl());
        // The shadow hands back the client that FragWebView set, so the test can play a page load
        // by calling its callbacks directly.
        WebViewClient client = shadowOf(live).getWebViewClient();

        client.onPageStarted(live, "https://www.vendor.example/support/index.php/", null);
        // The latest dialog is the one shown by onPageStarted, and the cast expects a
        // ProgressDialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(live, "https://www.vendor.example/support/index.php/");
        assertFalse(progress.isShowing());

        // A link opens in the same view, and a failed page closes the dialog too.
        assertTrue(client.shouldOverrideUrlLoading(live, "https://www.vendor.example/contact.html"));
        assertEquals("https://www.vendor.example/contact.html", shadowOf(live).getLastLoadedUrl());
        client.onPageStarted(live, "https://www.vendor.example/contact.html", null);
        // The test still holds the first dialog, so this passes only if the client shows that same
        // dialog again rather than a new one.
        assertTrue(progress.isShowing());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed through the older four-argument
        // onReceivedError.
        client.onReceivedError(live, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.vendor.example/contact.html");
        assertFalse(progress.isShowing());
    }

    @Test
    public void eachWebValueLoadsItsPage() {
        // Each value builds a fresh fragment, so each assertion reads the first URL that fragment
        // loaded.
        assertEquals("https://www.facebook.com/vendorpage/", shadowOf(webFor("socialMedia")).getLastLoadedUrl());
        assertEquals("https://www.vendor.example/news_feed.html", shadowOf(webFor("newsFeed")).getLastLoadedUrl());
    }

    @Test
    public void pushNoticeOpensSplashWithItsExtra() throws Exception {
        // An earlier notice, not tapped yet, gives way to the newer one's extra.
        Bundle earlier = new Bundle();
        // This bundle carries no "message" key, only the screen extra.
        earlier.putString("AnotherActivity", "FragHome");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(earlier));
        Bundle data = new Bundle();
        data.putString("message", "New tray range");
        data.putString("AnotherActivity", "FragProdListing");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Both notifications remain, and both carry the newer message: id 1 as its text on channel
        // "1", and id 0 as its title.
        assertEquals(2, notifications.size());
        Notification onChannel = shadowOf(manager).getNotification(1);
        assertEquals("1", onChannel.getChannelId());
        assertEquals("New tray range", shadowOf(onChannel).getContentText());
        assertEquals("New tray range", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());

        // send() fires the PendingIntent; the activity it starts is recorded on the application,
        // so it is read from the application's shadow.
        onChannel.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("FragProdListing", opened.getStringExtra("AnotherActivity"));
    }
}
