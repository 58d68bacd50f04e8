/*
 * Plays the training video of the first recipe in a course whose status is not SERVICE_END, then
 * uploads a treatment record for it. A Handler runnable polls the VideoView every 500 ms to move
 * the seek bar and time label, and the media listeners switch the play, pause and spinner views.
 * Seeking stays blocked until the video has played to the end once. That first completion uploads
 * the record as SERVICE_END, after which the next button moves on to the following unfinished
 * recipe. Leaving early asks for confirmation and uploads the record as SERVICE_IN, with the start
 * time taken from when the center play button was pressed.
 */
package com.caltania.hometrain.business.train.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.databinding.ActivityVideoTreatBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class VideoTreatActivity extends BaseActivity {
    public RecipeModel recipe;
    /**
     * Set when the center play button is pressed; 0 means no run was started, which
     * getRunTimeMillis reports as zero run time.
     */
    private long mStartTimeStamp = 0;
    public TreatmentResponseDataCourse course;
    private ActivityVideoTreatBinding mbinding;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * True after the first full playback of the current recipe. It unlocks seeking and keeps
     * completion from uploading more than once.
     */
    private boolean mIsPlayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("course");
        initCurrentRecipe();
        // Stays hidden until onPrepared reports that the video is ready.
        mbinding.progress.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mbinding.videoView.isPlaying()) {
                    int currentPosition = mbinding.videoView.getCurrentPosition();
                    mbinding.seekbar.setProgress(currentPosition);
                    mbinding.currentTime.setText(time(currentPosition));
                    // The runnable reschedules itself only while the video is playing, so the loop
                    // ends on pause or completion. Play and seek restart it with a zero delay.
                    mHandler.postDelayed(mRunnable, 500);
                }
            }
        };
        mIsPlayed = false;
        mbinding.centerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayButtonAction(view);
            }
        });
        mbinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Forces the bar and label to the end, because the last poll can land up to 500 ms
                // before playback finishes.
                mbinding.seekbar.setProgress(mbinding.seekbar.getMax());
                mbinding.currentTime.setText(time(mbinding.videoView.getDuration()));
                mbinding.play.setVisibility(View.VISIBLE);
                mbinding.centerPlay.setVisibility(View.VISIBLE);
                mbinding.stop.setVisibility(View.INVISIBLE);
                // Only the first completion uploads; replays after seeking skip the upload.
                if (!mIsPlayed) {
                    mIsPlayed = true;
                    saveTreatRecord(false);
                }
            }
        });
        mbinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtil.showShort("播放出错");
                // Returning true marks the error as handled. VideoView then shows no dialog of its
                // own and does not call the completion listener, which would otherwise upload a
                // record.
                return true;
            }
        });
        mbinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mbinding.durationTime.setText(time(mediaPlayer.getDuration()));
                // The bar's maximum is the duration in milliseconds, so bar progress and player
                // positions share one unit and seekTo can take the progress directly.
                mbinding.seekbar.setMax(mediaPlayer.getDuration());
                mbinding.play.setEnabled(true);
                mbinding.progressBar.setVisibility(View.INVISIBLE);
                mbinding.centerPlay.setVisibility(View.VISIBLE);
                mbinding.progress.setVisibility(View.VISIBLE);
            }
        });
        mbinding.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Any info code other than buffering start hides the spinner, so the first such
                // event after play starts also clears the spinner that the play button shows.
                if (MediaPlayer.MEDIA_INFO_BUFFERING_START == i) {
                    mbinding.progressBar.setVisibility(View.VISIBLE);
                } else {
                    mbinding.progressBar.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
        mbinding.seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // After the first full playback, returning false lets the SeekBar handle the touch
                // normally.
                if (mIsPlayed) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showShort("播放完毕才可调整进度！");
                }
                // Before that, every touch event is consumed so the bar never moves. The hint
                // toast appears once per gesture, on the down event.
                return true;
            }
        });
        mbinding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mbinding.videoView.pause();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mbinding.videoView.seekTo(seekBar.getProgress());
                mbinding.videoView.start();
                // Playback restarts after a drag, and the polling loop stopped while paused, so it
                // has to be posted again.
                mHandler.postDelayed(mRunnable, 0);
                mbinding.currentTime.setText(time(mbinding.videoView.getCurrentPosition()));
            }
        });
        mbinding.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbinding.play.setVisibility(View.VISIBLE);
                mbinding.stop.setVisibility(View.INVISIBLE);
                if (mbinding.videoView.isPlaying()) {
                    mbinding.videoView.pause();
                }
            }
        });
        mbinding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbinding.centerPlay.setVisibility(View.INVISIBLE);
                mbinding.play.setVisibility(View.INVISIBLE);
                mbinding.stop.setVisibility(View.VISIBLE);
                mbinding.videoView.start();
                mbinding.progressBar.setVisibility(View.VISIBLE);
                mHandler.postDelayed(mRunnable, 0);
            }
        });
        mbinding.nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextRecipeButtonAction(view);
            }
        });
        mbinding.videoView.requestFocus();
    }

    private void initCurrentRecipe() {
        boolean found = false;
        // Picks the first recipe in list order that is not marked SERVICE_END. saveTreatRecord
        // changes the status on this same list element, so a completed recipe is skipped on the
        // next call.
        for (int i = 0; i < course.recipes.size(); i++) {
            RecipeModel r = course.recipes.get(i);
            if ("SERVICE_END".equals(r.status)) {
                continue;
            }
            found = true;
            recipe = r;
            break;
        }
        if (found) {
            mbinding.recipeNameTv.setText(recipe.recipeName);
            mIsPlayed = false;
            mStartTimeStamp = 0;
            // Setting the URI starts preparation; onPrepared then fills in the duration and shows
            // the center play button.
            mbinding.videoView.setVideoURI(Uri.parse(recipe.recipeVideo));
            if (course.recipes.size() > 1) {
                mbinding.treatProgress.setVisibility(View.VISIBLE);
                // treatProgress gets the current position in the course and the minutes for each
                // recipe from getTimes. With recipes of 10, 15 and 20 minutes and the second one
                // current, that is index 1 and [10, 15, 20].
                Integer currIndex = course.recipes.indexOf(recipe);
                mbinding.treatProgress.setProgress(currIndex, getTimes());
            } else {
                mbinding.treatProgress.setVisibility(View.GONE);
            }
        } else {
            // When every recipe is SERVICE_END, recipe keeps its previous value and the old video
            // stays loaded.
            ToastUtil.showShort("没有更多处方！");
        }
    }

    public void onPlayButtonAction(View view) {
        mbinding.play.performClick();
        // The start time is recorded only here, so starting with the small play button leaves
        // mStartTimeStamp at 0.
        mStartTimeStamp = System.currentTimeMillis();
    }

    public void nextRecipeButtonAction(View view) {
        // Advancing is allowed only once the current recipe is SERVICE_END, which saveTreatRecord
        // sets after the first full playback.
        if (recipe == null || "SERVICE_END".equals(recipe.status)) {
            initCurrentRecipe();
        } else {
            ToastUtil.showShort("请先完成当前训练");
        }
    }

    @Override
    public void onPopBackAction() {
        // An unfinished recipe brings up a confirmation. The cancel choice has no listener, so it
        // only closes the dialog and the user stays on the screen.
        if (recipe != null && !"SERVICE_END".equals(recipe.status)) {
            AlertDialogFragment.showDialog(getSupportFragmentManager(),
                    "您的训练未完成，您确定要退出训练？",
                    "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            saveTreatRecord(true);
                        }
                    }, "取消", null);
        } else {
            super.onPopBackAction();
        }
    }

    public void saveTreatRecord(boolean isBack) {
        long runTimeMillis = getRunTimeMillis();
        if (recipe.status != "SERVICE_END" && runTimeMillis <= 0) {
            finish();
            return;
        }
        recipe.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        // SERVICE_END marks a full playback and SERVICE_IN an early exit. The status changes on
        // the shared recipe object before the upload, so it stays changed even if the upload
        // fails.
        recipe.status = isBack ? "SERVICE_IN" : "SERVICE_END";
        long timeStamp = System.currentTimeMillis();
        if (!isBack) {
            // For a full playback the begin time is worked back from the video length: a 300000 ms
            // video ending at 10:05:00 gives a begin time of 10:00:00. An early exit uses the
            // moment center play was pressed.
            long timeBegin = timeStamp - mbinding.videoView.getDuration();
            recipe.timeBegin = DateUtils.timestampToDateString(timeBegin);
        } else {
            recipe.timeBegin = DateUtils.timestampToDateString(mStartTimeStamp);
        }
        recipe.timeEnd = DateUtils.timestampToDateString(timeStamp);
        TrainTask.saveTreatRecord(recipe).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                ToastUtil.showShort("训练记录上传成功！");
                // After a completion upload the screen stays open so the user can move to the next
                // recipe. Only an early exit posts UpdateTrainInfoEvent and closes the screen.
                if (isBack) {
                    EventBus.getDefault().post(new UpdateTrainInfoEvent());
                    finish();
                }
            }
            @Override
            public void onError(String errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                AlertDialogFragment.showDialog(getSupportFragmentManager(),
                        "训练记录上传失败，是否重试？",
                        "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                // Retry runs the whole method again, so the end time, and for a
                                // full playback the begin time, are recomputed from the current
                                // clock rather than reused.
                                saveTreatRecord(isBack);
                            }
                        }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
                            @Override
                            public void onCancelButtonClick() {
                                finish();
                            }
                        });
            }
        });
    }

    private long getRunTimeMillis() {
        // Wall-clock time since center play was pressed, including any paused time, or 0 when it
        // was never pressed.
        if (mStartTimeStamp != 0) {
            return System.currentTimeMillis() - mStartTimeStamp;
        }
        return mStartTimeStamp;
    }

    /**
     * Formats milliseconds as minutes:seconds in UTC, so 125000 gives "02:05";
     * minutes wrap after 59.
     */
    private String time(long l) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return dateFormat.format(calendar.getTime());
    }

    public ArrayList<Integer> getTimes() {
        ArrayList<Integer> titles = new ArrayList<>();
        for (RecipeModel r : course.recipes) {
            // Recipes with an empty recipeTime are skipped, so this list lines up index for index
            // with course.recipes only when every recipe has a time.
            if (StringUtil.isNotEmpty(r.recipeTime)) {
                titles.add(StringUtil.getInteger(r.recipeTime));
            }
        }
        return titles;
    }

    @Override
    public View getBindingView() {
        mbinding = ActivityVideoTreatBinding.inflate(getLayoutInflater());
        return mbinding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing makes isPlaying false, so the polling runnable does not reschedule on its next
        // run.
        if (mbinding.videoView.isPlaying()) {
            mbinding.videoView.pause();
        }
    }

    private void gotoNext() {
    }
}
