/*
 * Shows the device's media folders as a list and, on a tap, opens PhotoPickerActivity for that
 * folder with the same maxCount, shouldClip and loadVideo extras this screen was started with.
 * Loading the folders waits for the write-external-storage permission. If the permission is
 * missing, an explanation dialog is shown at the top while EasyPermissions asks, and the grant
 * callback starts the load. The screen closes when the picker returns a result that carries data,
 * when onCancel runs, or when a ClipPictureEvent or CaptureVideoEvent arrives on the EventBus.
 */
package com.caltania.hometrain.vendor.photochoose.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.business.chat.model.CaptureVideoEvent;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.databinding.ActivityAlbumPickerBinding;
import com.caltania.hometrain.vendor.photochoose.adapter.AlbumAdapter;
import com.caltania.hometrain.vendor.photochoose.entry.Folder;
import com.caltania.hometrain.vendor.photochoose.model.ImageModel;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AlbumPickerActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private ActivityAlbumPickerBinding binding;
    /**
     * Upper limit on selected items, from the "maxCount" extra with a default of 1; it is only
     * forwarded to the picker, never checked here.
     */
    private int mMaxCount;

    private AlbumAdapter mAdapter;
    private boolean shouldClip;
    private boolean loadVideo;

    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity reaches STARTED.
     */
    private ActivityResultLauncher launch;
    /**
     * Held weakly so onRequestPermissionsResult can dismiss the dialog if it still exists without
     * this field keeping the fragment alive.
     */
    private WeakReference<ToastDialogFragment> toastDialogFragment;
    /**
     * Created lazily on the first load and then reused.
     */
    private KProgressHUD pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the clip or video events posted from the picker above reach this
        // screen while it is in the back stack; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mMaxCount = getIntent().getIntExtra("maxCount", 1);
        shouldClip = getIntent().getBooleanExtra("shouldClip", false);
        loadVideo = getIntent().getBooleanExtra("loadVideo", false);

        launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a result with a data intent closes the album list. The picker's cancel
                // button sends one, while a plain finish there returns null data and leaves this
                // list open.
                if (result.getData() != null) finish();
            }
        });

        binding = ActivityAlbumPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mAdapter = new AlbumAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast holds because the only items added come from the Folder list that
                // loadAlbumForSDCard delivers.
                Folder folder = (Folder) adapter.getData().get(position);
                onPhotoActivity(folder);

            }
        });
        binding.recyclerView.setAdapter(mAdapter);
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Without the permission, loading is deferred to onPermissionsGranted, using request code
        // 1011.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "存储权限使用说明：\n 用于访问本地相册场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "读取相册功能需要使用到存储权限，是否授予？", 1011, perms);
        } else {
            loadImageForSDCard();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
        // The explanation dialog is dismissed afterwards in either case.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (toastDialogFragment != null && toastDialogFragment.get() != null) {
            toastDialogFragment.get().dismiss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        loadImageForSDCard();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial only a toast is shown; the list stays empty and no retry is offered.
        ToastUtil.showShort("存储权限已被拒绝，请手动打开，否则可能无法正常使用App");
    }


    private void loadImageForSDCard() {
        if (pd == null) {
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载中...")
                    .show();
        }
        ImageModel.loadAlbumForSDCard(this, loadVideo, new ImageModel.DataCallback() {
            @Override
            public void onSuccess(ArrayList<Folder> folders) {
                // The callback may arrive off the main thread, so the HUD and the adapter are
                // touched only inside runOnUiThread.
                AlbumPickerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd.isShowing()) pd.dismiss();
                        // addData appends to whatever the adapter already holds rather than
                        // replacing it.
                        mAdapter.addData(folders);

                    }
                });
            }
        });
    }

    public void onPhotoActivity(Folder folder) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("folderName", folder.getName());
        intent.putExtra("maxCount", mMaxCount);
        intent.putExtra("shouldClip", shouldClip);
        intent.putExtra("loadVideo", loadVideo);
        launch.launch(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent event) {
        this.finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptureVideoEvent event) {
        this.finish();
    }

    /**
     * The View parameter gives this the signature a layout onClick attribute needs.
     */
    public void onCancel(View view) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
