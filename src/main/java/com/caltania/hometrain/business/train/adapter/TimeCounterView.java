/*
 * Shows a countdown clock with a progress wheel, ticking once a second on the main thread through
 * an RxJava interval. The duration, the remaining time and the zero point are Calendar times of
 * day on today's date, so remaining is current minus midnight and elapsed is target minus current.
 * setData sets the duration, start or a continue method begins ticking, and pause stops it while
 * keeping the remaining time. The first tick that finds no time left resets the view. Taps reach a
 * listener as start, pause or continue, chosen from the counting and started flags.
 */
package com.caltania.hometrain.business.train.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.uikit.ProgressWheel;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeCounterView extends ConstraintLayout implements View.OnClickListener {

  /**
   * False until start, a continue method or pause runs, and cleared again by both resets; while
   * false, a click means start rather than continue.
   */
  private boolean hasStarted = false;

  ProgressWheel progressWheel;
  private TextView tvTime;

  /**
   * Holds the set duration as a time of day on today's date, so 00:10:00 means ten minutes.
   */
  private Calendar mTargetCalendar;
  /**
   * Today's midnight, the zero point: remaining time is measured from it and the countdown ends
   * when current reaches it.
   */
  private Calendar mBasicCalendar;
  /**
   * Remaining time as a time of day, counting down from the target by one second per tick.
   */
  private Calendar mCurrentCalendar;
  private SimpleDateFormat mSimpleDateFormat;
  private OnBtnClickListener mOnBtnClickListener;
  private Disposable mTimer;
  private boolean isCounting;
  private OnCounterStopListener mOnCounterStopListener;
  // 暂停时的时间戳(毫秒)
  private long mPauseTimeMillis = 0;
  private long mStartTimeMillis;
  private long beginTime;
  private OnCountingListener mOnCountingListener;
  /**
   * Elapsed milliseconds that map to the wheel's full 360.
   */
  private int max = 380000;

  public TimeCounterView(Context context) {
    this(context, null);
  }

  public TimeCounterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, getInflateView(), this);

    // 初始化目标时间 00:00:00
    mTargetCalendar = Calendar.getInstance();
    mTargetCalendar.set(Calendar.HOUR_OF_DAY, 0);
    mTargetCalendar.set(Calendar.MINUTE, 0);
    mTargetCalendar.set(Calendar.SECOND, 0);

    mBasicCalendar = Calendar.getInstance();
    mBasicCalendar.set(Calendar.HOUR_OF_DAY, 0);
    mBasicCalendar.set(Calendar.MINUTE, 0);
    mBasicCalendar.set(Calendar.SECOND, 0);

    // 当前时间
    mCurrentCalendar = Calendar.getInstance();

    // 初始化格式化日期
    mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // 获取view
    tvTime = findViewById(R.id.timecounter_time);
    progressWheel = findViewById(R.id.progress_wheel);
    Typeface typeface = Typeface.createFromAsset(getContext().getResources().getAssets(), "fonts/impact.ttf");
    tvTime.setTypeface(typeface);
    // 重置
    reset();
  }

  /**
   * 设置按钮点击事件的监听器
   *
   * @param onBtnClickListener 按钮点击事件监听器
   */
  public void setBtnOnClickListener(OnBtnClickListener onBtnClickListener) {
    this.mOnBtnClickListener = onBtnClickListener;
  }

  /**
   * 设置计时器停止的监听器
   *
   * @param onCounterStopListener 计时器停止的监听器
   */
  public void setOnCounterStopListener(OnCounterStopListener onCounterStopListener) {
    this.mOnCounterStopListener = onCounterStopListener;
  }

  public void setOnCountingListener(OnCountingListener listener) {
    this.mOnCountingListener = listener;
  }

  /**
   * Same routing as onClick, for callers without a view: pause while counting, start if never
   * started, otherwise continue. Nothing happens without a listener.
   */
  public void click() {
    if (mOnBtnClickListener == null) {
      return;
    }
    if (isCounting) {
      mOnBtnClickListener.onTimeCounterPauseClick();
    } else {
      if (isStart()) {
        mOnBtnClickListener.onTimeCounterStartClick();
      } else {
        mOnBtnClickListener.onTimeCounterContinueClick();
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (mOnBtnClickListener == null) {
      return;
    }
    if (isCounting) {
      mOnBtnClickListener.onTimeCounterPauseClick();
    } else {
      if (isStart()) {
        mOnBtnClickListener.onTimeCounterStartClick();
      } else {
        mOnBtnClickListener.onTimeCounterContinueClick();
      }
    }
  }

  public boolean isCounting() {
    return isCounting;
  }

  /**
   * 获取开始计时时的时间戳
   *
   * @return 开始计时时的时间戳(毫秒)
   */
  public long getStartTimeMillis() {
    return mStartTimeMillis;
  }

  /**
   * Remaining time is current minus midnight, so 00:07:30 gives 450000.
   */
  public long getLeftTimeMillis() {
    return mCurrentCalendar.getTimeInMillis() - mBasicCalendar.getTimeInMillis();
  }

  /**
   * Elapsed time is target minus current, so a target of 00:10:00 and a current of 00:07:30 give
   * 150000.
   */
  public long getRunTimeMillis() {
    return mTargetCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis();
  }

  /**
   * Returns the target's epoch milliseconds, today's date at the set time, not a bare duration.
   */
  public long getTotalTime() {
    return mTargetCalendar.getTimeInMillis();
  }

  /**
   * 设置时间
   *
   * @param hour   时
   * @param minute 分
   * @param second 秒
   */
  public void setData(int hour, int minute, int second) {
    // 设置目标时间为 hour:minute:second
    mTargetCalendar.set(Calendar.HOUR_OF_DAY, hour);
    mTargetCalendar.set(Calendar.MINUTE, minute);
    mTargetCalendar.set(Calendar.SECOND, second);
    // The countdown restarts from the full duration. Calendar is lenient, so minutes over 59 roll
    // into hours: setData(0, 90, 0) gives 01:30:00.
    mCurrentCalendar.setTime(mTargetCalendar.getTime());
    // Moving the zero point to 01:00 for a moment tests whether the duration is under an hour,
    // choosing mm:ss if so. It is set back to midnight right after, since ticks and
    // getLeftTimeMillis measure from it.
    mBasicCalendar.set(Calendar.HOUR_OF_DAY, 1);
    if (mTargetCalendar.before(mBasicCalendar)) {
      mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
    } else {
      mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    }
    mBasicCalendar.set(Calendar.HOUR_OF_DAY, 0);
    tvTime.setText(mSimpleDateFormat.format(mTargetCalendar.getTime()));
  }

  public void setMax(int max) {
    this.max = max;
  }

  public boolean isStart() {
    return !hasStarted;
  }

  /**
   * Shows the minutes in times as a single-choice dialog with currentIndex checked; picking one
   * dismisses it, sets that many minutes through setData and reports the minutes.
   */
  public void startWithDateSelector(int[] times, int currentIndex, OnCounterTimeSetListener onCounterTimeSetListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    String[] items = new String[times.length];
    for (int i = 0; i < times.length; i++) {
      items[i] = times[i] + " 分钟";
    }
    builder.setSingleChoiceItems(items, currentIndex, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int time = times[which];
        setData(0, time, 0);
        if (onCounterTimeSetListener != null) {
          onCounterTimeSetListener.onCounterTimeSet(time);
        }
      }
    });
    builder.setTitle("选择时间");
    builder.show();
  }

  /**
   * 开始
   */
  public void start() {
    if (isCounting) {
      LogUtil.m("正在计时中，不必重复开始计时");
      return;
    }
    startTimer();
    mStartTimeMillis = System.currentTimeMillis();
    isCounting = true;
    hasStarted = true;
    notifyTime();
  }

  public void continueCounter() {
    if (isCounting) {
      LogUtil.m("正在计时中，不必重复开始计时");
      return;
    }
    startTimer();
    long runTime = mTargetCalendar.getTime().getTime() - mCurrentCalendar.getTime().getTime();
    // Backdates the start by the elapsed run time, so start plus elapsed equals now; 150 s elapsed
    // gives now minus 150000.
    mStartTimeMillis = System.currentTimeMillis() - runTime;
    isCounting = true;
    hasStarted = true;
    notifyTime();
  }

  public void continueBackCounter(int leftTime) {
    if (isCounting) {
      LogUtil.m("正在计时中，不必重复开始计时");
      return;
    }
    startTimer();
    // Remaining time becomes target minus leftTime seconds, so a target of 00:10:00 with leftTime
    // 90 resumes at 00:08:30. The start time is not updated here.
    mCurrentCalendar.setTime(mTargetCalendar.getTime());
    mCurrentCalendar.add(Calendar.SECOND, -leftTime);
    isCounting = true;
    hasStarted = true;
    notifyTime();
  }


  public void pause() {
    pause(false);
  }

  /**
   * 暂停
   */
  public void pause(boolean ignoreCheck) {
    // With ignoreCheck true, the timer is stopped and the pause recorded even when not counting.
    if (!ignoreCheck && !isCounting) {
      LogUtil.m("计时已暂停，不必重复暂停");
      return;
    }
    cannelTimer();
    mPauseTimeMillis = System.currentTimeMillis();
    isCounting = false;
    // Left true so the next click means continue, not start.
    hasStarted = true;
  }

  /**
   * Returns to the full duration with an empty wheel and a zeroed beginTime, without calling the
   * stop listener.
   */
  public void resetByError() {
    cannelTimer();
    mCurrentCalendar.setTime(mTargetCalendar.getTime());
    // 设置显示当前时间为目标时间
    tvTime.setText(mSimpleDateFormat.format(mTargetCalendar.getTime()));
    mPauseTimeMillis = 0;
    isCounting = false;
    hasStarted = false;
    progressWheel.setPercentage(0f);
    beginTime = 0;
  }


  /**
   * 重置数据
   */
  public void reset() {
    // Shows the full duration again but leaves the remaining time and the wheel as they are. It
    // also runs from onFinishInflate and when a tick finds the countdown at zero, and notifies the
    // stop listener each time one is set.
    cannelTimer();
    // 设置显示当前时间为目标时间
    tvTime.setText(mSimpleDateFormat.format(mTargetCalendar.getTime()));
    mPauseTimeMillis = 0;
    isCounting = false;
    hasStarted = false;
    if (mOnCounterStopListener != null) {
      mOnCounterStopListener.onCounterStopped();
    }
  }

  /**
   * 当前时间减一秒并刷新显示
   */
  private void update() {
    mCurrentCalendar.add(Calendar.SECOND, -1);

    // notifyTime runs after the decrement, so the wheel and onCounting see the new elapsed time
    // before onTimeUpdate gets the text.
    notifyTime();

    String time = mSimpleDateFormat.format(mCurrentCalendar.getTime());
    tvTime.setText(time);
    if (mOnCountingListener != null) {
      mOnCountingListener.onTimeUpdate(time);
    }
  }

  private void notifyTime() {
    if (mOnCountingListener != null) {
      // The wheel moves only when a counting listener is set. Elapsed time over max is scaled to
      // 360, so 95000 ms with max 380000 gives 90.
      long runTime = mTargetCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis();
      float percentage = ((float) runTime / max) * 360f;
      progressWheel.setPercentage(percentage);
      if (mOnCountingListener != null) {
        mOnCountingListener.onCounting(runTime);
      }
    }
  }

  public long getBeginTime() {
    return beginTime;
  }

  /**
   * 开始计时线程
   */
  private void startTimer() {
    beginTime = Calendar.getInstance().getTimeInMillis();
    // 计算时间差
    long timeDifference = 0;
    // 判断是否是经过暂停之后的开始计时
    if (mPauseTimeMillis > 0) {
      timeDifference = (mPauseTimeMillis / 1000);
    }
    // The first tick comes one second after subscribing. Each tick decrements while current is
    // after midnight and otherwise resets, which disposes this interval.
    Observable.interval(1, 1, TimeUnit.SECONDS).take(Integer.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<Long>() {
              @Override
              public void onNext(Long num) {
                if (mCurrentCalendar.after(mBasicCalendar)) {
                  update();
                } else {
                  reset();
                }
              }

              @Override
              public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mTimer = d;
              }
            });
  }

  /**
   * 停止计时线程
   */
  private void cannelTimer() {
    if (mTimer != null && !mTimer.isDisposed()) {
      mTimer.dispose();
      mTimer = null;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops ticks once the view leaves the window, so the interval no longer updates it.
    cannelTimer();
  }

  /**
   * Subclasses can override this to inflate a different layout, which must still contain
   * timecounter_time and progress_wheel.
   */
  protected int getInflateView() {
    return R.layout.view_time_count;
  }

  public interface OnCounterTimeSetListener {
    void onCounterTimeSet(int min);
  }

  /**
   * Both callbacks default to no-ops; onCounting gets elapsed milliseconds and onTimeUpdate gets
   * the formatted remaining time.
   */
  public interface OnCountingListener {
    default void onTimeUpdate(String time) {
    }

    default void onCounting(long runTimeMillis) {
    }
  }

  /**
   * 按钮点击事件监听器
   */
  public interface OnBtnClickListener {
    /**
     * 开始训练按钮点击事件
     */
    void onTimeCounterStartClick();

    /**
     * 暂停按钮点击事件
     */
    default void onTimeCounterPauseClick() {
    }


    /**
     * 继续按钮点击事件
     */
    default void onTimeCounterContinueClick() {
    }

  }

  /**
   * 计时器完成的监听器
   */
  public interface OnCounterStopListener {
    /**
     * 计时器完成
     */
    void onCounterStopped();
  }
}
