/*
 * Binds the views of the fragment_sleep_trend layout to typed final fields, so a screen can reach
 * its metric cards, bar, line and pie charts, week arrows, comparison labels and text views
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by ID in a fixed order and constructs the binding only when
 * every lookup succeeds. The first absent ID stops the process with a NullPointerException naming
 * that resource, so a mismatch between layout and binding fails at bind time rather than on a
 * later field access. After construction no reference changes for the life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lanrania.module_custom.R;

/**
 * 睡眠趋势分析页面 ViewBinding 类
 *
 * ViewBinding 是 Android Jetpack 提供的一种组件，用于在代码中直接访问 XML 布局中的视图。
 * 相比传统的 findViewById 方式，ViewBinding 具有以下优势：
 * 1. 类型安全：编译时进行类型检查，避免类型转换异常
 * 2. 空安全：视图缺失时在绑定阶段即抛出异常
 * 3. 编译时生成：自动生成代码，无需手动编写
 * 4. 代码更简洁：无需编写大量的 findViewById 代码
 */
@SuppressWarnings("all")
public final class FragmentSleepTrendBinding implements ViewBinding {

    /**
     * 根视图：整个 Fragment 的根容器
     * 类型：NestedScrollView（嵌套滚动视图）
     * 作用：提供垂直滚动功能，容纳所有子视图
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * 卡片容器：平均分贝指标卡片
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout cardAvgDb;

    /**
     * 卡片容器：平均时长指标卡片
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout cardAvgDuration;

    /**
     * 卡片容器：监控天数指标卡片
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout cardMonitorDays;

    /**
     * 卡片容器：主要干扰声指标卡片
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout cardTopSound;

    /**
     * 柱状图图表
     * 类型：BarChart（MPAndroidChart 库的柱状图组件）
     */
    @NonNull
    public final BarChart chartBar;

    /**
     * 折线图图表：睡眠时长变化
     * 类型：LineChart（MPAndroidChart 库的折线图组件）
     */
    @NonNull
    public final LineChart chartDuration;

    /**
     * 饼状图图表：各类声源占比分布
     * 类型：PieChart（MPAndroidChart 库的饼状图组件）
     */
    @NonNull
    public final PieChart chartPie;

    /**
     * 图片视图：下一周切换按钮
     * 类型：ImageView（图片显示组件）
     * 作用：切换到下一周的趋势数据
     */
    @NonNull
    public final ImageView ivTrendNextWeek;

    /**
     * 图片视图：上一周切换按钮
     * 类型：ImageView（图片显示组件）
     * 作用：切换到上一周的趋势数据
     */
    @NonNull
    public final ImageView ivTrendPrevWeek;

    /**
     * 线性布局容器：柱状图图例
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout layoutBarLegend;

    /**
     * 帧布局容器：图表提示框
     * 类型：FrameLayout（帧布局容器）
     */
    @NonNull
    public final FrameLayout layoutChartTooltip;

    /**
     * 线性布局容器：对比模式指示器
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout layoutCompareMode;

    /**
     * 线性布局容器：数据洞察提示
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout layoutInsights;

    /**
     * 线性布局容器：趋势分析内容区域
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout layoutTrendContent;

    /**
     * 线性布局容器：空数据状态界面
     * 类型：LinearLayout（线性布局容器）
     */
    @NonNull
    public final LinearLayout layoutTrendEmpty;

    /**
     * 柱状图副标题
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvBarChartSub;

    /**
     * 柱状图警告文本
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvBarChartWarning;

    /**
     * 提示框文本：图表交互提示
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvChartTooltip;

    /**
     * 对比模式文本：上周标签
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvCompareLastWeek;

    /**
     * 对比模式文本：本周标签
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvCompareThisWeek;

    /**
     * 对比模式文本：两周前标签
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvCompareTwoWeeksAgo;

    /**
     * 折线图副标题
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvDurationChartSub;

    /**
     * 指标数值：平均分贝
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricAvgDb;

    /**
     * 指标趋势：平均分贝变化
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricAvgDbTrend;

    /**
     * 指标数值：平均时长
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricAvgDuration;

    /**
     * 指标趋势：平均时长变化
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricAvgDurationTrend;

    /**
     * 指标数值：监控天数
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricDays;

    /**
     * 指标趋势：监控天数变化
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricDaysTrend;

    /**
     * 指标数值：主要干扰声源
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricTopSound;

    /**
     * 指标数值：主要干扰声源占比
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvMetricTopSoundPct;

    /**
     * 饼状图副标题
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvPieChartSub;

    /**
     * 示例数据提示文本
     * 类型：TextView（文本显示组件）
     */
    @NonNull
    public final TextView tvSampleDataHint;

    /**
     * 周时间范围文本
     * 类型：TextView（文本显示组件）
     * 作用：显示当前查看的周时间范围
     */
    @NonNull
    public final TextView tvTrendWeekRange;

    /**
     * 私有构造函数：防止外部直接实例化
     *
     * @param rootView 根视图容器
     * @param cardAvgDb 平均分贝指标卡片容器
     * @param cardAvgDuration 平均时长指标卡片容器
     * @param cardMonitorDays 监控天数指标卡片容器
     * @param cardTopSound 主要干扰声指标卡片容器
     * @param chartBar 柱状图图表组件
     * @param chartDuration 折线图图表组件
     * @param chartPie 饼状图图表组件
     * @param ivTrendNextWeek 下一周切换按钮
     * @param ivTrendPrevWeek 上一周切换按钮
     * @param layoutBarLegend 柱状图图例容器
     * @param layoutChartTooltip 图表提示框容器
     * @param layoutCompareMode 对比模式指示器容器
     * @param layoutInsights 数据洞察提示容器
     * @param layoutTrendContent 趋势分析内容区域容器
     * @param layoutTrendEmpty 空数据状态界面容器
     * @param tvBarChartSub 柱状图副标题文本
     * @param tvBarChartWarning 柱状图警告文本
     * @param tvChartTooltip 图表提示框文本
     * @param tvCompareLastWeek 上周标签文本
     * @param tvCompareThisWeek 本周标签文本
     * @param tvCompareTwoWeeksAgo 两周前标签文本
     * @param tvDurationChartSub 折线图副标题文本
     * @param tvMetricAvgDb 平均分贝数值文本
     * @param tvMetricAvgDbTrend 平均分贝趋势文本
     * @param tvMetricAvgDuration 平均时长数值文本
     * @param tvMetricAvgDurationTrend 平均时长趋势文本
     * @param tvMetricDays 监控天数数值文本
     * @param tvMetricDaysTrend 监控天数变化文本
     * @param tvMetricTopSound 主要干扰声源文本
     * @param tvMetricTopSoundPct 干扰占比文本
     * @param tvPieChartSub 饼状图副标题文本
     * @param tvSampleDataHint 示例数据提示文本
     * @param tvTrendWeekRange 周时间范围文本
     */
    private FragmentSleepTrendBinding(@NonNull NestedScrollView rootView,
                                      @NonNull LinearLayout cardAvgDb,
                                      @NonNull LinearLayout cardAvgDuration,
                                      @NonNull LinearLayout cardMonitorDays,
                                      @NonNull LinearLayout cardTopSound,
                                      @NonNull BarChart chartBar,
                                      @NonNull LineChart chartDuration,
                                      @NonNull PieChart chartPie,
                                      @NonNull ImageView ivTrendNextWeek,
                                      @NonNull ImageView ivTrendPrevWeek,
                                      @NonNull LinearLayout layoutBarLegend,
                                      @NonNull FrameLayout layoutChartTooltip,
                                      @NonNull LinearLayout layoutCompareMode,
                                      @NonNull LinearLayout layoutInsights,
                                      @NonNull LinearLayout layoutTrendContent,
                                      @NonNull LinearLayout layoutTrendEmpty,
                                      @NonNull TextView tvBarChartSub,
                                      @NonNull TextView tvBarChartWarning,
                                      @NonNull TextView tvChartTooltip,
                                      @NonNull TextView tvCompareLastWeek,
                                      @NonNull TextView tvCompareThisWeek,
                                      @NonNull TextView tvCompareTwoWeeksAgo,
                                      @NonNull TextView tvDurationChartSub,
                                      @NonNull TextView tvMetricAvgDb,
                                      @NonNull TextView tvMetricAvgDbTrend,
                                      @NonNull TextView tvMetricAvgDuration,
                                      @NonNull TextView tvMetricAvgDurationTrend,
                                      @NonNull TextView tvMetricDays,
                                      @NonNull TextView tvMetricDaysTrend,
                                      @NonNull TextView tvMetricTopSound,
                                      @NonNull TextView tvMetricTopSoundPct,
                                      @NonNull TextView tvPieChartSub,
                                      @NonNull TextView tvSampleDataHint,
                                      @NonNull TextView tvTrendWeekRange) {
        // Only this private constructor assigns the fields, and only bind calls it. A binding
        // therefore never exists with a null child: bind has already null-checked every argument.
        // The root stays private and is reached through getRoot, while the 33 child views are
        // public final fields that callers read directly.
        this.rootView = rootView;
        this.cardAvgDb = cardAvgDb;
        this.cardAvgDuration = cardAvgDuration;
        this.cardMonitorDays = cardMonitorDays;
        this.cardTopSound = cardTopSound;
        // These are the MPAndroidChart view objects themselves, not wrappers, so callers set data,
        // axes, legends and listeners on these references, and redraws happen in the chart views.
        this.chartBar = chartBar;
        this.chartDuration = chartDuration;
        this.chartPie = chartPie;
        // Only the arrow ImageViews are stored here; no click listener or enabled state is set in
        // this class, so the caller must wire week navigation after binding.
        this.ivTrendNextWeek = ivTrendNextWeek;
        this.ivTrendPrevWeek = ivTrendPrevWeek;
        this.layoutBarLegend = layoutBarLegend;
        // The tooltip container is held as a FrameLayout, distinct from the LinearLayout
        // containers, because bind looked it up under that type; changing its tag in the layout
        // requires changing this field type too.
        this.layoutChartTooltip = layoutChartTooltip;
        this.layoutCompareMode = layoutCompareMode;
        this.layoutInsights = layoutInsights;
        // The binding sets no visibility. The content area and the empty-state container are
        // handed over exactly as inflated, and switching between them is left entirely to the
        // caller.
        this.layoutTrendContent = layoutTrendContent;
        this.layoutTrendEmpty = layoutTrendEmpty;
        this.tvBarChartSub = tvBarChartSub;
        this.tvBarChartWarning = tvBarChartWarning;
        this.tvChartTooltip = tvChartTooltip;
        this.tvCompareLastWeek = tvCompareLastWeek;
        this.tvCompareThisWeek = tvCompareThisWeek;
        this.tvCompareTwoWeeksAgo = tvCompareTwoWeeksAgo;
        this.tvDurationChartSub = tvDurationChartSub;
        // Each metric shows as a value text plus a companion text; the top-sound card's companion
        // holds a percentage, the others a trend. This class writes no text, so each pair must be
        // filled by the caller.
        this.tvMetricAvgDb = tvMetricAvgDb;
        this.tvMetricAvgDbTrend = tvMetricAvgDbTrend;
        this.tvMetricAvgDuration = tvMetricAvgDuration;
        this.tvMetricAvgDurationTrend = tvMetricAvgDurationTrend;
        this.tvMetricDays = tvMetricDays;
        this.tvMetricDaysTrend = tvMetricDaysTrend;
        this.tvMetricTopSound = tvMetricTopSound;
        this.tvMetricTopSoundPct = tvMetricTopSoundPct;
        this.tvPieChartSub = tvPieChartSub;
        this.tvSampleDataHint = tvSampleDataHint;
        this.tvTrendWeekRange = tvTrendWeekRange;
    }

    /**
     * 获取根视图
     *
     * 实现 ViewBinding 接口要求的 getRoot 方法
     * 返回整个 Fragment 的根容器视图
     *
     * @return 根视图 NestedScrollView
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the stored root unchanged on every call. For bindings created through inflate it
        // is the inflated layout root, never the parent ViewGroup, because inflation always passes
        // attachToRoot false.
        return rootView;
    }

    /**
     * 静态工厂方法：通过 LayoutInflater 创建 ViewBinding 实例
     *
     * @param inflater LayoutInflater 用于加载布局
     * @return FragmentSleepTrendBinding 实例
     */
    @NonNull
    public static FragmentSleepTrendBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment. With no parent, LayoutInflater does not
        // generate layout params for the root from its layout_* attributes, so use the
        // three-argument form when a container is available.
        return inflate(inflater, null, false);
    }

    /**
     * 静态工厂方法：通过 LayoutInflater 和父容器创建 ViewBinding 实例
     *
     * @param inflater LayoutInflater 用于加载布局
     * @param parent 父容器视图组
     * @param attachToParent 是否将加载的视图附加到父容器
     * @return FragmentSleepTrendBinding 实例
     */
    @NonNull
    public static FragmentSleepTrendBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // 加载 fragment_sleep_trend.xml 布局文件
        View root = inflater.inflate(R.layout.fragment_sleep_trend, parent, false);
        // 如果需要，将视图附加到父容器
        if (attachToParent) {
            // Inflation above always passes false, so it returns the layout root itself rather
            // than the parent, and attachment happens here instead. parent must be non-null
            // whenever attachToParent is true, because addView is called on it without a check.
            // Example: inflate(inflater, container, true) adds the scroll view as a child of
            // container and still binds against the scroll view.
            parent.addView(root);
        }
        // 返回绑定后的实例
        return bind(root);
    }

    /**
     * 静态方法：将已存在的 View 绑定到 ViewBinding 实例
     *
     * @param rootView 根视图（已通过 findViewById 或 inflate 创建）
     * @return FragmentSleepTrendBinding 实例
     * @throws NullPointerException 如果找不到对应的视图 ID
     */
    @NonNull
    public static FragmentSleepTrendBinding bind(@NonNull View rootView) {
        // 记录当前查找的视图 ID，查找失败时用于错误信息输出
        int id;

        // 每个 findChildViewById 调用都会在根视图的子视图中查找对应 ID 的视图，
        // 任一视图缺失即跳出到方法末尾抛出异常
        missingId: {
            // 查找平均分贝指标卡片容器
            id = R.id.cardAvgDb;
            // id is set before each lookup so that a break leaving the block still holds the ID
            // that failed. ViewBindings.findChildViewById returns null when no view with that ID
            // is found under rootView.
            LinearLayout cardAvgDb = ViewBindings.findChildViewById(rootView, id);
            if (cardAvgDb == null) {
                // Breaking out instead of throwing keeps a single throw site at the end. The first
                // missing ID in this order is the one reported, even if later ones are also
                // missing.
                break missingId;
            }

            // 查找平均时长指标卡片容器
            id = R.id.cardAvgDuration;
            LinearLayout cardAvgDuration = ViewBindings.findChildViewById(rootView, id);
            if (cardAvgDuration == null) {
                break missingId;
            }

            // 查找监控天数指标卡片容器
            id = R.id.cardMonitorDays;
            LinearLayout cardMonitorDays = ViewBindings.findChildViewById(rootView, id);
            if (cardMonitorDays == null) {
                break missingId;
            }

            // 查找主要干扰声指标卡片容器
            id = R.id.cardTopSound;
            LinearLayout cardTopSound = ViewBindings.findChildViewById(rootView, id);
            if (cardTopSound == null) {
                break missingId;
            }

            // 查找柱状图图表组件
            id = R.id.chartBar;
            // The generic lookup result is assigned straight to BarChart. If the view with this ID
            // is some other class, the implied cast fails here with ClassCastException rather than
            // reaching the null check.
            BarChart chartBar = ViewBindings.findChildViewById(rootView, id);
            if (chartBar == null) {
                break missingId;
            }

            // 查找折线图图表组件
            id = R.id.chartDuration;
            // Same pattern for the line chart. Each chart is a distinct MPAndroidChart type, so
            // swapping chart kinds in the layout requires changing both this local type and the
            // matching field.
            LineChart chartDuration = ViewBindings.findChildViewById(rootView, id);
            if (chartDuration == null) {
                break missingId;
            }

            // 查找饼状图图表组件
            id = R.id.chartPie;
            PieChart chartPie = ViewBindings.findChildViewById(rootView, id);
            if (chartPie == null) {
                break missingId;
            }

            // 查找下一周切换按钮
            id = R.id.ivTrendNextWeek;
            // The next-week arrow is looked up before the previous-week one, so if both are absent
            // the reported name is ivTrendNextWeek.
            ImageView ivTrendNextWeek = ViewBindings.findChildViewById(rootView, id);
            if (ivTrendNextWeek == null) {
                break missingId;
            }

            // 查找上一周切换按钮
            id = R.id.ivTrendPrevWeek;
            ImageView ivTrendPrevWeek = ViewBindings.findChildViewById(rootView, id);
            if (ivTrendPrevWeek == null) {
                break missingId;
            }

            // 查找柱状图图例容器
            id = R.id.layoutBarLegend;
            LinearLayout layoutBarLegend = ViewBindings.findChildViewById(rootView, id);
            if (layoutBarLegend == null) {
                break missingId;
            }

            // 查找图表提示框容器
            id = R.id.layoutChartTooltip;
            // Looked up as FrameLayout to match the field type. A layout that declares this ID on
            // a LinearLayout would throw ClassCastException here instead of the missing-view
            // error.
            FrameLayout layoutChartTooltip = ViewBindings.findChildViewById(rootView, id);
            if (layoutChartTooltip == null) {
                break missingId;
            }

            // 查找对比模式指示器容器
            id = R.id.layoutCompareMode;
            LinearLayout layoutCompareMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutCompareMode == null) {
                break missingId;
            }

            // 查找数据洞察提示容器
            id = R.id.layoutInsights;
            LinearLayout layoutInsights = ViewBindings.findChildViewById(rootView, id);
            if (layoutInsights == null) {
                break missingId;
            }

            // 查找趋势分析内容区域容器
            id = R.id.layoutTrendContent;
            // The content container and the empty-state container are both required. A layout that
            // omits either one cannot be bound, even if the caller only ever shows one of them.
            LinearLayout layoutTrendContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrendContent == null) {
                break missingId;
            }

            // 查找空状态界面容器
            id = R.id.layoutTrendEmpty;
            LinearLayout layoutTrendEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrendEmpty == null) {
                break missingId;
            }

            // 查找柱状图副标题文本
            id = R.id.tvBarChartSub;
            TextView tvBarChartSub = ViewBindings.findChildViewById(rootView, id);
            if (tvBarChartSub == null) {
                break missingId;
            }

            // 查找柱状图警告文本
            id = R.id.tvBarChartWarning;
            TextView tvBarChartWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvBarChartWarning == null) {
                break missingId;
            }

            // 查找图表提示框文本
            id = R.id.tvChartTooltip;
            TextView tvChartTooltip = ViewBindings.findChildViewById(rootView, id);
            if (tvChartTooltip == null) {
                break missingId;
            }

            // 查找上周标签文本
            id = R.id.tvCompareLastWeek;
            // The three comparison labels are looked up last week, this week, then two weeks ago.
            // That is the order in which a missing one would be reported, not their on-screen
            // order.
            TextView tvCompareLastWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareLastWeek == null) {
                break missingId;
            }

            // 查找本周标签文本
            id = R.id.tvCompareThisWeek;
            TextView tvCompareThisWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareThisWeek == null) {
                break missingId;
            }

            // 查找两周前标签文本
            id = R.id.tvCompareTwoWeeksAgo;
            TextView tvCompareTwoWeeksAgo = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareTwoWeeksAgo == null) {
                break missingId;
            }

            // 查找折线图副标题文本
            id = R.id.tvDurationChartSub;
            TextView tvDurationChartSub = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationChartSub == null) {
                break missingId;
            }

            // 查找平均分贝数值文本
            id = R.id.tvMetricAvgDb;
            // From here the metric value and trend texts alternate. Each is checked on its own, so
            // a layout that keeps tvMetricAvgDb but drops tvMetricAvgDbTrend still fails binding,
            // on the trend ID.
            TextView tvMetricAvgDb = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricAvgDb == null) {
                break missingId;
            }

            // 查找平均分贝趋势文本
            id = R.id.tvMetricAvgDbTrend;
            TextView tvMetricAvgDbTrend = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricAvgDbTrend == null) {
                break missingId;
            }

            // 查找平均时长数值文本
            id = R.id.tvMetricAvgDuration;
            TextView tvMetricAvgDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricAvgDuration == null) {
                break missingId;
            }

            // 查找平均时长趋势文本
            id = R.id.tvMetricAvgDurationTrend;
            TextView tvMetricAvgDurationTrend = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricAvgDurationTrend == null) {
                break missingId;
            }

            // 查找监控天数数值文本
            id = R.id.tvMetricDays;
            // Example of the reporting order: if both tvMetricDays and tvMetricTopSound are
            // absent, id becomes R.id.tvMetricDays, this check breaks, and tvMetricTopSound is
            // never tried.
            TextView tvMetricDays = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricDays == null) {
                break missingId;
            }

            // 查找监控天数变化文本
            id = R.id.tvMetricDaysTrend;
            TextView tvMetricDaysTrend = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricDaysTrend == null) {
                break missingId;
            }

            // 查找主要干扰声源文本
            id = R.id.tvMetricTopSound;
            TextView tvMetricTopSound = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricTopSound == null) {
                break missingId;
            }

            // 查找干扰占比文本
            id = R.id.tvMetricTopSoundPct;
            // The percentage text is required separately from the top-sound text above it. Both
            // must exist for binding to succeed.
            TextView tvMetricTopSoundPct = ViewBindings.findChildViewById(rootView, id);
            if (tvMetricTopSoundPct == null) {
                break missingId;
            }

            // 查找饼状图副标题文本
            id = R.id.tvPieChartSub;
            TextView tvPieChartSub = ViewBindings.findChildViewById(rootView, id);
            if (tvPieChartSub == null) {
                break missingId;
            }

            // 查找示例数据提示文本
            id = R.id.tvSampleDataHint;
            // The sample-data hint is required like every other view. Its visibility is not
            // touched here, so it appears as the layout declares until a caller changes it.
            TextView tvSampleDataHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSampleDataHint == null) {
                break missingId;
            }

            // 查找周时间范围文本
            id = R.id.tvTrendWeekRange;
            // After this final lookup, the constructor call casts rootView to NestedScrollView. A
            // root of any other class throws ClassCastException there, even though every child was
            // found.
            TextView tvTrendWeekRange = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendWeekRange == null) {
                break missingId;
            }

            // 所有视图查找成功，创建并返回 ViewBinding 实例
            return new FragmentSleepTrendBinding((NestedScrollView) rootView,
                    cardAvgDb, cardAvgDuration, cardMonitorDays, cardTopSound,
                    chartBar, chartDuration, chartPie,
                    ivTrendNextWeek, ivTrendPrevWeek,
                    layoutBarLegend, layoutChartTooltip, layoutCompareMode, layoutInsights,
                    layoutTrendContent, layoutTrendEmpty,
                    tvBarChartSub, tvBarChartWarning, tvChartTooltip,
                    tvCompareLastWeek, tvCompareThisWeek, tvCompareTwoWeeksAgo,
                    tvDurationChartSub,
                    tvMetricAvgDb, tvMetricAvgDbTrend,
                    tvMetricAvgDuration, tvMetricAvgDurationTrend,
                    tvMetricDays, tvMetricDaysTrend,
                    tvMetricTopSound, tvMetricTopSoundPct,
                    tvPieChartSub, tvSampleDataHint, tvTrendWeekRange);
        }
        // Reached only through a break, since the success path returns inside the labeled block.
        // id therefore holds the ID whose lookup returned null. Example: if tvChartTooltip is
        // absent, the lookups through tvBarChartWarning succeed, id is set to R.id.tvChartTooltip,
        // the null check breaks, and getResourceName gives its package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException is used, so neither bind nor the inflate overloads
        // need a throws clause. The message carries the resource name rather than the raw integer,
        // so the missing view can be found in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
