/*
 * Shows a web page with its own toolbar. onCreateView inflates fragment_webview, loads url into a
 * JavaScript-enabled WebView that keeps clicked links inside itself, and updates the toolbar title
 * and progress bar as the page loads. The back key first steps back through the page history, and
 * the close button calls the activity's onBackPressed. The share menu built in onCreate opens from
 * the more button, which bindViews hides. The WebView follows the fragment's pause, resume and
 * destroy calls.
 */
package com.norrevik.posmobilemanager.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.dialogs.OverflowMenuPopup;
import com.norrevik.posmobilemanager.listeners.IntPairListener;
import com.norrevik.posmobilemanager.model.ListItem;

import java.util.ArrayList;

/**
 * A Webfragment fragment containing a simple view.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebPageFragment extends BaseFragment implements IntPairListener {
    private WebView webView;
    private TextView titleView;
    private View closeButton;
    private View moreButton;
    private View toolbar;
    /**
     * The page to load; only the constructors set it, and it is read in onCreate for the copy-link
     * item and in onCreateView.
     */
    private String url = null;
    private boolean viewActive;
    private ProgressBar progressBar;
    ArrayList<ListItem> shareMenuItems;

    public WebPageFragment() {
        url = "webpage.example";
    }

    /**
     * newInstance uses this constructor; the url is not put into an arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public WebPageFragment(String url) {
        this.url = url;
    }

    public static WebPageFragment newInstance(String url){
        return new WebPageFragment(url);
    }

    /**
     * A WebView client for showing links WebView Activity. To catch ALL links
     * clicked inside the WebPageFragment.
     */
    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the host handled the link, and the loadUrl
            // call keeps the link in this same view.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds two entries: a share-link item with color 1 and a copy-link item with color 2 that
     * carries url as its tag. It runs in onCreate, after onAttach has set activity, so getString
     * is available.
     */
    private void buildShareMenu(){
        shareMenuItems = new ArrayList<>();
        ListItem item = new ListItem();
        item.setColor(1);
        item.setTitle(activity.getString(R.string.web_pop_sharelink));
        shareMenuItems.add(item);


        ListItem linkItem = new ListItem();
        linkItem.setColor(2);
        linkItem.setTag(url);
        linkItem.setTitle(activity.getString(R.string.web_pop_copylink));
        shareMenuItems.add(linkItem);
    }

    private void bindViews(View webViewView){
        //Set normal toolbar
        toolbar = webViewView.findViewById(R.id.ab_webview);
        moreButton = toolbar.findViewById(R.id.ab_more_btn);
        closeButton = toolbar.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView = (TextView)toolbar.findViewById(R.id.ab_title);
        progressBar = (ProgressBar)toolbar.findViewById(R.id.loading);

        // The more button stays hidden, so the menu below opens only if something makes the button
        // visible again.
        moreButton.setVisibility(View.GONE);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the IntPairListener, and its onValuesChanged does
                // nothing.
                OverflowMenuPopup menu = OverflowMenuPopup.create(activity, webView,WebPageFragment.this,shareMenuItems );
                menu.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildShareMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View webViewView = inflater.inflate(
                R.layout.fragment_webview, null);

        // When the view is recreated, the WebView from the previous view is destroyed before the
        // field is replaced.
        if(webView!=null){
            webView.destroy();
        }
        webView = (WebView) webViewView.findViewById(R.id.webview);
        webView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back goes through the page history first, once per press (on key down); the
                // press reaches the activity only when there is nothing to go back to.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                }
                return handled;
            }
        });

        webView.setWebViewClient(new LinkWebViewClient());
        webView.loadUrl(url);

        // Show progress bar and title as page loads
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);

                String title = view.getTitle();
                // Pages without a title show their address instead.
                if ("".equals(title))
                    title = view.getUrl();
                titleView.setText(title);

                // The bar is hidden from 95 percent on; at 96, for example, it disappears while
                // the last part still loads.
                if (progress >= 95) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        viewActive = true;
        webView.getSettings().setJavaScriptEnabled(true);
        bindViews(webViewView);
        return webViewView;
    }


    @Override
    public void onDestroy() {
        // destroy runs before super.onDestroy, and the field is cleared so the same WebView is not
        // destroyed twice.
        if(webView!=null){
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewActive = false;
        super.onDestroyView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the fragment; this relies on onCreateView having set
        // webView.
        webView.onPause();
    }

    @Override
    public void onValuesChanged(int value1, int value2) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        // The WebView is resumed before the fragment's own onResume runs.
        webView.onResume();
        super.onResume();
    }
}
