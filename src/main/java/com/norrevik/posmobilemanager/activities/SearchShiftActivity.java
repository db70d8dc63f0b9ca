/*
 * Hosts the shift search screen: it takes the StoreSummary passed under "KEY_DATA", puts a search
 * list fragment into the content area and forwards each edit of the search box to that fragment as
 * trimmed text. The fragment is created on a fresh start, or its reference is taken back from the
 * fragment manager after recreation, so search always reaches the fragment on screen. The search
 * box starts disabled while the opening animations run and is enabled later through
 * enableSearchInput. Back, the toolbar and any menu item all go through closeWithAnimation, which
 * finishes the activity only once its slide-down animation ends.
 */
package com.norrevik.posmobilemanager.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.SearchShiftFragment;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.util.Utilities;

public class SearchShiftActivity extends BaseActivity {
    /**
     * Store summary from the launching intent; when it is missing, onCreate finishes right away.
     */
    private StoreSummary shiftData;
    private EditText searchInput;
    private ImageView clearButton;
    private View searchBox, contentView;
    /**
     * Set on the first close request so that repeated back presses during the animation do not
     * start the animation or finish again.
     */
    private boolean isClosing = false;
    /**
     * Held so that search() can reach the list without looking it up on every keystroke.
     */
    private SearchShiftFragment searchFragment;

    // Plays the opening animation and shows the keyboard when the search box is in place
    private void playOpeningAnimation() {
        // Input stays disabled here. It is re-enabled only by enableSearchInput.
        searchInput.setEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.fade_out_zoom_out_500ms);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Utilities.showKeyboard(searchInput, SearchShiftActivity.this);
            }
        });
        // The search box and the content area animate at the same time, but only the search box
        // animation has a listener, so the keyboard appears when that one ends.
        searchBox.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        contentView.startAnimation(animation);
    }

    // Plays the closing animation once and finishes the activity when it ends
    private void closeWithAnimation() {
        if (isClosing) {
            return;
        }
        isClosing = true;
        // The search box and content area animate together here as well; only the content
        // slide-down finishes the activity.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_zoom_in_500ms);
        searchBox.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the content first keeps it from flashing back into place between the
                // animation's end and the activity closing.
                contentView.setVisibility(View.GONE);
                SearchShiftActivity.this.finish();
            }
        });
        contentView.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the system transition, so the only closing effect is the custom
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is transparent, so whatever lies behind stays visible around the
        // animated search box and content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search);
        clearButton = (ImageView) findViewById(R.id.clear);
        searchBox = findViewById(R.id.box_search);
        contentView = findViewById(R.id.content);
        // closeButton is not declared here, so it is inherited from BaseActivity; it is looked up
        // before setupHeader runs.
        closeButton = (ImageView) findViewById(R.id.page_header_close);
        setupHeader();
        shiftData = (StoreSummary) getIntent().getSerializableExtra(
                "KEY_DATA");
        // With no data, the activity finishes and returns before any fragment or listener is set
        // up.
        if (shiftData == null) {
            finish();
            return;
        }
        // On a fresh start a new fragment is added. After recreation the fragment manager has
        // already restored one, so only its reference is taken back; adding another would
        // duplicate it.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, createSearchFragment(shiftData));
            transaction.commit();

        } else {
            restoreSearchFragment(getSupportFragmentManager().findFragmentById(R.id.content));
        }
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // button again and runs search(""), so the button ends up hidden.
                clearButton.setVisibility(View.VISIBLE);
                searchInput.setText("");
            }
        });
        searchInput.setHint(getResources().getString(R.string.input_search_shift));
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Surrounding spaces are dropped before searching, so "  ab " searches for "ab"
                // and text made only of spaces searches for "".
                search(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        playOpeningAnimation();
    }

    /**
     * The list the search box drives: the POS's shifts here, its bills in SearchSalesActivity.
     */
    protected Fragment createSearchFragment(StoreSummary data) {
        searchFragment = SearchShiftFragment.newInstance(data);
        return searchFragment;
    }

    /**
     * Takes back the list the fragment manager restored after recreation.
     */
    protected void restoreSearchFragment(Fragment fragment) {
        searchFragment = (SearchShiftFragment) fragment;
    }

    /**
     * Searches the list with the typed text.
     */
    protected void search(String text) {
        searchFragment.search(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is handled as a back press, so any toolbar action closes the screen with
        // the animation.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void enableSearchInput() {
        searchInput.setEnabled(true);
        searchInput.setFocusable(true);
        Log.i("Keyboard", "SHOW KEYBOARD");
        Utilities.showKeyboard(searchInput, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
