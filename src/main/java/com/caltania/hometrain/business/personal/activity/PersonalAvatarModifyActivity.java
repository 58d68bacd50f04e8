/*
 * Shows the user's current avatar full size and lets them replace it from the camera or the album,
 * or save it to local storage. The avatar URL arrives in the "value" extra and is loaded with
 * Glide, and the loaded bitmap is kept in mBitmap for saving. A new picture arrives asynchronously
 * as a ClipPictureEvent on the EventBus, which this activity subscribes to from onCreate until
 * onDestroy. The event's file is uploaded, the returned URL is written to the profile through
 * updateInfo, and on success the login data is updated, an UpdateInfoEvent is posted and the
 * screen closes. Saving first asks for write-storage permission when it is not held.
 */
package com.caltania.hometrain.business.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.personal.model.UpdateInfoEvent;
import com.caltania.hometrain.databinding.ActivityPersonalAvatarModifyBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.UpdateInfoRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.bottomsheet.ActionSheet;
import com.caltania.hometrain.vendor.camera.CameraXActivity;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.photochoose.activity.AlbumPickerActivity;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.FileUtil;
import com.caltania.hometrain.vendor.utils.ScreenUtils;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalAvatarModifyActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE = 17;
    /**
     * Set only once Glide finishes loading the avatar, so until then savePhotoAction has nothing
     * to save; a newly clipped photo is shown in the view but not stored here.
     */
    private Bitmap mBitmap;
    /**
     * Weak reference to the permission explanation dialog, so this activity does not keep a
     * dismissed fragment alive; it is read when the permission result arrives.
     */
    private WeakReference<ToastDialogFragment> toastDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ScreenUtils.isTablet(this)) {
            //设置为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding = ActivityPersonalAvatarModifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalAvatarModifyActivity.this.finish();
            }
        });
        // 注册事件回调
        EventBus.getDefault().register(this);
        // The layout change given to Utility.codeForPad sets a fixed 400dp avatar height and drops
        // the aspect-ratio constraint, which would otherwise override that height.
        Utility.codeForPad(this, new Utility.UtilityInterface() {
            @Override
            public void padCode() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.avatar.getLayoutParams();
                params.height = DpAndPx.DpToPx(PersonalAvatarModifyActivity.this,400);
                params.dimensionRatio = null;
                binding.avatar.setLayoutParams(params);
            }
        });
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The index the sheet reports follows this list's order: 0 takes a photo, 1 picks
                // from the album and 2 saves.
                List<String> menus = new ArrayList<>();
                menus.add("拍照");
                menus.add("从手机相册选择");
                menus.add("保存到本地");
                ActionSheet.showActionSheet(PersonalAvatarModifyActivity.this, "", "取消", "", menus, new ActionSheet.OnClickListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {
                        if (which == 0) {
                            capturePhoto();
                        } else if (which == 1) {
                            choosePhoto();
                        } else if (which == 2) {
                            savePhoto();
                        }
                    }
                });
                return true;
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra("value");
            GlideApp.with(this)
                    .asBitmap()
                    .load(value)
                    .placeholder(R.mipmap.placeholder_avatar)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            binding.avatar.setImageBitmap(resource);
                            mBitmap = resource;
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // When Glide clears the request, the view stops showing the released
                            // bitmap and falls back to the placeholder.
                            binding.avatar.setImageDrawable(placeholder);
                        }
                    });

        }
    }

    public void capturePhoto() {
        Intent intent = new Intent(this, CameraXActivity.class);
        intent.putExtra("onlyPhoto", true);
        intent.putExtra("shouldClip", true);
        // No result is expected from startActivity; this screen learns of a new picture only
        // through onEvent.
        startActivity(intent);
    }

    public void choosePhoto() {
        Intent intent = new Intent(this, AlbumPickerActivity.class);
        intent.putExtra("maxCount", 1);
        intent.putExtra("shouldClip", true);
        startActivity(intent);
    }

    public void savePhoto() {
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] permissions = new String[]{writePermission};
        // Without write permission, saving waits for the permission callbacks instead of running
        // now.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            String WRITE_STORAGE_DIALOG = "存储权限使用说明：\n 用于头像保存场景";
            // The explanation dialog is shown at the top alongside the system request and is
            // dismissed in onRequestPermissionsResult.
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), WRITE_STORAGE_DIALOG, Gravity.TOP));
            String WRITE_STORAGE_REQUEST = "头像保存功能需要用到存储权限，是否授予？";
            EasyPermissions.requestPermissions(this, WRITE_STORAGE_REQUEST, 1012, permissions);
        } else {
            savePhotoAction();
        }
    }

    public void savePhotoAction() {
        if (mBitmap != null) {
            // The file name is fixed, so each save overwrites the avatar saved before it in the
            // same directory.
            String mFilePath = FileUtil.getPhotoSavePath(this) + "personal_avator" + ".png";
            try {
                File file = new File(mFilePath);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so compress ignores the quality value of 100.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    // Runs in finally, so the stream is closed even if compress or flush throws.
                    out.close();
                }
                ToastUtil.showShort("图片保存在" + mFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShort("没有图片可以保存");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The dialog shown by savePhoto may already be gone by the time the result arrives.
        ToastDialogFragment dialog = toastDialogFragment != null ? toastDialogFragment.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Runs after the user grants storage access, so the save continues without a second menu
        // tap.
        savePhotoAction();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        ToastUtil.showShort("存储权限已被拒绝，请手动打开，否则可能无法正常使用App");
    }

    /**
     * Assigned in onCreate before any listener that reads it can run.
     */
    private ActivityPersonalAvatarModifyBinding binding;

    /**
     * Delivered on the main thread because the handler updates the view; it is received only while
     * registered, from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent event) {
        // The local file is shown at once, before the upload finishes; mBitmap still holds the old
        // avatar.
        binding.avatar.setImageBitmap(BitmapFactory.decodeFile(event.photoPath));
        upLoadImage(event.photoPath);
    }

    public void upLoadImage(String path) {
        File file = new File(path);
        // Upload and profile update are chained: only a successful upload calls updateInfo,
        // passing the returned URL.
        HomeTask.fileUpLoad(file).subscribe(new NetSubscriberProgress<FileResp>(this) {
            @Override
            public void onNext(FileResp resp) {
                super.onNext(resp);
                updateInfo(resp.url);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Retry runs the same upload again with the same path; cancelling leaves the local
                // preview on screen but the profile unchanged.
                AlertDialogFragment.AlertDialogDoneClickListener doneClickListener = new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        upLoadImage(path);
                    }
                };
                AlertDialogFragment.showDialog(getSupportFragmentManager(),"提示","上传失败，是否重新上传？","确定",doneClickListener,"取消",null);
            }
        });
    }

    public void updateInfo(String url) {
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // 生成修改请求参数
        UpdateInfoRequest updateInfoRequest = new UpdateInfoRequest();
        // Only uid and avatarUrl are set, so the request changes just the avatar.
        updateInfoRequest.uid = loginResp.userInfo.uid;
        updateInfoRequest.avatarUrl = url;
        LoginTask.updateInfo(updateInfoRequest).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse simpleResutl) {
                super.onNext(simpleResutl);
                LoginResponseData loginResp = UserUtil.getInstance().loginResp;
                // The stored login data changes only after the server accepts the update, and is
                // then persisted.
                loginResp.userInfo.avatarUrl = url;
                UserUtil.getInstance().setLoginResp(loginResp);
                // 通过EventBus进行事件回调
                EventBus.getDefault().post(new UpdateInfoEvent());
                // Finishing ends the flow, and onDestroy then unregisters from the EventBus.
                PersonalAvatarModifyActivity.this.finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                AlertDialogFragment.AlertDialogDoneClickListener doneClickListener = new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        // Retry sends the profile update again with the already uploaded URL,
                        // without uploading the file a second time.
                        updateInfo(url);
                    }
                };
                AlertDialogFragment.showDialog(getSupportFragmentManager(),"上传失败，是否重新上传？","确定",doneClickListener,"取消",null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events posted after this screen is destroyed
        // are not delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
