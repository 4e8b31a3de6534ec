/*
 * Wires NewMainAcitivy's layout views into its fields and hooks their click handlers. bind looks
 * up ten required views by id in the source and assigns them to the target's fields. Five of them
 * also get debounced click listeners that forward to one target method each. unbind clears the
 * same ten fields so the target stops holding the views.
 */
package com.evlarex.pedometer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlarex.pedometer.R;

public class NewMainAcitivy$$ViewBinder<T extends com.evlarex.pedometer.activities.NewMainAcitivy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails the whole
   * bind instead of leaving a field null; castView then converts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'showDataDay'");
    target.tvDay = finder.castView(view, R.id.tvDay, "field 'tvDay'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap runs showDataDay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataDay();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'showDataMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'showDataWeek'");
    target.tvWeek = finder.castView(view, R.id.tvWeek, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.imvSetting, "field 'imv_setting' and method 'gotoSetting'");
    target.imv_setting = finder.castView(view, R.id.imvSetting, "field 'imv_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.viewDay, "field 'viewDay'");
    // viewDay, viewWeek and viewMonth are plain View fields, so they are assigned directly without
    // a cast.
    target.viewDay = view;
    view = finder.findRequiredView(source, R.id.viewWeek, "field 'viewWeek'");
    target.viewWeek = view;
    view = finder.findRequiredView(source, R.id.viewMonth, "field 'viewMonth'");
    target.viewMonth = view;
    view = finder.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'startAndStop'");
    target.btnStart = finder.castView(view, R.id.btnStart, "field 'btnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAndStop();
      }
    });
    view = finder.findRequiredView(source, R.id.adsView, "field 'adsView'");
    target.adsView = finder.castView(view, R.id.adsView, "field 'adsView'");
  }

  /**
   * Clears exactly the fields that bind set. Listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.imv_setting = null;
    target.viewDay = null;
    target.viewWeek = null;
    target.viewMonth = null;
    target.btnStart = null;
    target.adsView = null;
  }
}
