/*
 * Interpolates PathPoint values: the end point's operation picks a cubic curve, quadratic curve or
 * straight line from the start coordinates to the end, or an immediate jump to the end.
 */
package com.lanrania.module_custom.widget.animatorpath

import android.animation.TypeEvaluator

/**
 * @Description: 自定义类型转换器
 */
class PathEvaluator : TypeEvaluator<PathPoint> {

    /**
     * Control points are read from endValue only; startValue supplies just the start coordinates.
     * At fraction 0.5 the cubic weights are 0.125, 0.375, 0.375 and 0.125.
     */
    override fun evaluate(fraction: Float, startValue: PathPoint, endValue: PathPoint): PathPoint {
        var x = 0f
        var y = 0f
        // mOperation: 3 三阶贝塞尔曲线, 2 二阶贝塞尔曲线, 1 直线, 其他 不移动
        if (endValue.mOperation == PathPoint.CURVE) {
            val oneMinusT = 1 - fraction
            x = oneMinusT * oneMinusT * oneMinusT * startValue.mX +
                    3 * oneMinusT * oneMinusT * fraction * endValue.mContorl0X +
                    3 * oneMinusT * fraction * fraction * endValue.mContorl1X +
                    fraction * fraction * fraction * endValue.mX
            y = oneMinusT * oneMinusT * oneMinusT * startValue.mY +
                    3 * oneMinusT * oneMinusT * fraction * endValue.mContorl0Y +
                    3 * oneMinusT * fraction * fraction * endValue.mContorl1Y +
                    fraction * fraction * fraction * endValue.mY
        } else if (endValue.mOperation == PathPoint.QUAD) {
            // At fraction 0.5 the quadratic weights are 0.25, 0.5 and 0.25 for start, control 0
            // and end.
            val oneMinusT = 1 - fraction
            x = oneMinusT * oneMinusT * startValue.mX +
                    2 * oneMinusT * fraction * endValue.mContorl0X +
                    fraction * fraction * endValue.mX
            y = oneMinusT * oneMinusT * startValue.mY +
                    2 * oneMinusT * fraction * endValue.mContorl0Y +
                    fraction * fraction * endValue.mY
        } else if (endValue.mOperation == 1) {
            //以上两种均为曲线
            //以下分别表示直线和不移动
            x = startValue.mX + (endValue.mX - startValue.mX) * fraction
            y = startValue.mY + fraction * (endValue.mY - startValue.mY)
        } else {
            // Ignores fraction, so the value sits at the end point for the whole segment.
            x = endValue.mX
            y = endValue.mY
        }

        return PathPoint.moveTo(x, y)
    }

}
