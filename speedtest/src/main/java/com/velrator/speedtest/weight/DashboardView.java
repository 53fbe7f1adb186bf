/*
 * Draws a speed gauge: a 240° track arc from 150° clockwise to 30°, a progress arc with a glowing
 * end dot, a row of lit or dim ticks, a needle, and centred texts for the formatted value,
 * upload/download label, header and today's date. onMeasure must run before onDraw because it
 * fixes the padding, centre, radius, arc bounds and tick and needle offsets that drawing reads.
 * angleForCredit maps creditValue onto the sweep, and that angle drives the arc length, dot
 * position, tick lighting and needle rotation. Setters change the value, header or upload flag and
 * request a redraw.
 */
package com.velrator.speedtest.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.CreditConverter;

import res.R;

/**
 *  自定义仪表盘
 */

public class DashboardView extends View {
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 用于绘制底部圆弧和积分圆弧的边界
     */
    public RectF arcBounds;
    /**
     * 用于测量刻度数字尺寸
     */
    public Rect textBounds;
    /**
     * 指针路径
     */
    public Path needlePath;
    /**
     * 起始角度 150 度
     */
    public int startAngle = 150;
    /**
     * 扇形弧度
     */
    public int sweepAngle = 240;
    /**
     * 最小值
     */
    public int minValue = 0;
    /**
     * 最大值
     */
    public int maxValue = 100 << 10;
    /**
     * 头部文字
     */
    public String headerText = "WIFI";
    /**
     * 积分值
     */
    public int creditValue = 0;
    /**
     * 更新上传状态
     */
    public boolean upLoad = false;
    /**
     * 积分指示器尺寸（像素）
     */
    public int indicatorSize;
    /**
     * 弧线粗细（像素）
     */
    public int arcStrokeWidth;
    /**
     * 指针偏移量（像素）
     */
    public float needleOffset;
    /**
     * 刻度线偏移量（像素）
     */
    public float tickRadius;
    /**
     * 视图中心点X坐标
     */
    public float centerX;
    /**
     * 视图中心点Y坐标
     */
    public float centerY;
    /**
     * 内边距
     */
    public int padding;
    /**
     * 半径
     */
    public int radius;
    /**
     * 颜色数组
     */
    public int[] colors;
    /**
     * 日期格式
     */
    public SimpleDateFormat dateFormat;
    /**
     * 上下文引用
     */
    public Context context;

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private String getLoadTypeText() {
        // The label below the header switches between the upload and download strings by this
        // flag.
        return upLoad ? context.getString(R.string.upload) : context.getString(R.string.download);
    }

    public int getCreditValue() {
        return creditValue;
    }

    public String getFormatTimeStr() {
        // The formatter is created on first use and then reused on every redraw.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return String.format(dateFormat.format(new Date()));
    }

    public String getmHeaderText() {
        return headerText;
    }

    public final void initView() {
        indicatorSize = dpToPx(10);
        arcStrokeWidth = 14;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setColor(R.color.color_accent);
        arcBounds = new RectF();
        textBounds = new Rect();
        needlePath = new Path();
        colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.color_low),
                ContextCompat.getColor(getContext(), R.color.color_mid_low),
                ContextCompat.getColor(getContext(), R.color.color_mid),
                ContextCompat.getColor(getContext(), R.color.color_mid_high),
                ContextCompat.getColor(getContext(), R.color.color_track),
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 统一设置内边距
        padding = Math.max(
                Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom())
        );
        setPadding(padding, padding, padding, padding);
        // tickRadius places the ticks just inside the arc, and needleOffset sits a stroke width
        // and 4dp further in.
        tickRadius = padding + indicatorSize / 2f + dpToPx(8);
        needleOffset = tickRadius + arcStrokeWidth + dpToPx(4);
        // The width is 220dp unless the parent's spec dictates otherwise; the height is 50dp
        // shorter, which trims the bottom, where the arc has its 120° gap.
        int size = View.resolveSize(dpToPx(220), widthMeasureSpec);
        radius = (size - padding * 2) / 2;
        setMeasuredDimension(size, size - dpToPx(50));
        // 更新中心坐标
        centerX = centerY = getMeasuredWidth() / 2f;
        // The arc square is inset by half the dot size, so the dot drawn on the arc fits inside
        // the view.
        arcBounds.set(
                padding + indicatorSize / 2f,
                padding + indicatorSize / 2f,
                getMeasuredWidth() - padding - indicatorSize / 2f,
                getMeasuredWidth() - padding - indicatorSize / 2f
        );
        // 预计算刻度数字尺寸
        paint.setTextSize(spToPx(10));
        paint.getTextBounds("0", 0, 1, textBounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制底部圆弧
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_track));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcStrokeWidth);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // 绘制积分弧度
        paint.setAlpha(255);
        paint.setShader(createArcGradient());
        canvas.drawArc(arcBounds, startAngle, angleForCredit(creditValue), false, paint);

        // 绘制积分指示器（位于积分弧度末端）
        float[] indicatorPoint = pointOnCircle(
                radius - indicatorSize / 2f,
                startAngle + angleForCredit(creditValue)
        );
        // 创建高光效果
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(createHighlightGradient(indicatorPoint[0], indicatorPoint[1]));
        canvas.drawCircle(indicatorPoint[0], indicatorPoint[1], indicatorSize / 2f, paint);

        // 绘制刻度 计算当前积分所点亮的刻度
        int tickCount = ((maxValue - minValue) / 2) / 10;
        float tickSpacing = sweepAngle / ((maxValue - minValue) / 10f);
        float currentAngle = angleForCredit(creditValue);
        // 绘制左半区刻度
        float tickAngle = sweepAngle / 2f;
        paint.setShader(null);
        paint.setAlpha(currentAngle >= tickAngle ? 200 : 80);
        canvas.save();
        canvas.drawLine(centerX, padding + tickRadius, centerX, padding + tickRadius - 1, paint);
        for (int i = 0; i < tickCount; i++) {
            // The canvas is rotated around the centre and the same short line is redrawn, so each
            // tick needs no trigonometry.
            canvas.rotate(-tickSpacing, centerX, centerY);
            tickAngle -= tickSpacing;
            paint.setAlpha(currentAngle >= tickAngle ? 200 : 80);
            canvas.drawLine(centerX, padding + tickRadius, centerX, padding + tickRadius - 1, paint);
        }
        canvas.restore();
        // 绘制右半区刻度
        tickAngle = sweepAngle / 2f;
        canvas.save();
        for (int i = 0; i < tickCount; i++) {
            canvas.rotate(tickSpacing, centerX, centerY);
            tickAngle += tickSpacing;
            paint.setAlpha(currentAngle >= tickAngle ? 200 : 80);
            canvas.drawLine(centerX, padding + tickRadius, centerX, padding + tickRadius - 1, paint);
        }
        canvas.restore();

        // 绘制积分指针
        canvas.save();
        // Subtracting half the sweep turns the top-pointing needle: 0 gives -120° (arc start),
        // 51200 gives 0° (top), 102400 gives +120° (arc end).
        canvas.rotate(angleForCredit(creditValue) - (sweepAngle / 2f), centerX, centerY);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        needlePath.reset();
        // The triangle's tip points outward toward the arc; the small ring below it is drawn in
        // the same rotated frame.
        needlePath.moveTo(centerX, padding + needleOffset);
        needlePath.rLineTo(-dpToPx(2), dpToPx(5));
        needlePath.rLineTo(dpToPx(4), 0);
        needlePath.close();
        canvas.drawPath(needlePath, paint);
        paint.setStrokeWidth(dpToPx(1));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, padding + needleOffset + dpToPx(6) + 1, dpToPx(2), paint);
        canvas.restore();

        // 绘制中心积分值
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(spToPx(35));
        paint.setTextAlign(Paint.Align.CENTER);
        String valueText = String.valueOf(creditValue);
        // The value text sits on the centre baseline, with the type label 40dp above, the header
        // 65dp above and the date 25dp below.
        canvas.drawText(formatCreditValue(), centerX, centerY, paint);
        // 绘制下载类型
        paint.setTextSize(spToPx(14));
        canvas.drawText(getLoadTypeText(), centerX, centerY - dpToPx(40), paint);
        // 绘制头部描述文字
        paint.setAlpha(160);
        paint.setTextSize(spToPx(20));
        canvas.drawText(headerText, centerX, centerY - dpToPx(65), paint);
        // 绘制时间
        paint.setAlpha(160);
        paint.setTextSize(spToPx(9));
        canvas.drawText(getFormatTimeStr(), centerX, centerY + dpToPx(25), paint);

    }

    /**
     * dp 转 px（根据屏幕密度）
     */
    public final int dpToPx(int dp) {
        // The cast truncates, so at density 2.75, 10dp gives 27.5 and becomes 27px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * sp 转 px
     */
    public final int spToPx(int dp) {
        // The scaled (font) density is used, so text sizes follow the user's font scale setting.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * 根据角度计算圆周上的坐标
     */
    public final float[] pointOnCircle(float radius, float angleInDegrees) {
        float[] coords = new float[2];
        double angleInRadians = Math.toRadians(angleInDegrees);

        // Each branch works out the same screen-space point (cx + r·cos a, cy + r·sin a), with y
        // pointing down; for example, 150° gives x = cx - r·cos30°, y = cy + r·sin30°, which is
        // lower left.
        if (angleInDegrees < 90) {
            coords[0] = (float) (centerX + radius * Math.cos(angleInRadians));
            coords[1] = (float) (centerY + radius * Math.sin(angleInRadians));
        } else if (angleInDegrees == 90) {
            coords[0] = centerX;
            coords[1] = centerY + radius;
        } else if (angleInDegrees > 90 && angleInDegrees < 180) {
            double angleInRadians2 = (180 - angleInDegrees) * Math.PI / 180;
            coords[0] = (float) (centerX - radius * Math.cos(angleInRadians2));
            coords[1] = (float) (centerY + radius * Math.sin(angleInRadians2));
        } else if (angleInDegrees == 180) {
            coords[0] = centerX - radius;
            coords[1] = centerY;
        } else if (angleInDegrees > 180 && angleInDegrees < 270) {
            double angleInRadians2 = (angleInDegrees - 180) * Math.PI / 180;
            coords[0] = (float) (centerX - radius * Math.cos(angleInRadians2));
            coords[1] = (float) (centerY - radius * Math.sin(angleInRadians2));
        } else if (angleInDegrees == 270) {
            coords[0] = centerX;
            coords[1] = centerY - radius;
        } else {
            // Angles over 360 also land here: 390° gives 360 - 390 = -30, and with cos(-30) =
            // cos30 and -sin(-30) = sin30 the point is the lower-right 30° position.
            double angleInRadians2 = (360 - angleInDegrees) * Math.PI / 180;
            coords[0] = (float) (centerX + radius * Math.cos(angleInRadians2));
            coords[1] = (float) (centerY - radius * Math.sin(angleInRadians2));
        }
        return coords;
    }

    /**
     * 计算积分进度弧度
     */
    public final float angleForCredit(int credits) {
        // The product is int (at most 240 × 102400 = 24576000, within range) before the float
        // scaling; for example, 25600 credits gives 60°.
        return sweepAngle * credits * 1.0f / maxValue;
    }

    /**
     * 创建积分弧度渐变着色器
     */
    public final SweepGradient createArcGradient() {
        // The end position is the progress fraction of a full turn, for example 120° / 360 =
        // 0.333.
        SweepGradient gradient = new SweepGradient(
                centerX, centerY,
                new int[]{
                        getContext().getColor(R.color.color_accent),
                        getContext().getColor(R.color.color_accent),
                }, new float[]{0.0f, angleForCredit(creditValue) / 360f}
        );
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 0° (three o'clock), so rotating it by startAngle - 1 aligns
        // its start just before the arc's start.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        return gradient;
    }

    /**
     * 创建径向高光效果（用于积分指示器）
     */
    public final RadialGradient createHighlightGradient(float x, float y) {
        return new RadialGradient(
                x, y, indicatorSize / 2f,
                new int[]{Color.argb(255, 255, 255, 255), Color.argb(80, 255, 255, 255)},
                new float[]{0.4f, 1f}, Shader.TileMode.CLAMP
        );
    }

    /**
     * 积分值格式化
     */
    public final String formatCreditValue() {
        return CreditConverter.converter.format(creditValue);
    }

    public void setmHeaderText(String headerText) {
        this.headerText = headerText;
        postInvalidate();
    }

    /**
     * 更新积分值并触发重绘
     */
    public void setCreditValue(int credits) {
        // Repeated values and values outside 0..102400 are ignored without a redraw; for example,
        // 200000 leaves the gauge unchanged.
        if (this.creditValue != credits && (credits >= minValue && credits <= maxValue)) {
            this.creditValue = credits;
            // postInvalidate schedules the redraw, so these setters can also be called from
            // threads other than the UI thread.
            postInvalidate();
        }
    }

    /**
     * 更新上传状态并触发重绘
     */
    public void setUpdaLoad(boolean update) {
        this.upLoad = update;
        postInvalidate();
    }
}
