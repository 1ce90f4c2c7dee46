/*
 * Loads one of three fixed web pages, chosen by the "Web" argument, into a WebView with JavaScript
 * and DOM storage on and caching off, and shows a blocking progress dialog while pages load. The
 * WebViewClient keeps link navigation inside the view and shows or dismisses the dialog as a page
 * starts, finishes or fails. onDestroyView dismisses the dialog when the view goes away.
 */
package mid.mipl.elcon;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class FragWebView extends Fragment {

    /**
     * Page key from the "Web" argument that picks which address loadUrl opens.
     */
    String Page;
    /**
     * Shared by the client callbacks and onDestroyView. It is created in onCreateView before the
     * method returns, and loading callbacks arrive later on the main thread.
     */
    ProgressDialog progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_web_view, container, false);

        WebView wvWEbView = view.findViewById(R.id.wvWEbView);

        if (getArguments() != null) {
            Page = getArguments().getString("Web");
        }

        wvWEbView.getSettings().setJavaScriptEnabled(true);

        // clearCache(false) clears the in-memory cache but keeps disk files. LOAD_NO_CACHE then
        // makes every load go to the network.
        wvWEbView.clearCache(false);
        wvWEbView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvWEbView.getSettings().setDomStorageEnabled(true);
        wvWEbView.getSettings().setJavaScriptEnabled(true);
        wvWEbView.requestFocusFromTouch();
        wvWEbView.setWebViewClient(new WebViewClient());
        wvWEbView.setWebChromeClient(new WebChromeClient() );
        wvWEbView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The match is exact: "Livechat" opens the support page, "socialMedia" opens the social
        // media page, and any other value opens the news feed.
        if (Page.equals("Livechat")){
            wvWEbView.loadUrl("https://www.vendor.example/support/index.php/");
        }
        else if (Page.equals("socialMedia")){
            wvWEbView.loadUrl("https://www.facebook.com/vendorpage/");
        }
        else {
            wvWEbView.loadUrl("https://www.vendor.example/news_feed.html");
        }

        progressBar=new ProgressDialog(getActivity());
        progressBar.setMessage("Please wait...");
        // Not cancelable, so only onPageFinished, onReceivedError or onDestroyView can close it.
        progressBar.setCancelable(false);

        // This client replaces the plain one set above, and it is the one in effect when the
        // loading callbacks arrive.
        wvWEbView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShowing check stops the dialog from being shown again when onPageStarted
                // fires more than once, as it does on redirects.
                if (!progressBar.isShowing()) {
                    progressBar.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Dismissing on error stops the non-cancelable dialog from staying on screen after
                // a failed load.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the dialog from outliving the fragment's view. Calling dismiss on
        // a dialog that is not showing has no effect.
        progressBar.dismiss();
    }

}
