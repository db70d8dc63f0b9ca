/*
 * Hosts the manager's main screen: a navigation drawer whose entries swap report, password, info
 * and customer screens into one content pane, or switch to a separate hour-report view. onCreate
 * checks the installed version, binds views, starts loading branches and then cities from the
 * server, builds the drawer menu and opens on the daily report. The currentMenu field is shared
 * state: menu clicks and show methods set it, setContentVisible(true) resets it to the daily
 * report, and onBackPressed reads it to step back to the daily report or, on a second press within
 * two seconds, to leave. The header's more button and title carry per-screen click listeners that
 * setContentVisible(true) clears.
 */
package com.norrevik.posmobilemanager.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.GroupListAdapter;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.business.LocalDatabase;
import com.norrevik.posmobilemanager.business.MainTabsBinder;
import com.norrevik.posmobilemanager.business.ReportScreenController;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.dialogs.ConfirmDialog;
import com.norrevik.posmobilemanager.dialogs.PointPickerDialog;
import com.norrevik.posmobilemanager.fragment.ChangePasswordFragment;
import com.norrevik.posmobilemanager.fragment.CustomerListFragment;
import com.norrevik.posmobilemanager.fragment.InfoFragment;
import com.norrevik.posmobilemanager.fragment.ReportByDayFragment;
import com.norrevik.posmobilemanager.fragment.ReportByWorkStationFragment;
import com.norrevik.posmobilemanager.fragment.SaleListFragment;
import com.norrevik.posmobilemanager.rest.RestCity;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.rest.RestWorkstation;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.model.ReportHeader;
import com.norrevik.posmobilemanager.model.VersionInfo;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends BaseActivity {
    //Declare component
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    private GroupListAdapter menuAdapter;
    private ReportByDayFragment homeFragment;
    private ReportByWorkStationFragment monthlyReportFragment;
    private ChangePasswordFragment changePasswordFragment;
    private InfoFragment infoFragment;
    private TextView titleView;
    private View contentView;
    private View hourReportView;
    /**
     * Id of the screen on show, compared with the MENU_ constants and with the bare ids 4 (info)
     * and 10 (restaurant list). The drawer adapter reads it through getCurrentMenu to highlight an
     * entry.
     */
    private int currentMenu = MENU_DAILY_REPORT;
    /**
     * Set by the first back press on the daily report and cleared by a two-second timer; a back
     * press while it is set closes the activity.
     */
    boolean exitPending = false;
    public static int MENU_DAILY_REPORT = 1;
    public static int MENU_MONTHLY_REPORT = 2;
    public static int MENU_HOUR_REPORT = 3;
    public static int MENU_CUSTOMER = 5;
    public static int MENU_CONTACT = 7;
    public static int MENU_CHANGE_PASSWORD = 8;
    public static int MENU_LOGOUT = 9;

    /**
     * Changes that must show in the drawer go through here so the list redraws; setContentVisible
     * writes the field directly and does not refresh the list.
     */
    private void setCurrentMenu(int menu) {
        currentMenu = menu;
        menuAdapter.notifyDataSetChanged();
    }


    /**
     * Drawer entries in display order; list position n maps to index n-1 because the inflated
     * header occupies position 0.
     */
    private ArrayList<ReportHeader> menuItems = new ArrayList<ReportHeader>();
    private ProgressDialog progressDialog;
    private SessionStore sessionStore;
    private LocalDatabase database;
    /**
     * Created either on the first hour-report visit or when the workstation list arrives; the
     * workstation callback always builds a new one, replacing any earlier instance.
     */
    private ReportScreenController hourReportLoader;
    private MainTabsBinder mainTabsBinder;

    /**
     * bindHeaderViews runs first because the inherited header fields are used by everything after
     * it. sessionStore is fetched before loadInitialData because that method's callbacks write
     * branches and cities into it. loadInitialData only starts asynchronous requests, so its
     * callbacks run after the views below have been looked up. The header is added as a
     * non-selectable list header, which shifts every menu position by one.
     */
    private void initViews() {
        this.bindHeaderViews();
        this.sessionStore = ApplicationIpos.getInstance().getSessionStore();
        this.loadInitialData();
        this.contentView = findViewById(R.id.content);
        this.hourReportView = findViewById(R.id.reportbyhour);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerList = (ListView) findViewById(R.id.left_drawer);
        this.navigationView = (NavigationView) findViewById(R.id.navigation_drawer);
        View header = getLayoutInflater().inflate(R.layout.header_navi_drawer_view, null);
        this.titleView = (TextView) findViewById(R.id.page_header_text);

        this.drawerList.addHeaderView(header, null, false);
    }

    /**
     * The close button toggles the navigation drawer open or shut. The daily report is then shown,
     * which calls setCurrentMenu and so needs menuAdapter from setupMenu to exist already.
     */
    private void setupDrawerButton(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });
        setContentVisible(true);
        showDailyReport();
    }

    /**
     * Builds the eight drawer entries; each carries a drawable id (passed through setRowCount), a
     * title string and its menu id as mode, and the order of the add calls is the drawer order.
     * The info entry uses the literal id 4, matched the same way in showInfo and in the click
     * listener. The drawer toggle's open and close callbacks do nothing; it is registered as the
     * drawer listener and later synced in onPostCreate and onConfigurationChanged.
     */
    private void setupMenu() {
        ReportHeader reportDaily = new ReportHeader();
        reportDaily.setRowCount(R.drawable.icon_report_daily);
        reportDaily.setTitle(getString(R.string.bao_cao_ngay));
        reportDaily.setMode(MENU_DAILY_REPORT);

        this.menuItems.add(reportDaily);

        ReportHeader reportMonthly = new ReportHeader();
        reportMonthly.setRowCount(R.drawable.icon_report_monthly);
        reportMonthly.setTitle(getString(R.string.bao_cao_thang));
        reportMonthly.setMode(MENU_MONTHLY_REPORT);

        menuItems.add(reportMonthly);

        ReportHeader reportHour = new ReportHeader();
        reportHour.setRowCount(R.drawable.icon_report_hour);
        reportHour.setTitle(getString(R.string.bao_cao_gio));
        reportHour.setMode(MENU_HOUR_REPORT);

        menuItems.add(reportHour);

        ReportHeader changePassword = new ReportHeader();
        changePassword.setRowCount(R.drawable.icon_change_pass);
        changePassword.setTitle(getString(R.string.doi_mat_khau));
        changePassword.setMode(MENU_CHANGE_PASSWORD);

        menuItems.add(changePassword);

        ReportHeader info = new ReportHeader();
        info.setRowCount(R.drawable.icon_info);
        info.setTitle(getString(R.string.thong_tin));
        info.setMode(4);

        menuItems.add(info);

        ReportHeader customers = new ReportHeader();
        customers.setRowCount(R.drawable.ic_people);
        customers.setTitle(getString(R.string.danh_sach_khach_hang));
        customers.setMode(MENU_CUSTOMER);

        menuItems.add(customers);

        ReportHeader contact = new ReportHeader();
        contact.setRowCount(R.drawable.icon_lienhe);
        contact.setTitle(getString(R.string.lien_he));
        contact.setMode(MENU_CONTACT);

        menuItems.add(contact);

        ReportHeader logout = new ReportHeader();
        logout.setRowCount(R.drawable.icon_logout);
        logout.setTitle(getString(R.string.dang_xuat));
        logout.setMode(MENU_LOGOUT);

        menuItems.add(logout);

        this.menuAdapter = new GroupListAdapter(this, menuItems);

        this.drawerList.setAdapter(menuAdapter);

        this.drawerList.setOnItemClickListener(new MainActivity.MenuItemClickListener());

        this.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {

            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {

            }
        };

        this.drawerLayout.setDrawerListener(this.drawerToggle);
    }

    /**
     * The hour report uses its own view instead of a fragment. hourReportLoader is created once
     * the workstation list has loaded; before that, or when that request failed, it is created
     * here with no branch chosen.
     */
    private void loadHourReport() {
        // Disabling the title stops taps from opening the date picker. setContentVisible(false)
        // swaps in the hour view and shows the more button but leaves currentMenu alone, so the
        // MENU_HOUR_REPORT id set by the click listener stays.
        titleView.setEnabled(false);
        setContentVisible(false);
        if (this.hourReportLoader == null) {
            this.hourReportLoader = new ReportScreenController(MainActivity.this, hourReportView);
        }
        // Both calls run on every visit, so the branch picker and a refresh are set up again even
        // when the controller already existed.
        this.hourReportLoader.setupBranchPicker();
        this.hourReportLoader.refreshLater();
    }

    /**
     * Sets currentMenu to 4 itself, so it works when reached from onBackPressed as well as from
     * the drawer; the fragment is created once and reused.
     */
    private void showInfo() {
        titleView.setEnabled(false);
        if (infoFragment == null) {
            infoFragment = InfoFragment.newInstance();
        }

        setCurrentMenu(4);
        showFragment(infoFragment, R.id.content, false, false);
        showTitle(getResources().getString(R.string.thong_tin));
    }

    /**
     * Also opens the local database that onDestroy closes. When the installed version code is
     * below the stored minimum, a dialog that back presses and outside taps cannot dismiss offers
     * an update: the positive button opens the update URL, or the Play Store when that URL is
     * empty, and leaves the dialog up; the negative button closes the dialog and finishes the
     * activity.
     */
    private void checkVersion() {
        database = new LocalDatabase(MainActivity.this);
        database.open();
        final VersionInfo info = VersionInfo.load(MainActivity.this);
        if (Utilities.getVersionCode(MainActivity.this) < info.getMinVersion()) {
            ConfirmDialog buyDialog = new ConfirmDialog(MainActivity.this) {
                @Override
                public void onPositiveClick() {
                    String url = info.getUpdateUrl();
                    if ("".equals(url)) {
                        Utilities.openPlayStore(MainActivity.this);
                    } else {
                        Utilities.openUrl(MainActivity.this, url);
                    }
                }

                @Override
                public void onNegativeClick() {
                    dismiss();
                    finish();
                }

                @Override
                public String getMessage() {
                    return info.getUpdateMessage();
                }

                @Override
                public String getTitle() {
                    return null;
                }
            };
            buyDialog.setCancelable(false);
            buyDialog.setCanceledOnTouchOutside(false);
            buyDialog.setupButtons();
            buyDialog.show();
        }
    }

    /**
     * Opens on today's date. Calendar months count from 0, so the picked month is raised by one
     * before it reaches the fragment: choosing 5 March gives month 2 from the picker and calls
     * loadReports(5, 3, year). The picked date is written to titleView, a separate view from the
     * titleText that showTitle writes.
     */
    private void showDatePicker(){
        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);

                        titleView.setText(DateUtils.formatDisplayDate(calendar.getTime()));
                        homeFragment.loadReports(dayOfMonth, month + 1, year);
                    }
                },
                year,
                month,
                day
        );

        picker.show();
    }

    public void setHeaderAction(View.OnClickListener l){
        this.moreButton.setOnClickListener(l);
    }

    public void showTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * setContentVisible(true) resets currentMenu to the daily report, so the id 10 has to be set
     * after it; onBackPressed treats 10 as a step back to the info screen.
     */
    public void showRestaurants(ArrayList<PosBase> bases) {
        setContentVisible(true);
        showFragment(SaleListFragment.newInstance(bases), R.id.content, false, false);
        showTitle(getResources().getString(R.string.danh_sach_nhahang));
        //Set current menu: 10 is the restaurant list
        setCurrentMenu(10);
    }

    /**
     * true shows the fragment pane, hides the hour view, removes and hides the more button and
     * resets currentMenu to the daily report without redrawing the drawer, so callers showing
     * another screen set their own id afterwards. false shows the hour view and the more button
     * and leaves currentMenu and the button's listener as they were.
     */
    public void setContentVisible(final boolean isShow) {
        if (isShow) {
            contentView.setVisibility(View.VISIBLE);
            hourReportView.setVisibility(View.GONE);
            setHeaderAction(null);
            this.moreButton.setVisibility(View.GONE);
            currentMenu = MENU_DAILY_REPORT;
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            hourReportView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling titleView lets a tap on it open the date picker; every other screen disables it.
     */
    public void showDailyReport() {
        this.moreButton.setVisibility(View.VISIBLE);
        this.titleView.setEnabled(true);

        // Only an existing fragment is asked to reload, with zeros for day, month and year; a
        // newly created one gets no loadReports call here.
        if(homeFragment == null) {
            homeFragment = ReportByDayFragment.newInstance();
        } else {
            homeFragment.loadReports(0, 0, 0);
        }

        // The guard keeps listeners from being stacked on repeat visits. Callers clear the more
        // button first (setContentVisible), so each screen installs its own listener.
        if(!moreButton.hasOnClickListeners()) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointPickerDialog picker = PointPickerDialog.newInstance();
                    picker.setListener(new PointPickerDialog.PointSelectListener() {
                        @Override
                        public void onPointSelected(City city) {
                            homeFragment.onWorkStationSelected(city);
                            showTitle(city.getCityName());
                        }
                    });
                    picker.show(getSupportFragmentManager(), "Dialog");
                }
            });

            // The title listener is installed under the same guard, so it is only set when the
            // more button has no listener at that moment.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
        }

        showFragment(homeFragment, R.id.content, false, false);
        setCurrentMenu(MENU_DAILY_REPORT);
        // Date.getMonth counts from 0, hence the +1: on 7 August the title reads 7, the
        // R.string.thang text, then 8.
        Date date = new Date();
        int day = date.getDate();
        int month = date.getMonth()+1;
        showTitle(day + " " + getString(R.string.thang) + " " + (month));
    }

    /**
     * Like the daily report but with title taps disabled; a picked city goes to onFilterSelected.
     * The title spans the first of the current month to today: on 7 August it reads "01 <thang> 8
     * - 7 <thang> 8", with <thang> the R.string.thang text.
     */
    public void showMonthlyReport() {
        this.moreButton.setVisibility(View.VISIBLE);
        this.titleView.setEnabled(false);
        if(monthlyReportFragment == null) {
            monthlyReportFragment = ReportByWorkStationFragment.newInstance();
        }

        if(!moreButton.hasOnClickListeners()) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointPickerDialog picker = PointPickerDialog.newInstance();
                    picker.setListener(new PointPickerDialog.PointSelectListener() {
                        @Override
                        public void onPointSelected(City city) {
                            monthlyReportFragment.onFilterSelected(city);
                            showTitle(city.getCityName());
                        }
                    });
                    picker.show(getSupportFragmentManager(), "Dialog");
                }
            });
        }

        showFragment(monthlyReportFragment, R.id.content, false, false);
        Date currentDate = new Date();
        int day = currentDate.getDate();
        int month = currentDate.getMonth()+1;
        String firstDayMonth = "01 " + getString(R.string.thang)+ " "+ (month) + " - ";
        showTitle(firstDayMonth + day + " " + getString(R.string.thang) + " " + (month));
    }

    /**
     * A new fragment is built on each visit, and currentMenu is left to the caller, where the
     * click listener sets MENU_CUSTOMER.
     */
    private void showCustomers() {
        titleView.setEnabled(false);
        showFragment(CustomerListFragment.newInstance(), R.id.content, false, false);
        showTitle(getResources().getString(R.string.danh_sach_khach_hang));
    }

    /**
     * The fragment is created once and reused; currentMenu is set by the caller.
     */
    public void showChangePassword() {
        titleView.setEnabled(false);
        if (changePasswordFragment == null) {
            changePasswordFragment = ChangePasswordFragment.newInstance();
        }
        showFragment(changePasswordFragment, R.id.content, false, false);
        showTitle(getResources().getString(R.string.doi_mat_khau));
    }

    /**
     * Returns the current menu id, which the drawer highlights.
     */
    public int getCurrentMenu() {
        return currentMenu;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    /**
     * The progress dialog stays up until the loadCities callback or an error dismisses it. The
     * report controllers are built only after the branches have been stored.
     */
    public void loadInitialData() {

        // The dialog is cancelable, so the user can dismiss it while the requests are still
        // running.
        progressDialog = ProgressDialog.show(MainActivity.this,"",getString(R.string.loading), true, true);

        new ManagerApi(this).getPosList(new Response.Listener<RestWorkstation>() {
            @Override
            public void onResponse(RestWorkstation restWorkstation) {
                // Branches are stored before the controllers are built, and cities are requested
                // only after that; on failure the dialog is dismissed and cities are never
                // requested.
                sessionStore.setBranches(restWorkstation.getData());
                hourReportLoader = new ReportScreenController(MainActivity.this, hourReportView);
                mainTabsBinder = new MainTabsBinder(MainActivity.this, hourReportView);

                loadCities();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses the dialog opened by loadInitialData on both outcomes; on failure setCities is not
     * called, so the stored cities stay as they were.
     */
    public void loadCities() {
        new ManagerApi(this).getCityManagerList(new Response.Listener<RestCity>() {
            @Override
            public void onResponse(RestCity restCity) {
                sessionStore.setCities(restCity.getData());
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });


    }


    /**
     * The local session is ended in both callbacks, so a failed server call still logs the user
     * out on the device.
     */
    private void logout() {
        new ManagerApi(this)
                .logout(new Response.Listener<RestString>() {
                    @Override
                    public void onResponse(RestString data) {
                        MemberSession.logout(MainActivity.this);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MemberSession.logout(MainActivity.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (currentMenu == 10) {
            showInfo();
            menuAdapter.notifyDataSetChanged();
        } else if (currentMenu != MENU_DAILY_REPORT) {
            setContentVisible(true);
            showDailyReport();
            menuAdapter.notifyDataSetChanged();
        } else if(!exitPending) {
            Toast.makeText(this, getString(R.string.exit_ask), Toast.LENGTH_SHORT).show();
            exitPending = true;
            // The interval equals the total time, so only onFinish matters; it clears the flag two
            // seconds after the first press.
            CountDownTimer timer = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    exitPending = false;
                }
            };
            timer.start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        this.drawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Order matters: initViews must find the drawer views before setupMenu wires them, and
     * setupMenu must create menuAdapter and drawerToggle before setupDrawerButton and onPostCreate
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        checkVersion();
        this.initViews();
        this.setupMenu();
        this.setupDrawerButton();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in checkVersion during onCreate.
        database.close();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer's state once the activity has finished
        // being created.
        this.drawerToggle.syncState();
    }

    /**
     * Maps the tapped entry's mode to a screen. Daily, monthly, change password and info hide the
     * more button first; the daily and monthly show methods then make it visible again with their
     * own listener, while the other two leave it hidden. Contact opens a web view, logout ends the
     * session, and the drawer closes after every tap.
     */
    private class MenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboard();
            // position 0 is the drawer header
            ReportHeader menuItem = menuItems.get(position - 1);
            DebugLog.logDebug(tag, "Menu ID" + menuItem.getMode());

            // The content pane is reset to visible first, except for Contact, which leaves the
            // shown screen as it was. The hour report branch then hides it again.
            if (menuItem.getMode() != MENU_CONTACT) {
                setContentVisible(true);
            }

            if (menuItem.getMode() == MENU_DAILY_REPORT) {
                moreButton.setVisibility(View.GONE);
                setCurrentMenu(MENU_DAILY_REPORT);
                showDailyReport();
            } else if (menuItem.getMode() == MENU_MONTHLY_REPORT) {
                moreButton.setVisibility(View.GONE);
                setCurrentMenu(MENU_MONTHLY_REPORT);
                showMonthlyReport();
            } else if (menuItem.getMode() == MENU_HOUR_REPORT) {
                setCurrentMenu(MENU_HOUR_REPORT);
                loadHourReport();
            } else if (menuItem.getMode() == MENU_CHANGE_PASSWORD) {
                moreButton.setVisibility(View.GONE);
                setCurrentMenu(MENU_CHANGE_PASSWORD);
                showChangePassword();
            } else if (menuItem.getMode() == 4) {
                moreButton.setVisibility(View.GONE);
                setCurrentMenu(4);
                showInfo();
            } else if (menuItem.getMode() == MENU_CUSTOMER) {
                setCurrentMenu(MENU_CUSTOMER);
                showCustomers();
            } else if (menuItem.getMode() == MENU_CONTACT){
                Utilities.openWebView(MainActivity.this, "http://www.vendor.example/");
            } else if (menuItem.getMode() == MENU_LOGOUT) {
                logout();
            }
            drawerLayout.closeDrawers();
        }
    }
}
