/*
 * Describes one point of an animation path, along with how the segment ending at that point is
 * traced. The private constructor makes the three factories the only way to build one. moveTo
 * stores just the point, quadTo adds one control point and curveTo adds two; unused control
 * coordinates stay 0.
 */
package com.lanrania.module_custom.widget.animatorpath

/**
 * 路径上的一个点：[PathEvaluator] 按终点的 [mOperation] 决定本段怎样移动。
 * mOperation: 3 三阶贝塞尔曲线, 2 二阶贝塞尔曲线, 1 直线, 0 不移动（直接跳到该点）
 */
class PathPoint private constructor(
    val mOperation: Int,
    val mX: Float,
    val mY: Float,
    val mContorl0X: Float = 0f,
    val mContorl0Y: Float = 0f,
    val mContorl1X: Float = 0f,
    val mContorl1Y: Float = 0f,
) {
    companion object {
        const val MOVE = 0
        const val QUAD = 2
        const val CURVE = 3

        fun moveTo(x: Float, y: Float): PathPoint = PathPoint(MOVE, x, y)

        fun quadTo(c0X: Float, c0Y: Float, x: Float, y: Float): PathPoint =
            PathPoint(QUAD, x, y, c0X, c0Y)

        fun curveTo(c0X: Float, c0Y: Float, c1X: Float, c1Y: Float, x: Float, y: Float): PathPoint =
            PathPoint(CURVE, x, y, c0X, c0Y, c1X, c1Y)
    }
}
