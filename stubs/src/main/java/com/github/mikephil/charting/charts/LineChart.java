// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.Locale;

/**
 * Draws the data sets of mData as lines over a grid, against the left Y axis and the X axis.
 * An axis runs from its set minimum/maximum, or else from the data's. The X axis shows at most
 * the visible range (setVisibleXRange's maximum), starting at the X that moveViewToX gave, kept
 * inside the axis. Nothing is drawn while mData is null. There is no touch handling, zoom,
 * legend, description or right axis drawing.
 */
public class LineChart extends View {

    protected LineData mData;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();

    /**
     * This starts as true here, while the library's chart keeps the grid background off until
     * setDrawGridBackground(true); the fill colour 240,240,240 is the library's default.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float extraBottomOffset;
    private float visibleXRange;
    private float viewLeftX;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();

    /**
     * Only this constructor exists here; the library's LineChart also has (Context) and (Context,
     * AttributeSet) constructors.
     */
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /**
     * Extra space under the X labels, in dp.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /**
     * This chart has no touch handling, so there is nothing to switch off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * This chart has no touch handling, so there is nothing to switch off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Shows at most maxXRange of the X axis; without zoom the minimum needs no handling.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRange = maxXRange;
    }

    /**
     * Makes xValue the left edge of the view, as far as the axis allows.
     */
    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        postInvalidate();
    }

    /**
     * Removes all data sets.
     */
    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
            mData.notifyDataChanged();
        }
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        postInvalidate();
    }

    /**
     * The chart as it is drawn now, over the view's background (or white).
     */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library writes its no-data text in the view; this stub leaves it blank.
        if (mData == null) return;
        boolean hasEntries = false;
        for (ILineDataSet set : mData.getDataSets()) {
            hasEntries |= set.getEntryCount() > 0;
        }

        // The library's Y axis adds 10% of the data range above and below unless a bound is set;
        // here data from 2 to 8 puts 2 and 8 at the edges, not 1.4 and 8.6.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum()
                : hasEntries ? mData.getYMin() : 0f;
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum()
                : hasEntries ? mData.getYMax() : 1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum()
                : hasEntries ? mData.getXMin() : 0f;
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum()
                : hasEntries ? mData.getXMax() : 1f;
        if (xMax <= xMin) xMax = xMin + 1f;
        float range = xMax - xMin;
        if (visibleXRange > 0 && visibleXRange < range) range = visibleXRange;
        float left = Math.max(xMin, Math.min(viewLeftX, xMax - range));

        float gap = Utils.convertDpToPixel(4f);
        float textHeight = textPaint.getFontSpacing();
        float yLabelWidth = 0;
        if (mAxisLeft.isEnabled()) {
            for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
                String label = label(mAxisLeft, value(yMin, yMax, i, mAxisLeft.getLabelCount()));
                yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(label));
            }
        }
        content.set(getPaddingLeft() + yLabelWidth + 2 * gap,
                getPaddingTop() + textHeight + 2 * gap,
                getWidth() - getPaddingRight() - 4 * gap,
                getHeight() - getPaddingBottom() - Utils.convertDpToPixel(extraBottomOffset)
                        - (mXAxis.isEnabled() ? textHeight + gap : gap));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0f);
        if (mXAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(mXAxis.getTextColor());
            int count = mXAxis.getLabelCount();
            for (int i = 0; i < count; i++) {
                float v = value(left, left + range, i, count);
                float px = content.left + (v - left) / range * content.width();
                drawGridLine(canvas, mXAxis, px, content.top, px, content.bottom);
                // The library puts X labels at the top unless the position is set to BOTTOM; this
                // stub always draws them under the chart.
                canvas.drawText(label(mXAxis, v), px, content.bottom + gap + textHeight
                        - textPaint.descent(), textPaint);
            }
            paint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (mAxisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(mAxisLeft.getTextColor());
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float v = value(yMin, yMax, i, count);
                float py = content.bottom - (v - yMin) / (yMax - yMin) * content.height();
                drawGridLine(canvas, mAxisLeft, content.left, py, content.right, py);
                canvas.drawText(label(mAxisLeft, v), content.left - gap,
                        py + textHeight / 2 - textPaint.descent(), textPaint);
            }
            paint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }

        canvas.save();
        canvas.clipRect(content);
        // Each set is drawn as a bare line, without the entry circles and value text that the
        // library's line data sets draw by default, and any mode but STEPPED gives straight
        // segments.
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            path.reset();
            float prevY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = content.left + (e.getX() - left) / range * content.width();
                float py = content.bottom - (e.getY() - yMin) / (yMax - yMin) * content.height();
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    if (set.getMode() == LineDataSet.Mode.STEPPED) {
                        path.lineTo(px, prevY);
                    }
                    path.lineTo(px, py);
                }
                prevY = py;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }
        canvas.restore();

        if (mAxisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (LimitLine limitLine : mAxisLeft.getLimitLines()) {
                if (!limitLine.isEnabled()) continue;
                float py = content.bottom
                        - (limitLine.getLimit() - yMin) / (yMax - yMin) * content.height();
                if (py < content.top || py > content.bottom) continue;
                paint.setColor(limitLine.getLineColor());
                paint.setStrokeWidth(Utils.convertDpToPixel(limitLine.getLineWidth()));
                canvas.drawLine(content.left, py, content.right, py, paint);
                if (limitLine.getLabel() != null) {
                    textPaint.setColor(limitLine.getTextColor());
                    canvas.drawText(limitLine.getLabel(), content.left + gap,
                            py - gap - textPaint.descent(), textPaint);
                }
            }
        }

        if (drawBorders) {
            paint.setColor(borderColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawRect(content, paint);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private static float value(float min, float max, int index, int count) {
        return min + (max - min) * index / (count - 1);
    }

    private static String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        // Without a formatter the library picks decimals from the label interval; here a whole
        // value gets none and any other one, so 3.0 gives "3" and 2.5 gives "2.5".
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
