/*
 * Collects photos and a name for a new health record and submits them. Tapping the add cell opens
 * a sheet for the camera or the album. Both screens are started without a result, and the chosen
 * paths arrive as ClipPictureEvent through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. The menu action checks the inputs, uploads every photo together,
 * joins the returned URLs and posts the record. On success it hands an intent back to the caller
 * and finishes, and each failing step offers a retry dialog.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.adapter.HealthyUploadAdapter;
import com.caltania.hometrain.business.personal.adapter.HealthyUploadDecoration;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.personal.model.HealthyUploadRequest;
import com.caltania.hometrain.databinding.ActivityHealthyUploadBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.bottomsheet.ActionSheet;
import com.caltania.hometrain.vendor.camera.CameraXActivity;
import com.caltania.hometrain.vendor.photochoose.activity.AlbumPickerActivity;
import com.caltania.hometrain.vendor.photochoose.utils.StringUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//健康档案添加
public class HealthyUploadActivity extends BaseActivity {

    private ActivityHealthyUploadBinding binding;
    private HealthyUploadAdapter adapter;
    /**
     * Local paths of the chosen photos in the order added. It is given to the adapter once and
     * afterwards only changed in place before each notify.
     */
    private List<String> mList;
    private HealthyUploadDecoration mDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle("添加档案");
        mList = new ArrayList<>();
        adapter = new HealthyUploadAdapter(mList);
        adapter.setOnItemClickListener(new HealthyUploadAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String photoPath) {
                // Only a null path opens the picker. Clicks that carry a photo path do nothing
                // here.
                if (photoPath == null) {
                    List<String> list = new ArrayList<>();
                    list.add("拍照");
                    list.add("从手机相册选择");
                    ActionSheet.showActionSheet(HealthyUploadActivity.this, "", "取消", "", list, new ActionSheet.OnClickListener() {
                        @Override
                        public void onItemClick(ActionSheet dialog, int position) {
                            // Positions follow the order of the two labels added above.
                            if (position == 0) {
                                //拍照
                                capturePhoto();
                            } else if (position == 1) {
                                //从相册选取
                                choosePhoto();
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemDeleteClickListener(String photoPath) {
                // remove(Object) drops only the first equal path, so a path added twice leaves one
                // copy.
                mList.remove(photoPath);
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(manager);
        mDecoration = new HealthyUploadDecoration();
        binding.recyclerView.addItemDecoration(mDecoration);
    }

    /**
     * 拍照
     */
    public void capturePhoto() {
        Intent intent = new Intent(this, CameraXActivity.class);
        intent.putExtra("onlyPhoto", true);
        startActivity(intent);
    }

    /**
     * 从相册中选取
     */
    public void choosePhoto() {
        Intent intent = new Intent(this, AlbumPickerActivity.class);
        // Limits each album pick to one photo, so every event adds one path.
        intent.putExtra("maxCount", 1);
        startActivity(intent);
    }


    /**
     * 返回图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent event) {
        // Delivered on the main thread, so the list and adapter are changed there.
        mList.add(event.photoPath);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getBindingView() {
        binding = ActivityHealthyUploadBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getInflateId() {
        return R.menu.menu_personal_photo_upload;
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        //上传资料
        if (binding.nameEt.getText().toString().length() == 0) {
            ToastUtil.showShort("请输入档案名称");
            return;
        }

        if (mList.size() == 0) {
            ToastUtil.showShort("请选择照片");
            return;
        }

        // One upload per path, in mList order.
        List<Observable<?>> observables = new ArrayList<>();
        for (String imagePath : mList) {
            observables.add(HomeTask.fileUpLoad(new File(imagePath)));
        }
        //上传文件
        setUpUploadFilesService(observables);
    }

    /**
     * 上传文件
     */
    public void setUpUploadFilesService(List<Observable<?>> observables) {
        // urls is created per call, so a retry starts from an empty list. zip pairs the uploads'
        // first results in list order, which keeps urls in photo order, and a failure in any
        // upload goes to onError. The retry re-subscribes the same observables.
        List<String> urls = new ArrayList<>();
        Observable<Boolean> observable = Observable.zip(observables, (Object[] objects) -> {
            for (Object object : objects) {
                // Assumes each upload emits a FileResp.
                FileResp resp = (FileResp) object;
                urls.add(resp.url);
            }
            return true;
        });
        observable.subscribe(new NetSubscriberProgress<Boolean>(this) {
            @Override
            public void onNext(Boolean isSuccess) {
                super.onNext(isSuccess);
                // Example: ["u1", "u2"] becomes "u1,u2", the comma format HealthyPhotoActivity
                // splits back into rows.
                String urlString = StringUtils.join(",", urls);
                setUpHealthyUploadRequestService(urlString);
            }

            @Override
            public void onError(String code, String errorMsg) {
                super.onError(code, errorMsg);
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "提示", "上传失败，是否重新上传？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        setUpUploadFilesService(observables);
                    }
                }, "取消", null);
            }
        });
    }

    /**
     * 提交健康档案
     */
    public void setUpHealthyUploadRequestService(String url) {
        HealthyUploadRequest request = new HealthyUploadRequest();
        request.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        request.name = binding.nameEt.getText().toString();
        request.url = url;
        Observable<BaseResponse> observable = PersonalTask.healthyUpload(request);
        observable.subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                ToastUtil.showShort("档案上传成功！");
                // The extra makes the returned intent non-null, which is what HealthyPhotoActivity
                // checks before reloading.
                Intent intent = new Intent();
                intent.putExtra("updateData", "true");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                super.onError(code, errorMsg);
                // The retry resubmits the same URL string without uploading the files again.
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "上传失败，是否重新上传？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        setUpHealthyUploadRequestService(url);
                    }
                }, "取消", null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer delivers events to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
