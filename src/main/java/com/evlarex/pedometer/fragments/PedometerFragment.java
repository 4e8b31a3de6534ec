/*
 * Shows one walking record as a page: summary texts for steps, distance, calories, speed and
 * elapsed time, plus a chart read from the database for the record's day (hourly line), week or
 * month (daily bars). newInstance puts the record and the page type into the arguments.
 * onCreateView binds the views, reads the unit settings and then calls init, which fills the texts
 * and draws the chart for that type. Tapping a summary row stores the chosen measure in
 * mChartValue and redraws the chart, and the left and right images post paging events on the
 * default EventBus. A StepService callback feeds live values through a Handler that rewrites the
 * same texts.
 */
package com.evlarex.pedometer.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlarex.pedometer.R;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.helpers.NextEvent;
import com.evlarex.pedometer.helpers.PreviousEvent;
import com.evlarex.pedometer.models.WalkBO;
import com.evlarex.pedometer.pedometer.PedometerSettings;
import com.evlarex.pedometer.pedometer.StepService;
import com.evlarex.pedometer.pedometer.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PedometerFragment extends Fragment {

    /**
     * Message codes shared by mHandler's switch and by mChartValue, where they also name the
     * measure a chart plots. PACE_MSG is the measure the timer row selects.
     */
    private static final int STEPS_MSG = 1;
    private static final int PACE_MSG = 2;
    private static final int DISTANCE_MSG = 3;
    private static final int SPEED_MSG = 4;
    private static final int CALORIES_MSG = 5;

    /**
     * Argument keys for the record and the page type, written by newInstance and read back in
     * init.
     */
    private static final String DESCRIBABLE_KEY = "describable_key";
    private static final String TAG = "Pedometer";
    private static final String TYPE_KEY = "type_key";

    @Bind(R.id.tvStep)
    TextView tvStep;

    @Bind(R.id.tvDateTime)
    TextView tvDateTime;

    @Bind(R.id.tvCalories)
    TextView tvCalories;

    @Bind(R.id.tvDistance)
    TextView tvDistance;

    @Bind(R.id.tvSpeed)
    TextView tvSpeed;

    @Bind(R.id.tvTimer)
    TextView tvTimer;

    @Bind(R.id.tvUnitDistance)
    TextView tvUnitDistance;

    @Bind(R.id.tvUnitSpeed)
    TextView tvUnitSpeed;

    @Bind(R.id.imvLeft)
    ImageView imvLeft;

    @Bind(R.id.imvRight)
    ImageView imvRight;

    @Bind(R.id.top_chart)
    LineChart topLineChart;

    @Bind(R.id.top_chart_bar)
    BarChart topBarChart;


    /**
     * Called by fillData with the record's flags. INVISIBLE rather than GONE keeps each hidden
     * image's space in the layout.
     */
    public void showAll(boolean isLeft, boolean isRight) {
        if (isLeft) {
            imvLeft.setVisibility(View.VISIBLE);
        } else {
            imvLeft.setVisibility(View.INVISIBLE);
        }
        if (isRight) {
            imvRight.setVisibility(View.VISIBLE);
        } else {
            imvRight.setVisibility(View.INVISIBLE);
        }
    }

    private Utils mUtils;
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;

    private boolean mIsRunning;

    private boolean mQuitting = false;
    /**
     * Set from the settings in onCreateView before init runs. It picks km or miles in getDistance
     * and for the unit labels.
     */
    private boolean mIsMetric;
    private float mDesiredPaceOrSpeed;
    private int mMaintain;
    private float mMaintainInc;

    /**
     * Unused for now
     */
    private int mPaceValue;

    private float mSpeedValue;
    private float mDistanceValue;
    private int mCaloriesValue;
    private int mStepValue;

    /**
     * Page type from the arguments: 0 is day, 1 is week, 2 is month. Any other value still fills
     * the texts, but neither init nor showChart draws a chart for it.
     */
    private int mType = 0;

    /**
     * The measure the chart plots, named by its message constant: steps until a summary row is
     * tapped.
     */
    private int mChartValue = STEPS_MSG;

    /**
     * The record this page shows, deserialized from the arguments in init. Its date is the key for
     * all three chart queries.
     */
    WalkBO modelPedometer;

    /**
     * Each change is posted to mHandler as a message and is also written straight to the field and
     * view here. The handler repeats the same update when it later processes the message.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {
        @Override
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
            mStepValue = value;
            tvStep.setText("" + mStepValue);
        }

        @Override
        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(PACE_MSG, value, 0));
        }

        @Override
        public void distanceChanged(float value) {
            // Message args are ints, so the float travels as thousandths. For example, 1.2345 is
            // sent as 1234, and the handler reads it back as 1.234, dropping the rest.
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG, (int) (value * 1000), 0));
            mDistanceValue = value;
            if (mDistanceValue <= 0) {
                tvDistance.setText("0");
            } else {
                // The tiny addend pushes values like 0.3 past float rounding before the text is
                // cut. The text has six decimals and no exponent, so it is always long enough to
                // cut to 5 characters: 1.0f gives "1.000001" and 0.0006f gives "0.000601".
                tvDistance.setText(String.format("%f", mDistanceValue + 0.000001f).substring(0, 5));
            }
        }

        @Override
        public void speedChanged(float value) {
            // Uses the same thousandths encoding as distance. The text below is Float.toString cut
            // to four characters: 4.5 plus the addend reads "4.500001" and shows as "4.50".
            mHandler.sendMessage(mHandler.obtainMessage(SPEED_MSG, (int) (value * 1000), 0));
            mSpeedValue = value;
            if (mSpeedValue <= 0) {
                tvSpeed.setText("0");
            } else {
                tvSpeed.setText(("" + (mSpeedValue + 0.000001f)).substring(0, 4));
            }
        }

        @Override
        public void caloriesChanged(float value) {
            // Calories are cut to a whole number before both the message and the view, so 12.9
            // shows as 12.
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG, (int) value, 0));
            mCaloriesValue = (int) value;
            if (mCaloriesValue <= 0) {
                tvCalories.setText("0");
            } else {
                tvCalories.setText("" + mCaloriesValue);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Each case decodes arg1 back into its field and rewrites the
     * matching view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    mStepValue = msg.arg1;
                    tvStep.setText("" + mStepValue);
                    break;
                case PACE_MSG:
                    mPaceValue = msg.arg1;
                    if (mPaceValue <= 0) {
                    }
                    break;
                case DISTANCE_MSG:
                    // Undoes the thousandths encoding from the callback: 1234 becomes 1.234.
                    mDistanceValue = msg.arg1 / 1000f;
                    if (mDistanceValue <= 0) {
                        tvDistance.setText("0");
                    } else {
                        tvDistance.setText(String.format("%f", mDistanceValue + 0.000001f).substring(0, 5));
                    }
                    break;
                case SPEED_MSG:
                    mSpeedValue = msg.arg1 / 1000f;
                    if (mSpeedValue <= 0) {
                        tvSpeed.setText("0");
                    } else {
                        tvSpeed.setText(("" + (mSpeedValue + 0.000001f)).substring(0, 4));
                    }
                    break;
                case CALORIES_MSG:
                    mCaloriesValue = msg.arg1;
                    if (mCaloriesValue <= 0) {
                        tvCalories.setText("0");
                    } else {
                        tvCalories.setText("" + mCaloriesValue);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * mPedometerSettings and mIsMetric must be set before this runs, because getDistance reads
     * both. DecimalFormat "#.##" rounds to at most two decimals and drops trailing zeros: 3.456
     * shows as "3.46" and 2.0 shows as "2".
     */
    private void fillData() {
        DecimalFormat df = new DecimalFormat("#.##");
        Log.e("fillData: ", " " + modelPedometer.getCount());
        tvStep.setText(df.format(modelPedometer.getCount()));
        tvDistance.setText(df.format(getDistance(modelPedometer)));
        tvCalories.setText(df.format(modelPedometer.getCal()));
        tvSpeed.setText(df.format(modelPedometer.getSpeed()));
        showAll(modelPedometer.isShowLeft(), modelPedometer.isShowRight());
        // The record's pace is shown as elapsed seconds. For 3725, h = 1, m = 125 / 60 = 2 and s =
        // 5, printed as "01:02:05".
        int seconds = (int) modelPedometer.getPace();
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        String formatted = String.format("%02d:%02d:%02d", h, m, s);
        tvTimer.setText(formatted);
    }

    /**
     * The record's distance in the page's unit, km or miles.
     */
    private float getDistance(WalkBO walkBO) {
        float stepSize = mPedometerSettings.getStepLength();
        // Distance is count × stepLength (cm) / 100000 km. For example, 1000 steps with a step
        // length of 71 give 0.71 km.
        float distanceKm = walkBO.getCount() * stepSize / 100000.0F;
        // The miles value replaces the km one: 1000 steps at 71 give 710 m, about 0.441 miles.
        if (!mIsMetric) {
            // 0.0006213 is the miles-per-metre factor, applied to the distance in metres.
            distanceKm = walkBO.getCount() * stepSize / 100.0F * 0.0006213F;
        }
        return distanceKm;
    }

    /**
     * The value the chart plots for one record: the measure picked by mChartValue.
     */
    private float getChartValue(WalkBO walkBO) {
        // For pace, the chart plots the same raw value the timer formats as seconds. STEPS_MSG and
        // any unknown code fall through to the step count.
        switch (mChartValue) {
            case DISTANCE_MSG:
                return getDistance(walkBO);
            case CALORIES_MSG:
                return walkBO.getCal();
            case SPEED_MSG:
                return walkBO.getSpeed();
            case PACE_MSG:
                return walkBO.getPace();
            default:
                return walkBO.getCount();
        }
    }

    /**
     * Plots the given measure on the page's chart.
     */
    private void showChart(int chartValue) {
        // The measure is stored first because the loaders read it through getChartValue for every
        // point. Each call queries the database again for the page's range, and an mType outside 0
        // to 2 only stores the measure.
        mChartValue = chartValue;
        if (mType == 0) {
            loadChartDay();
        } else if (mType == 1) {
            loadChartWeek();
        } else if (mType == 2) {
            loadChartMonth();
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so all page
     * state comes from the arguments bundle that newInstance sets.
     */
    public PedometerFragment() {
    }

    /**
     * putSerializable stores the record in the arguments, so WalkBO must be Serializable. init
     * reads both values back.
     */
    public static PedometerFragment newInstance(WalkBO modelPedometer, int type) {
        PedometerFragment fragment = new PedometerFragment();
        Bundle args = new Bundle();
        args.putSerializable(DESCRIBABLE_KEY, modelPedometer);
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_pedometer, container, false);
        ButterKnife.bind(this, view);



        // Settings are read before init because fillData and the chart loaders call getDistance,
        // which needs mPedometerSettings and mIsMetric.
        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mPedometerSettings = new PedometerSettings(mSettings);


        mIsMetric = mPedometerSettings.isMetric();
        tvUnitDistance.setText(getString(mIsMetric
                ? R.string.km_unit
                : R.string.mile_unit));
        tvUnitSpeed.setText(getString(mIsMetric
                ? R.string.kmh_speed_unit
                : R.string.mph_speed_unit));


        init(view);
        return view;
    }


    /**
     * Plots 24 hourly points on the line chart and hides the bar chart.
     */
    private void loadChartDay() {
        topBarChart.setVisibility(View.GONE);
        topLineChart.setVisibility(View.VISIBLE);
        ArrayList<WalkBO> mListDay = new ArrayList<>();


        mListDay = DBAccessHelper.getInstance(getActivity()).getWalkBOForHourOfDayList(modelPedometer.getDate());

        List<Entry> mEntryDataList = new ArrayList<>();
        List<WalkBO> mListData = new ArrayList<>();

        // Pre-fills one new WalkBO per hour so that hours without a stored record still get a
        // point. Each queried record then replaces the slot at its own hour. If two records share
        // an hour, the later one wins, and an hour outside 0 to 23 makes set throw
        // IndexOutOfBoundsException.
        for(int i = 0; i < 24; i ++) {
            WalkBO walkBO = new WalkBO();
            walkBO.setHour(i);
            mListData.add(walkBO);

        }
        for(int i = 0; i < mListDay.size(); i ++) {
            mListData.set(mListDay.get(i).getHour(),mListDay.get(i));
        }



        for(int i = 0; i < mListData.size(); i ++) {
            // Entry takes the value first and the x index second, so list position i becomes the x
            // position.
            Entry entry = new Entry( getChartValue(mListData.get(i)),i);
            mEntryDataList.add(entry);
        }


        LineDataSet dataset = new LineDataSet(mEntryDataList, "Step");

        dataset.setLineWidth(2);
        dataset.setColor(Color.GREEN);
        dataset.setCircleRadius(5);
        dataset.setCircleColor(Color.DKGRAY);




        List<String> labelsDay = new ArrayList<String>();
        // Labels run from 1 to 24 while slots run from 0 to 23, so hour 0 sits under label "1".
        for (int i = 1; i <= 24; i ++) {
            labelsDay.add("" + i);
        }


        LineData data = new LineData(labelsDay, dataset);
        data.setDrawValues(false);

        topLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        topLineChart.setDrawBorders(true);
        topLineChart.getAxisLeft().setDrawGridLines(false);

        topLineChart.setBackgroundColor(Color.parseColor("#FFDB90"));
        topLineChart.setData(data);
        topLineChart.setDescription("");

        topLineChart.invalidate();
    }

    /**
     * Draws one bar per record the week query returns, in the order returned, labelled with the
     * weekday of the record's date.
     */
    private void loadChartWeek() {
        topBarChart.setVisibility(View.VISIBLE);
        topLineChart.setVisibility(View.GONE);
        ArrayList<WalkBO> mListDay = new ArrayList<>();

        mListDay = DBAccessHelper.getInstance(getActivity()).getWalkBOForDayOfWeekList(modelPedometer.getDate());

        List<BarEntry> mEntryDataList = new ArrayList<>();

        for(int i = 0; i < mListDay.size(); i ++) {
            BarEntry entry = new BarEntry( getChartValue(mListDay.get(i)),i);
            mEntryDataList.add(entry);
        }



        BarDataSet dataset = new BarDataSet(mEntryDataList, "Step");

        dataset.setColor(Color.DKGRAY);

        List<String> labelsDay = new ArrayList<String>();
        for (int i = 0; i < mListDay.size(); i ++) {

            // A date that fails to parse adds no label, while its bar has already been added
            // above.
            try {
                labelsDay.add("" + getDayFormat(mListDay.get(i).getDate()));
            } catch (ParseException ex) {

            }

        }


        BarData data = new BarData(labelsDay, dataset);

        topBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        topBarChart.setDrawBorders(true);
        topBarChart.setDrawValueAboveBar(false);

        topBarChart.getAxisLeft().setDrawGridLines(false);

        topBarChart.setBackgroundColor(Color.parseColor("#FFDB90"));
        topBarChart.setData(data);
        topBarChart.setDescription("");

        topBarChart.invalidate();
    }

    /**
     * Draws one bar per record the month query returns. The labels are positions 1 to n and are
     * not read from the records' dates.
     */
    private void loadChartMonth() {
        topBarChart.setVisibility(View.VISIBLE);
        topLineChart.setVisibility(View.GONE);
        ArrayList<WalkBO> mListDay = new ArrayList<>();


        mListDay = DBAccessHelper.getInstance(getActivity()).getWalkBOForDayOfMonthList(modelPedometer.getDate());

        List<BarEntry> mEntryDataList = new ArrayList<>();

        for(int i = 0; i < mListDay.size(); i ++) {
            BarEntry entry = new BarEntry( getChartValue(mListDay.get(i)),i);
            mEntryDataList.add(entry);
        }



        BarDataSet dataset = new BarDataSet(mEntryDataList, "Step");

        dataset.setColor(Color.DKGRAY);

        List<String> labelsDay = new ArrayList<String>();
        for (int i = 0; i < mListDay.size(); i ++) {
            labelsDay.add(""+(i+1));
        }


        BarData data = new BarData(labelsDay, dataset);

        topBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        topBarChart.setDrawBorders(true);
        topBarChart.setDrawValueAboveBar(false);

        topBarChart.getAxisLeft().setDrawGridLines(false);

        topBarChart.setBackgroundColor(Color.parseColor("#FFDB90"));
        topBarChart.setData(data);
        topBarChart.setDescription("");

        topBarChart.invalidate();
    }

    /**
     * Reads the int as a yyyyMMdd string and returns the full weekday name in the default locale.
     * A string that cannot be parsed throws ParseException.
     */
    public String getDayFormat(int date) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date newDate = dateFormat.parse("" + date);
        dateFormat = new SimpleDateFormat("EEEE");
        return dateFormat.format(newDate);
    }

    /**
     * After the usual detach, clears the support Fragment's mChildFragmentManager field by
     * reflection. If the field is missing or cannot be set, the checked exception is rethrown
     * unchecked, so the detach fails instead of continuing.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs the arguments bundle from newInstance; without it getArguments returns null and the
     * first line fails. Every known type sets the same title and differs only in which chart
     * loader runs.
     */
    public void init(View view) {

        modelPedometer = (WalkBO) getArguments().getSerializable(DESCRIBABLE_KEY);
        mType = getArguments().getInt(TYPE_KEY);
        fillData();

        switch (mType) {
            case 0: {
                tvDateTime.setText(modelPedometer.getTitle());
                loadChartDay();
            }
            break;

            case 1: {
                tvDateTime.setText(modelPedometer.getTitle());
                loadChartWeek();
            }
            break;

            case 2: {
                tvDateTime.setText(modelPedometer.getTitle());
                loadChartMonth();
            }
            break;

            default:
                break;

        }
    }

    /**
     * Each summary-row handler selects its measure and redraws the chart; the timer row plots
     * pace.
     */
    @OnClick(R.id.rlCalo)
    public void showCaloChart() {
        showChart(CALORIES_MSG);
    }

    @OnClick(R.id.ll_1)
    public void showStepChart() {
        showChart(STEPS_MSG);
    }

    @OnClick(R.id.rlDistance)
    public void showDistanceChart() {
        showChart(DISTANCE_MSG);
    }

    @OnClick(R.id.rlSpeed)
    public void showSpeedChart() {
        showChart(SPEED_MSG);
    }

    @OnClick(R.id.rlTimer)
    public void showTimerChart() {
        showChart(PACE_MSG);
    }

    /**
     * Only posts a NextEvent on the default bus and leaves the paging to whichever subscriber
     * handles it. The left image maps to next and the right image maps to previous.
     */
    @OnClick(R.id.imvLeft)
    public void nextFragment() {
        NextEvent nextEvent = new NextEvent();
        EventBus.getDefault().post(nextEvent);
    }

    @OnClick(R.id.imvRight)
    public void previousFragment() {
        PreviousEvent previousEvent = new PreviousEvent();
        EventBus.getDefault().post(previousEvent);
    }
}
