package com.norrevik.posmobilemanager.customview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;

/**
 * Drives a footer inflated from layout_footer: a spinner while loading, a message to tap for a
 * retry after an error, and an end message. Hiding hides the footer's children, so the footer
 * also takes no space as a ListView footer.
 */
public class FooterController {
    private final View footerRoot;
    private final ProgressBar progressBar;
    private final TextView messageView;

    public FooterController(View footerRoot) {
        this.footerRoot = footerRoot;
        this.progressBar = (ProgressBar) footerRoot.findViewById(R.id.footer_progress);
        this.messageView = (TextView) footerRoot.findViewById(R.id.footer_text);
    }

    /**
     * Starts the footer hidden.
     */
    public void init() {
        hide(true);
    }

    /**
     * Hides the footer. True frees its space, false keeps it (invisible).
     */
    public void hide(boolean gone) {
        int visibility = gone ? View.GONE : View.INVISIBLE;
        progressBar.setVisibility(visibility);
        messageView.setVisibility(visibility);
    }

    /**
     * True shows the spinner with the loading text; false shows the retry message, which calls
     * the retry listener when tapped.
     */
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(loading ? R.string.loading : R.string.footer_retry);
    }

    /**
     * Shows that the list has nothing more to load.
     */
    public void showEnd() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.footer_end);
    }

    /**
     * Sets what a tap on the footer does; null removes it.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        footerRoot.setOnClickListener(listener);
    }
}
