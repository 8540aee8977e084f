/*
 * Wraps the inflated statistics layout in an object that holds typed references to its views, so
 * callers look views up once instead of by id. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, then hands the root to bind. bind resolves every id
 * below the root in a fixed order and wraps three included sub-layouts in their own binding
 * classes. It calls the private constructor only when all lookups succeed; the first missing id
 * stops the lookups and is reported by name in a NullPointerException. No field reference changes
 * after construction.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.lanrania.module_custom.ui.widget.StatisticMonthCalendarView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every public field is
 * final and annotated non-null, which holds because bind returns an instance only after each
 * lookup returned a non-null view.
 */
public final class FragmentStatisticLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed FrameLayout because bind casts the root it is
   * given to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStatisticExpand;

  @NonNull
  public final ImageView ivStatisticHeaderBg;

  @NonNull
  public final ImageView ivStatisticSoundTitle;

  @NonNull
  public final FrameLayout layoutCalendarHost;

  @NonNull
  public final FrameLayout layoutCalendarStrip;

  @NonNull
  public final LinearLayout layoutMonthBar;

  @NonNull
  public final FrameLayout layoutSleepTrendPanel;

  @NonNull
  public final LinearLayout layoutSleepWakeCards;

  @NonNull
  public final FrameLayout layoutSoundCard;

  @NonNull
  public final LinearLayout layoutStatisticCalendarEntry;

  @NonNull
  public final LinearLayout layoutStatisticMonthPick;

  @NonNull
  public final FrameLayout layoutStatisticSoundRows;

  @NonNull
  public final LinearLayout layoutTabSwitch;

  /**
   * Seven week cells, indices 0 to 6. Cells 1 and 2 are FrameLayout while the others are
   * LinearLayout, so changing a cell's container in the layout also means changing its field type
   * here and its lookup type in bind.
   */
  @NonNull
  public final LinearLayout layoutWeekCell0;

  @NonNull
  public final FrameLayout layoutWeekCell1;

  @NonNull
  public final FrameLayout layoutWeekCell2;

  @NonNull
  public final LinearLayout layoutWeekCell3;

  @NonNull
  public final LinearLayout layoutWeekCell4;

  @NonNull
  public final LinearLayout layoutWeekCell5;

  @NonNull
  public final LinearLayout layoutWeekCell6;

  @NonNull
  public final NestedScrollView nsvStatistic;

  @NonNull
  public final RecyclerView rvStatisticSoundEvents;

  @NonNull
  public final RecyclerView rvStatisticSoundTabs;

  @NonNull
  public final TextView tvSampleDataHint;

  @NonNull
  public final TextView tvStatisticMonthYear;

  @NonNull
  public final TextView tvStatisticSleepDate;

  @NonNull
  public final TextView tvStatisticSleepTime;

  @NonNull
  public final TextView tvStatisticSoundListPlaceholder;

  @NonNull
  public final TextView tvStatisticWakeDate;

  @NonNull
  public final TextView tvStatisticWakeTime;

  @NonNull
  public final TextView tvTabDailyReport;

  @NonNull
  public final TextView tvTabSleepTrend;

  /**
   * One day label per index 0 to 6, numbered like the week cells above.
   */
  @NonNull
  public final TextView tvWeekDay0;

  @NonNull
  public final TextView tvWeekDay1;

  @NonNull
  public final TextView tvWeekDay2;

  @NonNull
  public final TextView tvWeekDay3;

  @NonNull
  public final TextView tvWeekDay4;

  @NonNull
  public final TextView tvWeekDay5;

  @NonNull
  public final TextView tvWeekDay6;

  /**
   * Only indices 1 and 2 have a dot view, the same two indices whose week cells are typed
   * FrameLayout. These fields are typed plain View, so any view class at that id satisfies bind.
   */
  @NonNull
  public final View vWeekDot1;

  @NonNull
  public final View vWeekDot2;

  /**
   * Holds a nested binding rather than a View: bind finds the included view by id and passes it to
   * ViewStatisticInsightsBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final ViewStatisticInsightsBinding viewInsights;

  @NonNull
  public final ViewStatisticMetricCardsBinding viewMetricCards;

  /**
   * Unlike the three included sub-layouts, the calendar is a custom view class referenced
   * directly, with no nested binding around it.
   */
  @NonNull
  public final StatisticMonthCalendarView viewMonthCalendar;

  @NonNull
  public final ViewStatisticNoiseChartBinding viewNoiseChart;

  /**
   * Private so that bind is the only way to create an instance. It stores each argument as is, and
   * its parameter order must match the argument order of the call at the end of bind.
   */
  private FragmentStatisticLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivStatisticExpand, @NonNull ImageView ivStatisticHeaderBg,
      @NonNull ImageView ivStatisticSoundTitle, @NonNull FrameLayout layoutCalendarHost,
      @NonNull FrameLayout layoutCalendarStrip, @NonNull LinearLayout layoutMonthBar,
      @NonNull FrameLayout layoutSleepTrendPanel, @NonNull LinearLayout layoutSleepWakeCards,
      @NonNull FrameLayout layoutSoundCard, @NonNull LinearLayout layoutStatisticCalendarEntry,
      @NonNull LinearLayout layoutStatisticMonthPick, @NonNull FrameLayout layoutStatisticSoundRows,
      @NonNull LinearLayout layoutTabSwitch, @NonNull LinearLayout layoutWeekCell0,
      @NonNull FrameLayout layoutWeekCell1, @NonNull FrameLayout layoutWeekCell2,
      @NonNull LinearLayout layoutWeekCell3, @NonNull LinearLayout layoutWeekCell4,
      @NonNull LinearLayout layoutWeekCell5, @NonNull LinearLayout layoutWeekCell6,
      @NonNull NestedScrollView nsvStatistic, @NonNull RecyclerView rvStatisticSoundEvents,
      @NonNull RecyclerView rvStatisticSoundTabs, @NonNull TextView tvSampleDataHint,
      @NonNull TextView tvStatisticMonthYear, @NonNull TextView tvStatisticSleepDate,
      @NonNull TextView tvStatisticSleepTime, @NonNull TextView tvStatisticSoundListPlaceholder,
      @NonNull TextView tvStatisticWakeDate, @NonNull TextView tvStatisticWakeTime,
      @NonNull TextView tvTabDailyReport, @NonNull TextView tvTabSleepTrend,
      @NonNull TextView tvWeekDay0, @NonNull TextView tvWeekDay1, @NonNull TextView tvWeekDay2,
      @NonNull TextView tvWeekDay3, @NonNull TextView tvWeekDay4, @NonNull TextView tvWeekDay5,
      @NonNull TextView tvWeekDay6, @NonNull View vWeekDot1, @NonNull View vWeekDot2,
      @NonNull ViewStatisticInsightsBinding viewInsights,
      @NonNull ViewStatisticMetricCardsBinding viewMetricCards,
      @NonNull StatisticMonthCalendarView viewMonthCalendar,
      @NonNull ViewStatisticNoiseChartBinding viewNoiseChart) {
    this.rootView = rootView;
    this.ivStatisticExpand = ivStatisticExpand;
    this.ivStatisticHeaderBg = ivStatisticHeaderBg;
    this.ivStatisticSoundTitle = ivStatisticSoundTitle;
    this.layoutCalendarHost = layoutCalendarHost;
    this.layoutCalendarStrip = layoutCalendarStrip;
    this.layoutMonthBar = layoutMonthBar;
    this.layoutSleepTrendPanel = layoutSleepTrendPanel;
    this.layoutSleepWakeCards = layoutSleepWakeCards;
    this.layoutSoundCard = layoutSoundCard;
    this.layoutStatisticCalendarEntry = layoutStatisticCalendarEntry;
    this.layoutStatisticMonthPick = layoutStatisticMonthPick;
    this.layoutStatisticSoundRows = layoutStatisticSoundRows;
    this.layoutTabSwitch = layoutTabSwitch;
    this.layoutWeekCell0 = layoutWeekCell0;
    this.layoutWeekCell1 = layoutWeekCell1;
    this.layoutWeekCell2 = layoutWeekCell2;
    this.layoutWeekCell3 = layoutWeekCell3;
    this.layoutWeekCell4 = layoutWeekCell4;
    this.layoutWeekCell5 = layoutWeekCell5;
    this.layoutWeekCell6 = layoutWeekCell6;
    this.nsvStatistic = nsvStatistic;
    this.rvStatisticSoundEvents = rvStatisticSoundEvents;
    this.rvStatisticSoundTabs = rvStatisticSoundTabs;
    this.tvSampleDataHint = tvSampleDataHint;
    this.tvStatisticMonthYear = tvStatisticMonthYear;
    this.tvStatisticSleepDate = tvStatisticSleepDate;
    this.tvStatisticSleepTime = tvStatisticSleepTime;
    this.tvStatisticSoundListPlaceholder = tvStatisticSoundListPlaceholder;
    this.tvStatisticWakeDate = tvStatisticWakeDate;
    this.tvStatisticWakeTime = tvStatisticWakeTime;
    this.tvTabDailyReport = tvTabDailyReport;
    this.tvTabSleepTrend = tvTabSleepTrend;
    this.tvWeekDay0 = tvWeekDay0;
    this.tvWeekDay1 = tvWeekDay1;
    this.tvWeekDay2 = tvWeekDay2;
    this.tvWeekDay3 = tvWeekDay3;
    this.tvWeekDay4 = tvWeekDay4;
    this.tvWeekDay5 = tvWeekDay5;
    this.tvWeekDay6 = tvWeekDay6;
    this.vWeekDot1 = vWeekDot1;
    this.vWeekDot2 = vWeekDot2;
    this.viewInsights = viewInsights;
    this.viewMetricCards = viewMetricCards;
    this.viewMonthCalendar = viewMonthCalendar;
    this.viewNoiseChart = viewNoiseChart;
  }

  /**
   * Returns the same object that was passed to bind, now typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root gets no parent-derived LayoutParams and is not attached
   * anywhere; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentStatisticLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create LayoutParams of the parent's type.
    // attachToRoot stays false because with true inflate would return the parent instead of the
    // inflated root, and bind would then receive the parent as its root.
    View root = inflater.inflate(R.layout.fragment_statistic_layout, parent, false);
    // Attaching happens after inflation and before bind, so the returned binding's root is already
    // inside the parent when the caller receives it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and builds the binding. It inflates nothing itself,
   * so it can also be used on a view that was inflated from this layout elsewhere.
   */
  @NonNull
  public static FragmentStatisticLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // A labelled block. Every path inside ends in either a break or the return below, so the code
    // after the block runs only for a missing view. id is definitely assigned there because each
    // break follows an assignment to it.
    missingId: {
      // Lookups run in alphabetical order of field name, so the reported id is the first missing
      // one in that order, even when several are missing.
      id = R.id.ivStatisticExpand;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but of another class throws ClassCastException here instead of
      // producing null.
      ImageView ivStatisticExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivStatisticExpand == null) {
        break missingId;
      }

      id = R.id.ivStatisticHeaderBg;
      ImageView ivStatisticHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStatisticHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivStatisticSoundTitle;
      ImageView ivStatisticSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivStatisticSoundTitle == null) {
        break missingId;
      }

      id = R.id.layoutCalendarHost;
      FrameLayout layoutCalendarHost = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarHost == null) {
        break missingId;
      }

      id = R.id.layoutCalendarStrip;
      FrameLayout layoutCalendarStrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarStrip == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and layoutMonthBar is absent, id now holds
      // R.id.layoutMonthBar. The break skips every later lookup, and the exception names
      // layoutMonthBar even if later views are also missing.
      id = R.id.layoutMonthBar;
      LinearLayout layoutMonthBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthBar == null) {
        break missingId;
      }

      id = R.id.layoutSleepTrendPanel;
      FrameLayout layoutSleepTrendPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepTrendPanel == null) {
        break missingId;
      }

      id = R.id.layoutSleepWakeCards;
      LinearLayout layoutSleepWakeCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepWakeCards == null) {
        break missingId;
      }

      id = R.id.layoutSoundCard;
      FrameLayout layoutSoundCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoundCard == null) {
        break missingId;
      }

      id = R.id.layoutStatisticCalendarEntry;
      LinearLayout layoutStatisticCalendarEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatisticCalendarEntry == null) {
        break missingId;
      }

      id = R.id.layoutStatisticMonthPick;
      LinearLayout layoutStatisticMonthPick = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatisticMonthPick == null) {
        break missingId;
      }

      id = R.id.layoutStatisticSoundRows;
      FrameLayout layoutStatisticSoundRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatisticSoundRows == null) {
        break missingId;
      }

      id = R.id.layoutTabSwitch;
      LinearLayout layoutTabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabSwitch == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell0;
      LinearLayout layoutWeekCell0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell0 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell1;
      FrameLayout layoutWeekCell1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell1 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell2;
      FrameLayout layoutWeekCell2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell2 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell3;
      LinearLayout layoutWeekCell3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell3 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell4;
      LinearLayout layoutWeekCell4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell4 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell5;
      LinearLayout layoutWeekCell5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell5 == null) {
        break missingId;
      }

      id = R.id.layoutWeekCell6;
      LinearLayout layoutWeekCell6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCell6 == null) {
        break missingId;
      }

      id = R.id.nsvStatistic;
      NestedScrollView nsvStatistic = ViewBindings.findChildViewById(rootView, id);
      if (nsvStatistic == null) {
        break missingId;
      }

      id = R.id.rvStatisticSoundEvents;
      RecyclerView rvStatisticSoundEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvStatisticSoundEvents == null) {
        break missingId;
      }

      id = R.id.rvStatisticSoundTabs;
      RecyclerView rvStatisticSoundTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvStatisticSoundTabs == null) {
        break missingId;
      }

      id = R.id.tvSampleDataHint;
      TextView tvSampleDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleDataHint == null) {
        break missingId;
      }

      id = R.id.tvStatisticMonthYear;
      TextView tvStatisticMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticMonthYear == null) {
        break missingId;
      }

      id = R.id.tvStatisticSleepDate;
      TextView tvStatisticSleepDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticSleepDate == null) {
        break missingId;
      }

      id = R.id.tvStatisticSleepTime;
      TextView tvStatisticSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticSleepTime == null) {
        break missingId;
      }

      id = R.id.tvStatisticSoundListPlaceholder;
      TextView tvStatisticSoundListPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticSoundListPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvStatisticWakeDate;
      TextView tvStatisticWakeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticWakeDate == null) {
        break missingId;
      }

      id = R.id.tvStatisticWakeTime;
      TextView tvStatisticWakeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticWakeTime == null) {
        break missingId;
      }

      id = R.id.tvTabDailyReport;
      TextView tvTabDailyReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDailyReport == null) {
        break missingId;
      }

      id = R.id.tvTabSleepTrend;
      TextView tvTabSleepTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSleepTrend == null) {
        break missingId;
      }

      id = R.id.tvWeekDay0;
      TextView tvWeekDay0 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay0 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay1;
      TextView tvWeekDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay1 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay2;
      TextView tvWeekDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay2 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay3;
      TextView tvWeekDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay3 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay4;
      TextView tvWeekDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay4 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay5;
      TextView tvWeekDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay5 == null) {
        break missingId;
      }

      id = R.id.tvWeekDay6;
      TextView tvWeekDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay6 == null) {
        break missingId;
      }

      id = R.id.vWeekDot1;
      View vWeekDot1 = ViewBindings.findChildViewById(rootView, id);
      if (vWeekDot1 == null) {
        break missingId;
      }

      id = R.id.vWeekDot2;
      View vWeekDot2 = ViewBindings.findChildViewById(rootView, id);
      if (vWeekDot2 == null) {
        break missingId;
      }

      // Included sub-layouts are first found as plain View, because the field stores the binding
      // class, not the View type.
      id = R.id.viewInsights;
      View viewInsights = ViewBindings.findChildViewById(rootView, id);
      if (viewInsights == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so if a later lookup fails, this
      // object is dropped along with the other partial results.
      ViewStatisticInsightsBinding binding_viewInsights = ViewStatisticInsightsBinding.bind(viewInsights);

      id = R.id.viewMetricCards;
      View viewMetricCards = ViewBindings.findChildViewById(rootView, id);
      if (viewMetricCards == null) {
        break missingId;
      }
      ViewStatisticMetricCardsBinding binding_viewMetricCards = ViewStatisticMetricCardsBinding.bind(viewMetricCards);

      id = R.id.viewMonthCalendar;
      StatisticMonthCalendarView viewMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthCalendar == null) {
        break missingId;
      }

      id = R.id.viewNoiseChart;
      View viewNoiseChart = ViewBindings.findChildViewById(rootView, id);
      if (viewNoiseChart == null) {
        break missingId;
      }
      // Last lookup; reaching the line below means that none of the ids was missing.
      ViewStatisticNoiseChartBinding binding_viewNoiseChart = ViewStatisticNoiseChartBinding.bind(viewNoiseChart);

      // The cast throws ClassCastException if rootView is not a FrameLayout, and it is reached
      // only after every lookup succeeded. Many arguments share a type, TextView in particular, so
      // a swapped pair would still compile and silently bind the wrong views; keep this order in
      // step with the constructor.
      return new FragmentStatisticLayoutBinding((FrameLayout) rootView, ivStatisticExpand,
          ivStatisticHeaderBg, ivStatisticSoundTitle, layoutCalendarHost, layoutCalendarStrip,
          layoutMonthBar, layoutSleepTrendPanel, layoutSleepWakeCards, layoutSoundCard,
          layoutStatisticCalendarEntry, layoutStatisticMonthPick, layoutStatisticSoundRows,
          layoutTabSwitch, layoutWeekCell0, layoutWeekCell1, layoutWeekCell2, layoutWeekCell3,
          layoutWeekCell4, layoutWeekCell5, layoutWeekCell6, nsvStatistic, rvStatisticSoundEvents,
          rvStatisticSoundTabs, tvSampleDataHint, tvStatisticMonthYear, tvStatisticSleepDate,
          tvStatisticSleepTime, tvStatisticSoundListPlaceholder, tvStatisticWakeDate,
          tvStatisticWakeTime, tvTabDailyReport, tvTabSleepTrend, tvWeekDay0, tvWeekDay1,
          tvWeekDay2, tvWeekDay3, tvWeekDay4, tvWeekDay5, tvWeekDay6, vWeekDot1, vWeekDot2,
          binding_viewInsights, binding_viewMetricCards, viewMonthCalendar, binding_viewNoiseChart);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // tvTabSleepTrend is reported under that name, prefixed with the module's package and the id
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that wants to handle a layout lacking a required
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
