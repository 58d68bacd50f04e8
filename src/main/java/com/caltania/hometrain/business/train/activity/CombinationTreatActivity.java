/*
 * Runs one combination-treatment step: the timer and chart follow the recipe time, and a
 * voice-guide timeline switches the Bluetooth device between myoelectric detection and electrical
 * stimulation. Every device command goes through codeForSyncQueue, and each queued task calls
 * releaseSyncQueueSemaphore in both its success and error paths so that the next command can run.
 * During detection, readSubscriber feeds samples into onRefreshUi. The timer's onCounting callback
 * drives the stimulation on/off edges and draws the current trace. When the counter stops, output
 * is closed, the chart is saved or uploaded, and the record is saved.
 */
package com.caltania.hometrain.business.train.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.ElectromBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.CombinationInfo;
import com.caltania.hometrain.business.train.model.ElectricalStimulationInfo;
import com.caltania.hometrain.business.train.model.RestInfo;
import com.caltania.hometrain.business.train.model.TempBaseInfo;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityEvaluationBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.vendor.uikit.ElectricityAdjustView;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CombinationTreatActivity extends BaseTreatActivity implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener,
		TimeCounterView.OnCountingListener, ElectricityAdjustView.OnEleValueChangeListener {
	private ElectromBTPresenter mElectromBTPresenter;
	/**
	 * True from a stimulation-on guide event until the next relax event, so it also covers the off
	 * gaps inside a stimulation phase; pauseTrain and continueTrain use it to choose between
	 * stopping output and handling the read loop.
	 */
	private volatile boolean isStimulation = false;
	/**
	 * Set true only between a stimulation-on and a stimulation-off guide event; while true,
	 * onCounting plots the live current and continueTrain re-sends the waveform.
	 */
	private volatile boolean isTong = false;//是否通电
	/**
	 * Assigned only in getBindingView, so every other use of binding depends on that having run
	 * first.
	 */
	private ActivityEvaluationBinding binding;
	//记录当前刺激电流及刺激脉冲的情况
	private ElectricalStimulationInfo stimulationInfo;

	@Override
	public void stop() {
		// Pauses the counter, stops the myoelectric read loop and drops any EventBus registration;
		// it is called on natural completion before the chart is saved.
		binding.topView.timecounter.pause();
		readSubscriber.dispose();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void connect(boolean isReset) {
		// Queued like every device command; the semaphore is released from doOnNext, after the
		// reset or resume branch has been chosen, while connectSubscriber receives the same
		// result.
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {
				mElectromBTPresenter
						.init()
						.doOnNext(o -> {
							// A fresh connection goes to penddingView, which auto-clicks start; a
							// non-reset connection resumes the interrupted phase through
							// continueTrain.
							if (isReset) {
								penddingView();
							} else {
								continueTrain();
							}
							releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
						})
						.doOnSubscribe(o -> isAfterConnected = false)
						.subscribe(connectSubscriber);

			}
		}, "初始化连接");
	}

	@Override
	public void retryConnect() {
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						binding.topView.loading.setVisibility(View.VISIBLE);
					}
				});
				// Drops the current link before init so that the presenter reconnects from a clean
				// state.
				LEBlueToothInstance.getInstance().disConnect();
				mElectromBTPresenter.init()
						.subscribe(new NextSubscriber<String>() {
							@Override
							public void onNext(String bluetoothResp) {
								LogUtil.m("重连成功！！！");
								isAfterConnected = true;
								binding.topView.loading.setVisibility(View.INVISIBLE);
								continueTrain();
								releaseSyncQueueSemaphore("重新连接完成指令操作 ");
							}

							@Override
							public void onError(Throwable t) {
								super.onError(t);
								LogUtil.m("重连失败！！！");
								LEBlueToothInstance.getInstance().disConnect();
								binding.topView.loading.setVisibility(View.INVISIBLE);
								// On failure the link is dropped again and retryConnectAction
								// decides the next step; the semaphore is still released so the
								// queue does not stall.
								retryConnectAction();
								releaseSyncQueueSemaphore("重新连接完成指令操作 ");
							}

							@Override
							public void onSubscribe(Disposable d) {
								super.onSubscribe(d);
								isAfterConnected = false;
								// Kept in connectDisposable so that a pending reconnect can be
								// cancelled elsewhere.
								connectDisposable = d;
							}
						});

			}
		}, "重新连接");
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void dealDetectResp(BatteryOrMyoelectricBTResp response) {
		int battery = response.battery;
		// At 20% or below the label turns red and gets a second line asking for a battery change;
		// above that it is black with only the percentage.
		if (battery <= 20) {
			binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
			binding.topView.ltvBattery.setText("设备电量：" + battery + "%\n" + "请及时更换电池");
		} else {
			binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.main_black));
			binding.topView.ltvBattery.setText("设备电量：" + battery + "%");
		}
	}

	@Override
	public void onRefreshUi(BatteryOrMyoelectricBTResp response) {
		// Elapsed time is taken from the device timestamp relative to the counter's start, so the
		// chart x-axis uses the same millisecond scale as onCounting.
		long runTimeMillis = (response.time - binding.topView.timecounter.getStartTimeMillis());
		// Samples after the recipe end are ignored; for example, a 10-minute recipe accepts only
		// runTimeMillis up to 600000.
		if (runTimeMillis <= StringUtil.getInteger(recipe.recipeTime) * 60 * 1000) {
			// Samples earlier than the last plotted x are dropped so that the chart's x values
			// never go backwards.
			if (runTimeMillis >= binding.values.line.getLatestX()) {

				int value = response.myoelectric;

				binding.values.line.addEntry(runTimeMillis, value);
				//更新数值
				String currentValue = "实时值：" + value + "uV";
				SpannableStringBuilder spannableString = new SpannableStringBuilder(currentValue);
				int color = ContextCompat.getColor(YAKApplication.getContext(), R.color.device_disconnect);
				// The span starts at index 4, after the four-character label, so only the number
				// and unit are coloured; for a value of 35, the text "实时值：35uV" is coloured from 4
				// to 10.
				spannableString.setSpan(new ForegroundColorSpan(color), 4, currentValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				binding.values.currentValue.setText(spannableString);

				// The running maximum and minimum live in the views' tags, which onCreate seeds
				// with 0 and 10000; the casts fail if those tags are missing.
				int max = (int) binding.values.maxValue.getTag();
				if (max < value) {
					binding.values.maxValue.setTag(value);
					String maxValueStr = "最大值：" + value + "uV";
					spannableString = new SpannableStringBuilder(maxValueStr);
					spannableString.setSpan(new ForegroundColorSpan(color), 4, maxValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					binding.values.maxValue.setText(spannableString);
				}
				int min = (int) binding.values.minValue.getTag();
				if (min > value) {
					binding.values.minValue.setTag(value);
					String minValueStr = "最小值：" + value + "uV";
					spannableString = new SpannableStringBuilder(minValueStr);
					spannableString.setSpan(new ForegroundColorSpan(color), 4, minValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					binding.values.minValue.setText(spannableString);
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding.bottomRoot.treatmentEleValueAdjust.setOnEleValueChangeListener(this);

		binding.bottomRoot.pause.setVisibility(View.GONE);
		binding.bottomRoot.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
		binding.bottomRoot.stop.setText("开始");
		binding.bottomRoot.treatmentEleValueAdjust.setVisibility(View.VISIBLE);
		binding.bottomRoot.tvAlert.setVisibility(View.GONE);

		binding.topView.tipsTv.setText(String.format("本次疗程总时间%s分钟，请持续完成", getTotalTime()));

		mGuideVoiceController = new VoiceUtil();

		// The step progress bar appears only for multi-recipe courses, at this recipe's index in
		// the course.
		if (course.recipes.size() > 1) {
			binding.topView.treatProgress.setVisibility(View.VISIBLE);
			int position = course.recipes.indexOf(recipe);
			binding.topView.treatProgress.setProgress(position, getTimes());
		} else {
			binding.topView.treatProgress.setVisibility(View.GONE);
		}
		// Counter and chart both take recipe.recipeTime as minutes; the max is converted to
		// milliseconds, so 10 minutes gives 600000.
		binding.topView.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
		binding.topView.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);
		binding.bottomRoot.treatmentEleValueAdjust.setEleValue(StringUtil.getInteger(recipe.dianLiu));
		binding.bottomRoot.treatmentEleValueAdjust.setMaxEleValue(StringUtil.getInteger(recipe.limitDianLiu));

		binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
		binding.values.line.setExtraBottomOffset(4);
		binding.values.line.clearValues();
		// drawLine needs mGuideVoiceController already created, because it initialises the guide
		// with the step timeline.
		drawLine();
		// Seeds the tags that onRefreshUi compares against: 0 for the maximum and 10000 for the
		// minimum, so the first samples replace them.
		binding.values.maxValue.setTag(0);
		binding.values.minValue.setTag(10000);
		
		initData();
		initView();
		initBT();
	}

	@Override
	public void initData() {
		// The presenter wraps the shared default connector, so it sees the same link that
		// pauseTrain checks with isConnected.
		mElectromBTPresenter = new ElectromBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
		binding.topView.timecounter.setBtnOnClickListener(this);
		binding.topView.timecounter.setOnCounterStopListener(this);
		binding.topView.timecounter.setOnCountingListener(this);
	}

	protected void initView() {
		binding.bottomRoot.stepNameTv.setText(recipe.recipeName);
		binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
	}

	private void drawLine() {
		// The timeline is built from the recipe frequency and the total time in seconds; its line
		// steps draw the template chart and its step list schedules the voice guide.
		CombinationInfo combinationInfo = new CombinationInfo(recipe.pinLv, StringUtil.getInteger(recipe.recipeTime) * 60);

		List stepList = combinationInfo.getLineStepList();
		for (int i = 0; i < stepList.size(); i++) {
			// Template steps add a generated line in a new data set and rest steps add their own
			// line; stimulation steps draw nothing here because onCounting plots them live.
			if (stepList.get(i) instanceof TempBaseInfo) {
				TempBaseInfo info = (TempBaseInfo) stepList.get(i);
				LineDataSet dataSet = createLineDataSet();
				for (Entry entry : info.generateShanShanLineChartData()) {
					dataSet.addEntry(entry);
				}
				binding.values.line.addLine(dataSet, i, stepList.size());
			} else if (stepList.get(i) instanceof ElectricalStimulationInfo) {
			} else if (stepList.get(i) instanceof RestInfo) {
				RestInfo info = (RestInfo) stepList.get(i);
				//添加线
				binding.values.line.addLine(info.generateTempLine(), i, stepList.size());
			}
		}
		mGuideVoiceController.initialize(combinationInfo.getStepList());
	}

	private LineDataSet createLineDataSet() {
		// Line, fill and highlight share one ARGB colour; circles, values and highlighting are
		// off, so only the plain linear template line shows.
		LineDataSet dataSet = new LineDataSet(null, this.getClass().getSimpleName());
		dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		dataSet.setColor(0xff73db5d);
		dataSet.setLineWidth(1f);
		dataSet.setDrawCircles(false);
		dataSet.setFillColor(0xff73db5d);
		dataSet.setHighLightColor(0xff73db5d);
		dataSet.setHighlightEnabled(false);
		dataSet.setDrawValues(false);
		dataSet.setMode(LineDataSet.Mode.LINEAR);

		return dataSet;
	}


	@Override
	public void onTimeCounterStartClick() {
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {
				// The mode switch is queued, but the UI lines after this block run at once, so the
				// counter starts before the device confirms detection mode.
				mElectromBTPresenter.switch2DetectionMode()//切换为检测模式
						.subscribe(new NextSubscriber<String>() {
							@Override
							public void onNext(String s) {
								releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");

								// The read loop starts only after detection mode succeeds; its
								// samples reach onRefreshUi through readSubscriber.
								mElectromBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
										.subscribe(readSubscriber);
							}

							@Override
							public void onError(Throwable t) {
								super.onError(t);
								releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");
							}
						});
			}
		}, "切换检测模式");

		// Current can be adjusted only while stimulation is on, so it is locked at start.
		binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
		binding.topView.timecounter.start();
	}

	@Override
	public void onCounterStopped() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 1000 ms to signal that the step has finished.
		vibrator.vibrate(1000);
		recipe.remark = "训练完成";
		stop();
		saveToGallery(true);//保存治疗曲线图
	}

	@Override
	public void onEleValueChanged(int eleValue) {
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {

				mElectromBTPresenter.setEleValue(eleValue)
						.subscribe(new NextSubscriber<String>() {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
								t.printStackTrace();
								ToastUtil.showShort("设置失败");
								// On failure the control reverts to its previous value, and
								// recipe.dianLiu is updated only on success, so the saved recipe
								// keeps the last confirmed current.
								binding.bottomRoot.treatmentEleValueAdjust.rollbackEleValue();
								releaseSyncQueueSemaphore("设置电流完成指令操作 ");
							}

							@Override
							public void onNext(String content) {
								ToastUtil.showShort("设置成功,请稍等感受是否有感觉");
								recipe.dianLiu = String.valueOf(eleValue);
								releaseSyncQueueSemaphore("设置电流完成指令操作 ");
							}
						});
			}
		}, "设置电流");
	}

	@Override
	public void saveToGallery(boolean isSuccess) {
		// Closing output is queued, while the chart save below starts at once and does not wait
		// for it.
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {
				//发送停止输出指令并关闭
				mElectromBTPresenter.stopOutputAndClose()
						.subscribe(new NetSubscriberProgress<String>() {
							@Override
							public void onNext(String content) {
								super.onNext(content);
								releaseSyncQueueSemaphore("关闭输出完成指令操作 ");
							}

							@Override
							public void onError(Throwable t) {
								super.onError(t);
								releaseSyncQueueSemaphore("关闭输出完成指令操作 ");
							}
						});
			}
		}, "关闭输出");

		if (binding.values.line != null) {
			binding.values.line.save().subscribe(new NetSubscriberProgress<String>(this) {
				@Override
				public void onNext(String path) {
					super.onNext(path);
					// A non-empty image path is uploaded with the success flag; an empty path, a
					// save error or a missing chart all fall back to saveTreatRecord without an
					// image.
					if (StringUtil.isNotEmpty(path)) {
						upLoadTreatImage(path, isSuccess);
					} else {
						saveTreatRecord();
					}
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					saveTreatRecord();
				}
			});
		} else {
			saveTreatRecord();
		}
	}

	@Override
	public void onCounting(long time) {
		// The guide returns a status only at a timeline transition; otherwise it returns null and
		// the chart is extended in the else branch.
		VoiceUtil.StatueInfo statueInfo = mGuideVoiceController.play(time);
		if (statueInfo != null) {
			switch (statueInfo.statue) {
				case VoiceUtil.GUIDE_STIMULATION_TONG://刺激通电状态

					isStimulation = true;
					isTong = true;
					binding.bottomRoot.treatmentEleValueAdjust.setEnable(true);

					//保存刺激脉冲状态，用于后续的暂停及继续
					stimulationInfo = statueInfo.stimulationInfo;
					//切换为刺激模式
					switch2StimulationMode(statueInfo.stimulationInfo);

					// Two points at the same time draw a vertical edge from the last y to the live
					// current; for example, (60000, 0) then (60000, 12) raises the trace to 12.
					int eleValue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();
					float y = binding.values.line.getLatestY();
					binding.values.line.addEntry(time, y);
					binding.values.line.addEntry(time, eleValue);
					break;
				case VoiceUtil.GUIDE_STIMULATION_DUAN://刺激停止状态

					// The phase stays active (isStimulation remains true), so a pause now stops
					// output, and continueTrain will not re-send the waveform until the next on
					// event.
					isTong = false;
					binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
					codeForSyncQueue(new QueueInterface() {
						@Override
						public void taskCode() {
							mElectromBTPresenter.stopOutput()
									.subscribe(new NetSubscriber<String>() {
										@Override
										public void onError(Throwable t) {
											super.onError(t);
											releaseSyncQueueSemaphore("停止输出完成指令操作");
										}

										@Override
										public void onNext(String s) {
											releaseSyncQueueSemaphore("停止输出完成指令操作");
										}
									});
						}
					}, "停止输出");

					y = binding.values.line.getLatestY();
					binding.values.line.addEntry(time, y);
					// Same vertical-edge technique as the on event, dropping the trace to 0 at
					// this time.
					binding.values.line.addEntry(time, 0);
					break;
				case VoiceUtil.GUIDE_VOICE_RELAX://刺激结束状态
					// Runs only after a stimulation phase; it returns the device to detection and
					// restarts the sample stream that switch2StimulationMode disposed.
					if (isStimulation) {
						isStimulation = false;
						codeForSyncQueue(new QueueInterface() {
							@Override
							public void taskCode() {
								mElectromBTPresenter.switch2DetectionMode()//切换为检测模式
										.subscribe(new NextSubscriber<String>() {
											@Override
											public void onError(Throwable t) {
												super.onError(t);
												releaseSyncQueueSemaphore("切换检测模式完成指令操作");
											}

											@Override
											public void onNext(String s) {
												releaseSyncQueueSemaphore("切换检测模式完成指令操作");

												mElectromBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
														.subscribe(readSubscriber);
											}
										});
							}
						}, "切换检测模式");
					}
					break;
				default:
					break;
			}
		} else {
			if (isStimulation) {
				// Between transitions inside a stimulation phase, each tick extends the trace
				// horizontally: at the live current while powered, otherwise at the last y, and
				// never to an earlier x.
				if (time >= binding.values.line.getLatestX()) {
					if (isTong) {
						int eleValue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();//通电时按当前电流增加一个点
						binding.values.line.addEntry(time, eleValue);
					} else {
						float y = binding.values.line.getLatestY();
						binding.values.line.addEntry(time, y);
					}
				}
			}
		}
	}

	/**
	 * 切换为刺激模式
	 */
	private void switch2StimulationMode(ElectricalStimulationInfo info) {
		// Myoelectric reading stops before stimulation starts, so detection samples are not
		// plotted during output.
		readSubscriber.dispose();
		// The current is read when this method is called, not when the queued task runs.
		int dianLiu = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();

		WaveBTReq request = new WaveBTReq();
		request.setData(info.frequency, info.pulseWidth,
				info.timeWork, info.timeRest);
		codeForSyncQueue(new QueueInterface() {
			@Override
			public void taskCode() {

				mElectromBTPresenter.switch2StimulationMode(request, dianLiu)
						.subscribe(new SingleReusableSubscriber<String>() {
							@Override
							public void onNext(String content) {
								super.onNext(content);
								releaseSyncQueueSemaphore("切换刺激模式完成指令操作");
							}

							@Override
							public void onError(Throwable t) {
								super.onError(t);
								releaseSyncQueueSemaphore("切换刺激模式完成指令操作");
							}
						});
			}
		}, "切换刺激模式");
	}

	@Override
	public void initBluetooth() {
		connect(true);
	}

	/**
	 * 设置“开始”视图
	 */
	@Override
	public void penddingView() {
		binding.bottomRoot.stop.setEnabled(true);
		binding.bottomRoot.stop.setText("开始");
		binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binding.topView.timecounter.click();
				stopView();
			}
		});
		// Clicks the button immediately, so the session starts as soon as the connection is ready;
		// the click starts the counter and turns the button into the end button.
		binding.bottomRoot.stop.performClick();
	}

	/**
	 * 设置 “结束” 视图
	 */
	@Override
	public void stopView() {
		binding.bottomRoot.stop.setEnabled(true);
		binding.bottomRoot.stop.setText("立即结束");
		binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An early end records its own remark before quitting, unlike a natural finish,
				// which records completion.
				recipe.remark = "立即结束";
				quitTrain();
			}
		});
	}

	@Override
	public void pauseTrain(String reason) {
		super.pauseTrain(reason);
		binding.topView.timecounter.pause();//暂停计时
		// During a stimulation phase with a live link, only output is stopped; otherwise the read
		// loop is disposed, and continueTrain later restarts whichever one applies.
		if (isStimulation && LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {//刺激阶段停止发送电流,不接受波形数据
			codeForSyncQueue(new QueueInterface() {
				@Override
				public void taskCode() {
					mElectromBTPresenter.stopOutput()
							.subscribe(new NetSubscriber<String>() {
								@Override
								public void onError(Throwable t) {
									super.onError(t);
									releaseSyncQueueSemaphore(reason + "停止输出完成指令操作 ");
								}

								@Override
								public void onNext(String o) {
									releaseSyncQueueSemaphore(reason + "停止输出完成指令操作 ");
								}
							});
				}
			}, reason + "停止输出");
		} else {//取消读操作
			readSubscriber.dispose();
		}
	}

	@Override
	public void continueTrain() {
		super.continueTrain();
		//要判断是否需要重新发送输出与停止指令、波形参数
		if (isStimulation) {//在刺激阶段内
			// Stimulation is re-sent only when power was on at pause time and parameters were
			// saved; in an off gap nothing is sent until the next on event.
			if (stimulationInfo != null && isTong) {
				switch2StimulationMode(stimulationInfo);
			}
		} else {//刺激间歇中
			codeForSyncQueue(new QueueInterface() {
				@Override
				public void taskCode() {
					mElectromBTPresenter.switch2DetectionMode()//切换为检测模式
							.subscribe(new NextSubscriber<String>() {
								@Override
								public void onError(Throwable t) {
									super.onError(t);
									releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");
								}

								@Override
								public void onNext(String s) {
									releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");

									mElectromBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
											.subscribe(readSubscriber);
								}
							});
				}
			}, "切换检测模式");
		}
		// The counter resumes right after the command is queued, without waiting for the device
		// reply.
		binding.topView.timecounter.continueCounter();
	}

	@Override
	protected long getRunTimeMillis() {
		return binding.topView.timecounter.getRunTimeMillis();
	}

	@Override
	public View getBindingView() {
		// Inflates the layout and assigns binding, which every other member in this class uses.
		binding = ActivityEvaluationBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	/**
	 * Left empty without calling super, so the back key does nothing during training.
	 */
	@Override
	public void onBackPressed() {
		//训练过程中屏蔽返回键
	}
}
