/*
 * Drives the pedometer's main screen: a ViewPager of step records with day, week and month tabs, a
 * start/stop button for StepService, and a popup for settings, sharing and editing hourly steps.
 * WalkBOController supplies the list behind each pager adapter, and DBAccessHelper reads and
 * writes the stored rows. The service is started, bound and stopped through the mIsRunning and
 * mIsBind flags and the saved PedometerSettings state. The same control also runs from
 * AutoStartStopController callbacks. Step callbacks from the bound service and EventBus paging
 * events both funnel into updateViewPager and setCurrentItem while the activity is between onStart
 * and onStop.
 */
package com.evlarex.pedometer.activities;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evlarex.pedometer.R;
import com.evlarex.pedometer.adapters.EditAdapter;
import com.evlarex.pedometer.adapters.MyPagerAdapter;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.helpers.NextEvent;
import com.evlarex.pedometer.helpers.PreviousEvent;
import com.evlarex.pedometer.listener.AutoStartReceiver;
import com.evlarex.pedometer.listener.AutoStartStopController;
import com.evlarex.pedometer.models.WalkBO;
import com.evlarex.pedometer.models.WalkBOController;
import com.evlarex.pedometer.pedometer.PedometerSettings;
import com.evlarex.pedometer.pedometer.Settings;
import com.evlarex.pedometer.pedometer.StepDetector;
import com.evlarex.pedometer.pedometer.StepService;
import com.evlarex.pedometer.pedometer.Utils;
import com.evlarex.pedometer.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMainAcitivy extends BaseActivity implements AutoStartReceiver.IAutoStartListener {
    private static final String TAG = "Pedometer";
    /**
     * Static, so every instance shares it; it is true from onStart to onStop, and updateViewPager
     * does nothing while it is false.
     */
    public static boolean active = false;

    MyPagerAdapter adapterViewPager;
    /**
     * Shared singleton; this activity registers with it in onStart and unregisters in onStop to
     * receive onStartServiceListener calls.
     */
    AutoStartStopController mAutoStartStopController = AutoStartStopController.getInstance();

    private boolean mQuitting = false;
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private Utils mUtils;

    /**
     * Whether StepService is believed to be running; seeded from PedometerSettings and set by
     * startStepService and stopStepService.
     */
    private boolean mIsRunning = false;

    private StepService mService;
    private float mDesiredPaceOrSpeed;
    private int mMaintain;
    private float mMaintainInc;
    private boolean mIsMetric;
    /**
     * Tracks whether bindService was called and not yet undone, so unbindStepService never unbinds
     * twice.
     */
    private boolean mIsBind = false;

    @Bind(R.id.imvSetting) ImageView imv_setting;
    @Bind(R.id.tvDay) TextView tvDay;
    @Bind(R.id.tvMonth) TextView tvMonth;
    @Bind(R.id.tvWeek) TextView tvWeek;
    @Bind(R.id.viewDay) View viewDay;
    @Bind(R.id.viewWeek) View viewWeek;
    @Bind(R.id.viewMonth) View viewMonth;
    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.btnStart) Button btnStart;
    @Bind(R.id.adsView) LinearLayout adsView;

    Point mPointLocation;
    /**
     * Selected tab: 0 day, 1 week, 2 month; set only by showHidetab and read by updateViewPager to
     * pick the data set.
     */
    int mTAB = 0;
    Intent intentService;
    /**
     * Last date chosen in, or offered to, the date picker; the month keeps the DatePicker's own
     * numbering.
     */
    int mday, mmonth, myear;
    /**
     * Handles the edit-date choice: builds 24 hourly entries for that date from the database and
     * opens the edit dialog with them.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            myear = selectedYear;
            mmonth = selectedMonth;
            mday = selectedDay;
            // The fields are stored first, but no dialog opens when the picker view is no longer
            // shown.
            if (!view.isShown()) {
                return;
            }
            Date chooseDate = DateUtil.getDate(myear, mmonth, mday);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy/MM/dd");
            Log.e("myear: ", " " + sdf.format(chooseDate));
            // The date becomes an eight-digit year-month-day integer, the same key the database
            // rows use for their date.
            int selectionDay = Integer.parseInt(sdf.format(chooseDate));

            ArrayList<WalkBO> mList = new ArrayList<>();
            ArrayList<WalkBO> mlistData = new ArrayList<>();

            mList = DBAccessHelper.getInstance(NewMainAcitivy.this).getWalkBOForHourOfDayList(selectionDay);

            // One empty entry per hour, then overwrite the hours that have stored data
            for (int i = 0; i < 24; i++) {
                WalkBO item = new WalkBO();
                item.setDate(selectionDay);
                item.setHour(i);
                mlistData.add(item);
            }

            // Each stored row replaces the placeholder at the index equal to its hour, so getHour
            // must be 0 to 23 or set throws.
            for (int i = 0; i < mList.size(); i++) {
                mlistData.set(mList.get(i).getHour(), mList.get(i));
            }
            // The title uses the slash-separated form of the same date.
            showEditDialog(mlistData, sdfTitle.format(chooseDate));
        }

    };

    @Override
    public int setContentViewId() {
        return R.layout.activity_new_main_acitivy;
    }

    @Override
    public void initView() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        WalkBO walkBO = new WalkBO();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Ensures a row exists for the current date and hour, creating an empty one if the
        // database has none.
        walkBO.setDate(Integer.parseInt(sdf.format(Calendar.getInstance().getTime())));
        walkBO.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        boolean isExistDateAndHour = DBAccessHelper.getInstance(this).isDateAndHourExistDb(walkBO.getDate(), walkBO.getHour());
        if (!isExistDateAndHour) {
            DBAccessHelper.getInstance(this).insertStep(walkBO);
        }

        initListWalkBO();
        // Shows the day tab's underline first; showHidetab also resets mTAB to 0 to match the day
        // adapter just built.
        showHidetab(0);
        intentService = new Intent(this, StepService.class);

        mUtils = Utils.getInstance();
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mPedometerSettings = new PedometerSettings(mSettings);

        mUtils.setSpeak(mSettings.getBoolean("speak", false));
        mIsRunning = mPedometerSettings.isServiceRunning();

        // Asks the system whether StepService is actually running, which can differ from the saved
        // flag read just above.
        boolean isRunning = isMyServiceRunning(StepService.class);
        // The height dialog appears once: the flag is set right after showing it, before the user
        // answers.
        if (!mPedometerSettings.isSetHeight()) {
            showSettingHeight();
            mPedometerSettings.setHeightTrue();
        }
        // A running service overrides the saved state: the flag is re-saved, the activity binds,
        // and the button offers Stop.
        if (isRunning) {
            mIsRunning = true;
            mPedometerSettings.saveServiceRunningWithNullTimestamp(mIsRunning);
            bindStepService();
            btnStart.setText(R.string.stop);
        } else {
            btnStart.setText(R.string.start);
        }
    }

    /**
     * Scans every running service the ActivityManager reports and matches by fully qualified class
     * name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the pager data only when the user is on its last page, so browsing older pages is
     * not interrupted by new steps.
     */
    public void updateViewPager() {
        if (active && viewPager != null) {
            // With an empty list the target index is -1, which never equals the current item, so
            // nothing is refreshed.
            if (viewPager.getCurrentItem() == WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1) {
                // Day data is always reloaded first; week or month data is then loaded according
                // to mTAB.
                WalkBOController.getInstance(this).getAllWalkBO();
                if (mTAB == 1) {
                    WalkBOController.getInstance(this).getAllWeek();
                } else if (mTAB == 2) {
                    WalkBOController.getInstance(this).getAllMonth();
                }

                if( adapterViewPager != null){
                    try {
                        WalkBOController.getInstance(NewMainAcitivy.this).getWalkBOForAdapter();
                        adapterViewPager.notifyDataSetChanged();
                        // After the adapter is notified, the pager jumps back to the last page,
                        // which the check above required it to be on.
                        viewPager.setCurrentItem(WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1
                        );
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mAutoStartStopController.registerAutoStartListener(this);
        // EventBus registration here pairs with unregister in onStop; nextEvent and previousEvent
        // only receive events in between.
        EventBus.getDefault().register(this);
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mAutoStartStopController.unRegisterAutoStartListener(this);
        EventBus.getDefault().unregister(this);
        active = false;
        // Unbinding on every stop releases the service connection; onResume binds again if the
        // saved state says the service runs.
        unbindStepService();
    }

    /**
     * Builds the day adapter (mode 0) over the controller's list and opens it on the last page.
     */
    public void initListWalkBO() {
        WalkBOController.getInstance(this).getAllWalkBO();
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), WalkBOController.getInstance(this).getWalkBOForAdapter(), 0);
        viewPager.setAdapter(adapterViewPager);

        viewPager.setCurrentItem(WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1);

    }

    public void loadListWalkBO() {
        WalkBOController.getInstance(this).getAllWalkBO();
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), WalkBOController.getInstance(this).getWalkBOForAdapter(), 0);
        viewPager.setAdapter(adapterViewPager);

        viewPager.setCurrentItem(WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1);
    }

    /**
     * Same as loadListWalkBO but loads week data and creates the adapter in mode 1.
     */
    public void loadListWalkBOForWeek() {

        WalkBOController.getInstance(this).getAllWeek();
        Log.e("loadListWalkBOForWeek: ", WalkBOController.getInstance(this).getWalkBOForAdapter().size() + "  ss");
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), WalkBOController.getInstance(this).getWalkBOForAdapter(), 1);
        viewPager.setAdapter(adapterViewPager);

        viewPager.setCurrentItem(WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1);
    }

    public void loadListWalkBOForMonth() {

        WalkBOController.getInstance(this).getAllMonth();
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), WalkBOController.getInstance(this).getWalkBOForAdapter(), 2);
        viewPager.setAdapter(adapterViewPager);

        viewPager.setCurrentItem(WalkBOController.getInstance(this).getWalkBOForAdapter().size() - 1);
    }

    @Override
    public void initData() {

    }

    /**
     * Records the settings icon's screen position once layout is done and the window has focus;
     * gotoSetting passes it to showPopup.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        imv_setting.getLocationOnScreen(location);

        mPointLocation = new Point();
        mPointLocation.x = location[0];
        mPointLocation.y = location[1];
    }

    /**
     * Builds a dark, semi-transparent popup with three actions, each of which dismisses the popup
     * before acting.
     */
    private void showPopup(final android.graphics.Point p) {

        final PopupWindow popup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_dialog, null);
        layout.setBackgroundColor(Color.argb(229, 0, 0, 0));

        Button btn_setting = (Button) layout.findViewById(R.id.btn_setting);
        Button btn_share = (Button) layout.findViewById(R.id.btn_share);
        Button btn_edit = (Button) layout.findViewById(R.id.btn_edit);

        popup.setContentView(layout);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // The popup drops down from the settings icon; outside touches and focus let a tap
        // elsewhere close it.
        popup.showAsDropDown(imv_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent mSettingIntent = new Intent(NewMainAcitivy.this, Settings.class);
                mSettingIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mSettingIntent);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String first = getResources().getString(R.string.walk_share);
                final String last = getResources().getString(R.string.steps_share);
                // Shares the count of the last entry in the controller's array list, so that list
                // needs at least one entry, plus the store link for this package.
                final String link = first + " " + WalkBOController.getInstance(NewMainAcitivy.this).getWalkBOArrayList().get(WalkBOController.getInstance(NewMainAcitivy.this).getWalkBOArrayList().size() - 1).getCount() + " " + last + System.getProperty("line.separator") + "https://play.google.com/store/apps/details?id=" + getPackageName();
                popup.dismiss();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                myear = c.get(Calendar.YEAR);
                mmonth = c.get(Calendar.MONTH);
                mday = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(NewMainAcitivy.this, datePickerListener, myear, mmonth, mday);

                // The maximum date is now, so future dates cannot be picked for editing.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });
    }

    /**
     * Shows a grid of the given entries in EditAdapter; OK writes the edited rows back, Cancel
     * only closes.
     */
    private void showEditDialog(final ArrayList<WalkBO> mList, String title) {
        final EditAdapter editAdapter = new EditAdapter(this);
        editAdapter.setmList(mList);
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.edit_dialog);
        GridView gridView = (GridView) dialog.findViewById(R.id.grid_edit);
        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row of the list passed in is deleted before the adapter's rows are
                // inserted, so the edited set replaces the old one.
                for (WalkBO walkBO : mList
                        ) {
                    DBAccessHelper.getInstance(NewMainAcitivy.this).deleteWalkBO(walkBO);
                }
                for (WalkBO walkBO : editAdapter.getmList()
                        ) {
                    DBAccessHelper.getInstance(NewMainAcitivy.this).insertWalkBO(walkBO);
                }
                // Refreshes the pager so edits to the latest period appear when it is on its last
                // page.
                updateViewPager();
                dialog.dismiss();
            }
        });
        gridView.setAdapter(editAdapter);
        dialog.show();
    }

    /**
     * Three cases: not running and a new start is allowed starts and binds; running but unbound
     * only binds; any other state unbinds, stops and clears the saved running flag.
     */
    @OnClick(R.id.btnStart)
    public void startAndStop() {

        // If the service is running but unbound, this branch binds only and leaves the button text
        // as it is.
        if (!mIsRunning && mPedometerSettings.isNewStart()) {
            startStepService();
            bindStepService();
            btnStart.setText(R.string.stop);
        } else if (mIsRunning && !mIsBind) {
            bindStepService();
        } else {
            unbindStepService();
            stopStepService();
            btnStart.setText(R.string.start);
            mPedometerSettings.clearServiceRunning();

        }
        mIsMetric = mPedometerSettings.isMetric();
    }

    @OnClick(R.id.imvSetting)
    public void gotoSetting() {

        showPopup(mPointLocation);
    }

    /**
     * Exactly one underline view is visible per tab; a type outside 0 to 2 changes nothing, not
     * even mTAB.
     */
    public void showHidetab(int type) {
        switch (type) {
            case 0:
                viewDay.setVisibility(View.VISIBLE);
                viewWeek.setVisibility(View.INVISIBLE);
                viewMonth.setVisibility(View.INVISIBLE);
                mTAB = 0;
                break;
            case 1:
                viewDay.setVisibility(View.INVISIBLE);
                viewWeek.setVisibility(View.VISIBLE);
                viewMonth.setVisibility(View.INVISIBLE);
                mTAB = 1;
                break;
            case 2:
                viewDay.setVisibility(View.INVISIBLE);
                viewWeek.setVisibility(View.INVISIBLE);
                viewMonth.setVisibility(View.VISIBLE);
                mTAB = 2;
                break;
        }
    }

    /**
     * Switching tabs rebuilds the adapter before updateViewPager, which is already on the last
     * page and refreshes it.
     */
    @OnClick(R.id.tvDay)
    public void showDataDay() {
        showHidetab(0);
        loadListWalkBO();
        updateViewPager();
    }

    @OnClick(R.id.tvWeek)
    public void showDataWeek() {
        showHidetab(1);
        loadListWalkBOForWeek();
        updateViewPager();
    }

    @OnClick(R.id.tvMonth)
    public void showDataMonth() {
        showHidetab(2);
        loadListWalkBOForMonth();
        updateViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifts StepDetector's static prevent flag each time the screen is resumed.
        StepDetector.isPrevent = false;
        if (mSettings == null) {
            mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // The settings wrapper is rebuilt so changes made elsewhere, such as in Settings, are read
        // again.
        mPedometerSettings = new PedometerSettings(mSettings);
        mIsRunning = mPedometerSettings.isServiceRunning();
        if (mIsRunning) {

            startStepService();
            bindStepService();
            btnStart.setText(R.string.stop);
        }
        // The saved skin index from 0 to 5 picks one of six backgrounds; any other value leaves
        // the current background.
        int skinPos = mSettings.getInt("skin", 0);
        switch (skinPos){
            case 0:
                Glide.with(this).load(R.drawable.bg1).into((ImageView) findViewById(R.id.background));
                break;
            case 1:
                Glide.with(this).load(R.drawable.bg2).into((ImageView) findViewById(R.id.background));
                break;
            case 2:
                Glide.with(this).load(R.drawable.bg3).into((ImageView) findViewById(R.id.background));
                break;
            case 3:
                Glide.with(this).load(R.drawable.bg4).into((ImageView) findViewById(R.id.background));
                break;
            case 4:
                Glide.with(this).load(R.drawable.bg5).into((ImageView) findViewById(R.id.background));
                break;
            case 5:
                Glide.with(this).load(R.drawable.bg6).into((ImageView) findViewById(R.id.background));
                break;
        }

    }

    /**
     * Pace is passed as an int, so a fraction is truncated: 7.9 becomes 7; nothing is sent while
     * unbound.
     */
    private void setDesiredPaceOrSpeed(float desiredPaceOrSpeed) {
        if (mService != null) {
            if (mMaintain == PedometerSettings.M_PACE) {
                mService.setDesiredPace((int) desiredPaceOrSpeed);
            } else if (mMaintain == PedometerSettings.M_SPEED) {
                mService.setDesiredSpeed(desiredPaceOrSpeed);
            }
        }
    }

    private void savePaceSetting() {
        mPedometerSettings.savePaceOrSpeedSetting(mMaintain, mDesiredPaceOrSpeed);
    }


    /**
     * On connect, keeps the service instance, registers mCallback for step updates and makes the
     * service reload its settings.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Called when the connection with the service is established
            mService = ((StepService.StepBinder) service).getService();

            mService.registerCallback(mCallback);
            mService.reloadSettings();
        }

        public void onServiceDisconnected(ComponentName className) { // Called when the connection with the service disconnects unexpectedly
            mService = null;
        }
    };

    /**
     * Starts the service only if not already marked running, and marks it running first.
     */
    private void startStepService() {
        if (!mIsRunning) {
            Log.i(TAG, "[SERVICE] Start");
            mIsRunning = true;
            startService(intentService);
        }
    }

    private void bindStepService() {
        Log.i(TAG, "[SERVICE] Bind");
        // The two flags are distinct bits, so adding them equals OR-ing them; BIND_AUTO_CREATE
        // creates the service if needed.
        bindService(intentService, mConnection,  Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND );
        mIsBind = true;
    }

    /**
     * Clears the service's callback before unbinding so it stops calling into this activity.
     */
    private void unbindStepService() {
        Log.i(TAG, "[SERVICE] Unbind");
        if (mIsBind) {
            if (mService != null) {
                mService.registerCallback(null);
            }
            unbindService(mConnection);
            mIsBind = false;
        }
    }

    /**
     * stopService runs only while a bound instance is known; mIsRunning becomes false either way.
     */
    private void stopStepService() {
        Log.i(TAG, "[SERVICE] Stop");
        if (mService != null) {
            Log.i(TAG, "[SERVICE] stopService");
            stopService(intentService);
        }
        mIsRunning = false;
    }

    /**
     * Only step changes matter here: each one refreshes the pager, and the other readings are
     * ignored.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {

        public void stepsChanged(int value) {
            updateViewPager();
        }

        public void paceChanged(int value) {
        }

        public void distanceChanged(float value) {
        }

        public void speedChanged(float value) {
        }

        public void caloriesChanged(float value) {
        }

    };

    /**
     * Mirrors startAndStop for auto-start events, except that a start always sets the button to
     * Stop, and a stop also shows a toast.
     */
    @Override
    public void onStartServiceListener(boolean isStart) {
        if (isStart) {
            btnStart.setText(R.string.stop);
            if (!mIsRunning && mPedometerSettings.isNewStart()) {
                startStepService();
                bindStepService();
            } else if (mIsRunning && !mIsBind) {
                bindStepService();
            }
        } else {

            Toast.makeText(this, "STOPED=====", Toast.LENGTH_LONG).show();
            unbindStepService();
            stopStepService();
            btnStart.setText(R.string.start);
            mPedometerSettings.clearServiceRunning();
        }
        mIsMetric = mPedometerSettings.isMetric();
    }

    /**
     * A NextEvent moves the pager to the previous index and a PreviousEvent to the next one.
     */
    @Subscribe
    public void nextEvent(NextEvent event) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Subscribe
    public void previousEvent(PreviousEvent event) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Asks for body height in a dialog that cannot be cancelled and stores a step length derived
     * from it under step_length.
     */
    private void showSettingHeight() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settingheight_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        final EditText editHeight = (EditText) dialog.findViewById(R.id.edt_height);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stepLength = 0;
                // Empty input stores a step length of 60 without closing the dialog.
                if (!editHeight.getText().toString().trim().equals("")) {
                    // Text that is not a number saves nothing and leaves the dialog open.
                    try {
                        float k = Float.valueOf(editHeight.getText().toString().trim());
                        // Step length estimated from body height
                        stepLength = Math.round(k * 0.415f);
                        // For a height of 170 the step length is round(70.55) = 71, saved as the
                        // string "71".
                        mSettings.edit().putString("step_length", "" + stepLength).commit();
                        dialog.dismiss();
                    } catch (NumberFormatException e) {
                    }
                } else {
                    mSettings.edit().putString("step_length", "60").commit();
                }
            }
        });
        dialog.show();
    }
}
