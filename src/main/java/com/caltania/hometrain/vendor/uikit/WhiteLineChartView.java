/*
 * Shows a line chart whose X axis is elapsed time in milliseconds, labelled mm:ss. It pages
 * forward as samples arrive, and it can render itself to a PNG file. onFinishInflate sets up the
 * axes and creates mData; addEntry and addLine return early until mData exists. Incoming samples
 * go to the data set at index size, which addLine(dataSet, index, size) sets. initByTime(int)
 * stores a length in minutes. save() turns that length into axis range, label count and forced
 * view width through resetCanvas and onMeasure, then writes the bitmap after the next layout pass.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class WhiteLineChartView extends LineChart {

    private Context mContext;
    /**
     * Number of X labels; it is forced as an exact count, so with 6 labels over a 60000 ms page
     * they fall every 12 seconds.
     */
    public int XAXIS_LABEL_COUNT = 6;
    /**
     * Top of the left axis; addEntry clamps values above 100 to 105, so they stay under this
     * default of 110.
     */
    private float yMaxValue = 110;
    /**
     * Length in minutes, read only by resetCanvas.
     */
    private int time;
    /**
     * Width of one X page in milliseconds; 60 * 1000 is one minute.
     */
    private float perPageWidth = 60 * 1000;
    /**
     * Number of pages passed so far; the axis maximum is perPageWidth * currentPage.
     */
    private float currentPage = 0;
    private Entry latestEntry;
    private int paintColor = Color.LTGRAY;
    /**
     * Index of the data set that addEntry(x, y) and removeEntries work on.
     */
    private int size = 1;
    LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;
    /**
     * Forced measured width in pixels; -1 means onMeasure uses its default sizing.
     */
    private int withSize = -1;
    private boolean addLimitLine = true;

    public WhiteLineChartView(Context context) {
        this(context,null);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void initByTime(double time) {

    }

    public int getSize() {
        return size;
    }

    public void setMode(LineDataSet.Mode mode) {
        this.mode = mode;
    }

    /**
     * Expects the parent to be a ConstraintLayout with at least two children; it hides the second
     * one. It also removes the limit line before applying the new maximum.
     */
    public void setyMaxValue(float yMaxValue){
        ((ConstraintLayout) getParent()).getChildAt(1).setVisibility(GONE);
        addLimitLine = false;
        mAxisLeft.removeAllLimitLines();
        this.yMaxValue = yMaxValue;
        mAxisLeft.setAxisMaximum(yMaxValue);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setDrawGridBackground(false);
        setDrawBorders(true);
        setBorderColor(Color.WHITE);
        setDoubleTapToZoomEnabled(false);
        setScaleEnabled(false);

        mAxisLeft.setEnabled(true);
        mAxisLeft.setTextColor(paintColor);
        mAxisLeft.setAxisLineColor(paintColor);


        mAxisRight.setEnabled(false);
        mAxisLeft.enableGridDashedLine(10f, 10f, 10f);
        mAxisLeft.setAxisMaximum(yMaxValue);
        // The minimum of -10 leaves room below a zero value so the line does not sit on the bottom
        // border.
        mAxisLeft.setAxisMinimum(-10);

        if (addLimitLine) {
            // The label is the float as text, so the default reads "110.0".
            LimitLine limitLine = new LimitLine(yMaxValue, String.valueOf(yMaxValue));
            limitLine.setLineColor(paintColor);
            limitLine.setLineWidth(0f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            mAxisLeft.addLimitLine(limitLine);
        }

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGridColor(paintColor);
        mXAxis.setTextColor(paintColor);
        mXAxis.setAxisLineColor(paintColor);
        mXAxis.enableGridDashedLine(10f, 10f, 10f);
        mXAxis.setAxisMaximum(perPageWidth);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setLabelCount(XAXIS_LABEL_COUNT, true);

        // Turns milliseconds into minutes and seconds. For example, 75000 gives 75 seconds, which
        // is "01:15". The cast applies to the ceiling before the integer division, so 1999.5
        // becomes 2000 and then 2 seconds.
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int seconds = (int) Math.ceil(value) / 1000;
                int minute = seconds / 60;
                int sec = seconds % 60;
                return String.format("%02d" + ":" + "%02d", minute, sec);
            }
        });

        // Equal minimum and maximum make one page fill the view with no zooming.
        setVisibleXRange(perPageWidth, perPageWidth);

        mDescription.setEnabled(false);
        mLegend.setEnabled(false);
        mData = new LineData();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Used when a measure spec leaves the size open; it is 50dp converted to pixels.
        int defaultDimension = (int) Utils.convertDpToPixel(50f);
        if (withSize < 0) {
            setMeasuredDimension(Math.max(getSuggestedMinimumWidth(),
                    resolveSize(defaultDimension, widthMeasureSpec)), Math.max(getSuggestedMinimumHeight(),
                    resolveSize(defaultDimension, heightMeasureSpec)));
        } else {
            // After resetCanvas the width ignores the spec, so the view can be several screens
            // wide.
            setMeasuredDimension(withSize, Math.max(getSuggestedMinimumHeight(),
                    resolveSize(defaultDimension, heightMeasureSpec)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * On subscription, a one-shot global layout listener is registered before resetCanvas calls
     * requestLayout. The file is therefore written only after the resized layout. The PNG goes to
     * the app's external Pictures/Train folder under a random 10-character name, and the path is
     * emitted. Errors reach subscribers as an emitted empty string through onErrorResumeNext.
     */
    public Observable<String> save() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                WhiteLineChartView.this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LogUtil.m("onGlobalLayout");
                        String filename = StringUtil.getRandomStrings(10);

                        String parentPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Train/";
                        File parent = new File(parentPath);
                        if (!parent.exists()) parent.mkdirs();
                        String path = parentPath + filename + ".png";

                        boolean success = saveToPath(path);
                        if (success) {
                            emitter.onNext(path);
                        } else {
                            emitter.onError(new RuntimeException("saveToGallery fail"));
                        }
                        // Removing the listener keeps later layout passes from writing more files.
                        WhiteLineChartView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        emitter.onComplete();

                    }
                });
                resetCanvas();
            }
        }).onErrorResumeNext(Observable.just(""));
    }


    public boolean saveToPath(String filepath) {
        // getChartBitmap renders the current chart; PNG is lossless, so the quality value 40 has
        // no effect. Any exception while writing returns false.
        Bitmap b = getChartBitmap();

        try {
            FileOutputStream out = new FileOutputStream(filepath);
            b.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts time in minutes into one page covering the whole run. For 12 minutes: 13 labels
     * (one per minute), 720000 ms, and nowScreen 12 / 5 = 2, so the view is two screens wide. At 5
     * minutes or less there are 6 labels and one screen width. requestLayout makes onMeasure apply
     * withSize.
     */
    private void resetCanvas() {
        if (time > 5) {
            XAXIS_LABEL_COUNT = time + 1;
            int nowScreen = time / 5;
            perPageWidth = time * 60 * 1000f;
            withSize = getResources().getDisplayMetrics().widthPixels * nowScreen;
        } else {
            XAXIS_LABEL_COUNT = 6;
            perPageWidth = time * 60 * 1000f;
            withSize = getResources().getDisplayMetrics().widthPixels;
        }
        mXAxis.setAxisMaximum(perPageWidth);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setLabelCount(XAXIS_LABEL_COUNT, true);
        setVisibleXRange(perPageWidth, perPageWidth);
        notifyDataSetChanged();
        requestLayout();
    }

    public void initByTime(int time) {
        this.time = time;
    }

    public void addEntry(float x, float y) {
        addEntry(x, y, size);
    }

    /**
     * A new set from createDataSet is appended at the end, so it lands at index size only when
     * exactly size sets already exist. The view moves forward by at most one page per call. With
     * pages of 60000, x = 1 moves page 0 to 1 (maximum 60000), and x = 60001 moves to page 2.
     */
    public void addEntry(float x, float y, int size) {
        if (mData == null) return;

        if (mData.getDataSetByIndex(size) == null) {
            LineDataSet dataSet = createDataSet();
            mData.addDataSet(dataSet);
        }

        // Values above 100 are drawn at 105, between 100 and the default 110 top.
        if (y > 100) y = 105;
        latestEntry = new Entry(x, y);
        mData.addEntry(latestEntry, size);
        mData.notifyDataChanged();

        if (x > perPageWidth * currentPage) {
            currentPage++;
            mXAxis.setAxisMaximum(perPageWidth * currentPage);
        }
        notifyDataSetChanged();
        setVisibleXRange(perPageWidth, perPageWidth);
        moveViewToX(perPageWidth * (currentPage));

    }

    /**
     * Returns 0 until the first addEntry.
     */
    public float getLatestX() {
        if (latestEntry != null) {
            return latestEntry.getX();
        } else {
            return 0;
        }
    }

    /**
     * size is the number of lines to be added and index is this line's position. After the last
     * one (index size - 1), a live set seeded with (0, 0) is appended. If those lines were the
     * only sets, it sits at index size, where addEntry(x, y) writes.
     */
    public void addLine(ILineDataSet dataSet, int index, int size) {
        if (mData == null) return;
        if (dataSet != null) {
            this.size = size;
            mData.addDataSet(dataSet);
            if (size - 1 == index) {
                ILineDataSet dataSet1 = createDataSet();
                dataSet1.addEntry(new Entry(0, 0));
                mData.addDataSet(dataSet1);
            }
            LogUtil.m(dataSet.toString());
            notifyDataSetChanged();
            invalidate();
        }
    }

    public void addLine(ILineDataSet dataSet) {
        if (mData == null) return;
        if (dataSet != null) {
            mData.addDataSet(dataSet);
            LogUtil.m(dataSet.toString());
            notifyDataSetChanged();
            invalidate();
        }
    }

    private LineDataSet createDataSet() {
        // The colour is read when the set is created, and so is mode; setMode only affects sets
        // created afterwards.
        int setColor = getResources().getColor(R.color.colorAccent);
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(setColor);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setFillColor(setColor);
        set.setHighlightEnabled(false);
        set.setHighLightColor(setColor);
        set.setDrawValues(false);
        set.setMode(mode);
        return set;
    }

    /**
     * Expects mData to hold a set at index size. That set is cleared and reseeded with (0, 0), and
     * the view returns to page 0 at x = 0.
     */
    public void removeEntries() {
        currentPage = 0;
        List<ILineDataSet> dataSets = mData.getDataSets();
        if (dataSets != null && dataSets.size() > 0) {
            ILineDataSet iLineDataSet = dataSets.get(size);
            iLineDataSet.clear();
            iLineDataSet.addEntry(new Entry(0, 0));
            setVisibleXRange(perPageWidth, perPageWidth);
            moveViewToX(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 until the first addEntry; clamped values read back as 105.
     */
    public float getLatestY() {
        if (latestEntry != null) {
            return latestEntry.getY();
        } else {
            return 0;
        }
    }
}
