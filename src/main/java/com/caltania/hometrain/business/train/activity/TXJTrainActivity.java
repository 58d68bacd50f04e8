/*
 * Drives one treatment session on a Bluetooth device through TXJBTPresenter, using the recipe
 * passed in the intent. The menu item reads the device state and shows its running status and
 * remaining minutes. The stop button either closes the screen or, while the recipe's end time is
 * still ahead, asks whether to abandon. Abandoning reports the cancel to the server, sends a write
 * of 0 to the device and marks the local GreenDao record SERVICE_IN. binding is assigned in
 * getBindingView and must already exist when onCreate attaches the listeners.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.TXJBTPresenter;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.databinding.ActivityTreatTxjBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TXJTrainActivity extends BaseActivity {
	public RecipeModel recipe;
	public TXJBTPresenter mBTPresenter;
	public ActivityTreatTxjBinding binding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("治疗详情");
		// The presenter wraps the default connector of the LEBlueToothInstance singleton, so reads
		// and writes go to whatever device that shared connector is linked to.
		mBTPresenter = new TXJBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
		
		recipe = getIntent().getParcelableExtra("recipe");

		binding.startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onPopBackAction();
			}
		});
		binding.stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stopButtonAction();
			}
		});

		// recipeTime holds whole minutes as a string, so "30" shows "30:00"; a value that is not a
		// number makes Integer.valueOf throw.
		binding.remainingTimeLabel.setText(String.format("%02d:00", Integer.valueOf(recipe.recipeTime).intValue()));
	}

	@Override
	public View getBindingView() {
		binding = ActivityTreatTxjBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public int getInflateId() {
		return R.menu.menu_train_txj;
	}

	@Override
	public void onMenuItemClickAction(MenuItem item) {
		readButtonAction();
	}

	public void readButtonAction() {
		mBTPresenter.read().subscribe(new NetSubscriber<String>() {
			@Override
			public void onNext(String s) {
				// Gson turns JSON numbers in an untyped Map into Double, which is why both fields
				// are cast to Double. For {"is_run":1,"cure_time":45} the status gets the treating
				// text and the label reads "45:00".
				Map map = GsonUtil.create().fromJson(s, Map.class);
				if (map == null || map.get("is_run") == null) {
					return;
				}
				binding.statusText.setText(((Double)map.get("is_run")).doubleValue() == 1 ? "治疗中" : "未治疗");

				// A missing cure_time leaves the label as onCreate set it.
				Double cure_time = (Double) map.get("cure_time");
				if (cure_time != null) {
					binding.remainingTimeLabel.setText(String.format("%02d:00", cure_time.intValue()));
				}
			}
			@Override
			protected void onError(String code, String errorMsg) {
				super.onError(code, errorMsg);
				// On failure the screen shows the unknown-status text and a zeroed time instead of
				// keeping stale values.
				binding.statusText.setText("未获取到设备状态");
				binding.remainingTimeLabel.setText("00:00");
				ToastUtil.showShort("获取设备状态失败，请返回重试");
			}
		});
	}

	public void stopButtonAction() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff = 0;
		try {
			Date now = new Date();
			Date recipeEndTime = sdf.parse(recipe.timeEnd);
			// diff is the number of seconds since the recipe's scheduled end. With timeEnd at
			// 10:30:00 and now at 10:20:00, diff is -600, meaning the session still has time left.
			// If parsing fails, diff stays 0 and the screen simply closes.
			diff = (now.getTime()-recipeEndTime.getTime())/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Once the end time has passed, the screen closes and nothing is reported. Before that,
		// confirming the dialog runs cancelFinish, and cancelling leaves everything as it is.
		if (diff >= 0) {
					finish();
				} else {
					AlertDialogFragment.showDialog(getSupportFragmentManager(), "是否放弃治疗？", "确定",
							new AlertDialogFragment.AlertDialogDoneClickListener() {
						@Override
						public void onDoneButtonClick() {
							cancelFinish();
						}
					}, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
						@Override
						public void onCancelButtonClick() {

						}
					});
				}
	}

	public void cancelFinish() {
		// One timestamp serves both the server cancel and the local timeEnd, so the two records
		// agree.
		long timeStamp = System.currentTimeMillis();
		TrainTask.cancelTreat(recipe.treatmentId, recipe.courseId, timeStamp)
				.subscribe(new NetSubscriberProgress<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				super.onNext(response);
				// The stop write is sent only after the server accepts the cancel. Its result only
				// shows a toast, and the finish below does not wait for it.
				mBTPresenter.write(0).subscribe(new NetSubscriber<String>() {
					@Override
					public void onNext(String s) {
						ToastUtil.showShort("停止成功");
					}
					@Override
					protected void onError(String code, String errorMsg) {
						super.onError(code, errorMsg);
						ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
					}
				});
				// 保存本地
				RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
				// The local record is looked up by id. If none exists, nothing is saved locally,
				// but the screen still closes.
				List<RecipeModel> lists = recipeModelDao.queryBuilder()
						.where(RecipeModelDao.Properties.Id.eq(recipe.id))
						.list();
				if (lists.size() != 0) {
					RecipeModel recipeModel = lists.get(0);
					recipeModel.setTimeEnd(DateUtils.timestampToDateString(timeStamp));
					recipeModel.setDianLiu(recipe.dianLiu);
					recipeModel.recipeId = recipe.recipeId;
					recipeModel.id = recipe.id;
					recipeModel.setStatus("SERVICE_IN");

					recipeModelDao.update(recipeModel);
				}
				finish();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// When the server call fails the device is still told to stop, but the screen
				// stays open and the local record is left unchanged.
				mBTPresenter.write(0).subscribe(new NetSubscriber<String>() {
					@Override
					public void onNext(String s) {
						ToastUtil.showShort("停止成功");
					}
					@Override
					protected void onError(String code, String errorMsg) {
						super.onError(code, errorMsg);
						ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
					}
				});
			}
		});
	}
}
