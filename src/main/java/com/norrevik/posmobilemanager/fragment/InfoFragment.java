/*
 * Shows account and device details and offers three actions: opening an update page, listing the
 * session's branches, and emailing a screenshot as an error report. onCreateView finds the views
 * and onAttach reads the session store. onActivityCreated then fills the texts through bindInfo
 * and wires the clicks through bindListeners. The report action chains captureView, saveScreenshot
 * and a send intent, and a failure anywhere in that chain ends in a toast.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.activities.MainActivity;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.VersionInfo;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.ToastUtils;
import com.norrevik.posmobilemanager.util.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class InfoFragment extends BaseFragment {


    private TextView versionText;
    private TextView modelText;
    private TextView employeeNameText;
    private TextView osVersionText;
    private TextView posParentText;
    private TextView pushIdText;
    private View rootView;

    private TextView reportButton;
    private View updateButton;
    private TextView dsRestText;

    /** Data */
    private SessionStore sessionStore;

    /**
     * Captures the whole window of the given view, not just the view itself. The drawing cache is
     * copied with createBitmap before caching is switched off, because switching it off drops the
     * cached bitmap. A null cache makes createBitmap throw.
     */
    public static Bitmap captureView(View v) {
        View rootView = v.getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bmp;
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    /**
     * Reads the member session from the application rather than from a stored field. If the
     * package lookup fails, only the version text keeps its layout value; the other texts are
     * already set by then.
     */
    private void bindInfo() {
        MemberSession session = ApplicationIpos.getInstance().getMemberSession();

        posParentText.setText(activity.getString(R.string.he_thong) + ": " + session.getPosParent());
        employeeNameText.setText(activity.getString(R.string.nhan_vien) + ": " + session.getUsername());
        pushIdText.setVisibility(View.GONE);

        osVersionText.setText(getOsInfo());
        modelText.setText("Android " + Utilities.getDeviceName());
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            version = activity.getString(R.string.version) + ": " + version + " " + getBuildType();
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty update URL falls back to the store listing; any other value is opened
                // as given.
                String url = VersionInfo.load(activity).getUpdateUrl();
                if("".equals(url)){
                    Utilities.openPlayStore(activity);
                }else{
                    Utilities.openUrl(activity, url);
                }

            }
        });

        dsRestText.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Needs the host to be a MainActivity, since getMainActivity casts without a
                // check.
                getMainActivity().showRestaurants(sessionStore.getBranches());
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendErrorReport();
            }
        });
    }

    private MainActivity getMainActivity() {

        return (MainActivity) activity;
    }

    private void sendErrorReport() {
        try {
            String now = DateUtils.getToday();
            // Spaces and colons in today's date text become underscores, so the name is valid for
            // a file and differs from one moment to the next.
            String fileName = "Err_posmobile_manager" + now.replace(" ", "_").replace(":", "_") + ".png";

            File imageFile = saveScreenshot(captureView(rootView), fileName);

            // A file URI for the saved PNG is attached below as the stream extra.
            Uri uri = Uri.fromFile(imageFile);

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/*");

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.btn_bao_loi) + " " + activity.getString(R.string.app_name));
            String[] sendTo = { "support@posmanager.example" };
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Any failure, such as capture, file or intent, is printed and told to the user.
            startActivity(Intent.createChooser(emailIntent, "Send Mail"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, R.string.bao_loi_that_bai);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    /**
     * Writes under the external storage directory in a "Screenshots" folder. A failed write
     * throws, so no missing or empty file is sent. PNG ignores the quality value of 85.
     */
    public File saveScreenshot(Bitmap bitmap, String filename) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        OutputStream outStream = null;
        File dir = new File(extStorageDirectory + "/Screenshots");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(extStorageDirectory + "/Screenshots", filename);

        try {
            // FileOutputStream replaces any file that already has this name.
            outStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return imageFile;
    }

    /**
     * Always returns the same text, which bindInfo appends after the version name.
     */
    public String getBuildType() {
        return "Release";
    }

    /**
     * For example, SDK 23 with release "6.0" gives "Android OS : 23 (6.0)".
     */
    public String getOsInfo() {
        String release = android.os.Build.VERSION.RELEASE;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        return "Android OS : " + sdkVersion + " (" + release +")";
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindInfo();
        bindListeners();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The session store is read in onAttach so it is ready before the click listener for the
        // branch list can run.
        sessionStore = ApplicationIpos.getInstance().getSessionStore();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        versionText = (TextView) view.findViewById(R.id.version);
        modelText = (TextView) view.findViewById(R.id.model);
        employeeNameText = (TextView) view.findViewById(R.id.name_employee);
        osVersionText = (TextView) view.findViewById(R.id.osversion);
        posParentText = (TextView) view.findViewById(R.id.pos_parent);
        pushIdText = (TextView) view.findViewById(R.id.push_id);
        reportButton = (TextView) view.findViewById(R.id.btn_report);
        // This is the view passed to captureView, which takes its window root, so the screenshot
        // covers the whole window.
        rootView = view.findViewById(R.id.root);
        updateButton = view.findViewById(R.id.btn_update);
        dsRestText = (TextView) view.findViewById(R.id.ds_rest);
        Utilities.underlineText(dsRestText);


        return view;
    }
}
