/*
 * Connects a PedometerFragment to its inflated layout. bind looks up each view by resource id in
 * the source, casts it to the type of the matching target field and stores it. It also wires seven
 * clickable views to the fragment's chart and paging methods. Five of those clickable views only
 * get a listener and are never stored in a field. unbind clears the twelve view fields but leaves
 * the listeners on the views, so the fragment must not read these fields between unbind and the
 * next bind.
 */
package com.evlarex.pedometer.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlarex.pedometer.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The type parameter lets a subclass of PedometerFragment reuse this same binding.
 */
public class PedometerFragment$$ViewBinder<T extends com.evlarex.pedometer.fragments.PedometerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted description names
   * the field or method in the error. A layout without any of these ids therefore fails here at
   * bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStep, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tvStep, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tvDateTime, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tvCalories, "field 'tvCalories'");
    target.tvCalories = finder.castView(view, R.id.tvCalories, "field 'tvCalories'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tvSpeed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tvTimer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.tvUnitDistance, "field 'tvUnitDistance'");
    target.tvUnitDistance = finder.castView(view, R.id.tvUnitDistance, "field 'tvUnitDistance'");
    view = finder.findRequiredView(source, R.id.tvUnitSpeed, "field 'tvUnitSpeed'");
    target.tvUnitSpeed = finder.castView(view, R.id.tvUnitSpeed, "field 'tvUnitSpeed'");
    // Both images are stored and made clickable: the left one calls nextFragment and the right one
    // calls previousFragment.
    view = finder.findRequiredView(source, R.id.imvLeft, "field 'imvLeft' and method 'nextFragment'");
    target.imvLeft = finder.castView(view, R.id.imvLeft, "field 'imvLeft'");
    // DebouncingOnClickListener drops further clicks until the main thread has processed the first
    // one, so a quick double tap pages or redraws only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.imvRight, "field 'imvRight' and method 'previousFragment'");
    target.imvRight = finder.castView(view, R.id.imvRight, "field 'imvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.top_chart, "field 'topLineChart'");
    target.topLineChart = finder.castView(view, R.id.top_chart, "field 'topLineChart'");
    view = finder.findRequiredView(source, R.id.top_chart_bar, "field 'topBarChart'");
    target.topBarChart = finder.castView(view, R.id.top_chart_bar, "field 'topBarChart'");
    // These summary rows have no field on the fragment. Only their clicks matter, and each click
    // redraws the chart with a different measure.
    view = finder.findRequiredView(source, R.id.rlCalo, "method 'showCaloChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCaloChart();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_1, "method 'showStepChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showStepChart();
      }
    });
    view = finder.findRequiredView(source, R.id.rlDistance, "method 'showDistanceChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDistanceChart();
      }
    });
    view = finder.findRequiredView(source, R.id.rlSpeed, "method 'showSpeedChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSpeedChart();
      }
    });
    view = finder.findRequiredView(source, R.id.rlTimer, "method 'showTimerChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTimerChart();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.tvStep = null;
    target.tvDateTime = null;
    target.tvCalories = null;
    target.tvDistance = null;
    target.tvSpeed = null;
    target.tvTimer = null;
    target.tvUnitDistance = null;
    target.tvUnitSpeed = null;
    target.imvLeft = null;
    target.imvRight = null;
    target.topLineChart = null;
    target.topBarChart = null;
  }
}
