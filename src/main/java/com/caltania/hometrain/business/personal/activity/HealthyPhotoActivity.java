/*
 * Shows the user's health records as a photo grid and lets photos be added or deleted. Each
 * fetched record is flattened into a full-width header row (type 0) followed by one row per
 * comma-separated URL (type 1). The options menu toggles a delete mode that swaps the add button
 * for a footer with select-all and delete, and selection is kept on each view model's isSelected
 * flag. Deleting posts, for each record, the URLs left unselected, then reloads. Adding opens
 * HealthyUploadActivity and reloads when it comes back with data.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.activity.MessagePreviewDialogFragment;
import com.caltania.hometrain.business.personal.adapter.HealthyPhotoAdapter;
import com.caltania.hometrain.business.personal.adapter.HealthyPhotoDecoration;
import com.caltania.hometrain.business.personal.model.HealthyListResponseData;
import com.caltania.hometrain.business.personal.model.HealthyModifyRequest;
import com.caltania.hometrain.business.personal.model.HealthyModifyRequestRecord;
import com.caltania.hometrain.business.personal.model.HealthyViewModel;
import com.caltania.hometrain.databinding.ActivityHealthyPhotoBinding;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.photochoose.utils.StringUtils;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//健康档案
public class HealthyPhotoActivity extends BaseActivity {

    private ActivityHealthyPhotoBinding binding;
    /**
     * True while the grid is in selection mode. It picks the cancel or delete menu in getInflateId
     * and is reset to false after each reload.
     */
    private boolean isDelete = false;
    /**
     * Whether every photo row is selected. totalStatus recomputes it and onTotalSelectAction flips
     * it.
     */
    private boolean isTotal;    //是否全选
    /**
     * Set after each reload to whether any rows exist. While it is false, getInflateId returns no
     * menu.
     */
    private boolean showDelete = false;     //是否显示删除按钮
    private HealthyPhotoAdapter adapter;
    /**
     * Flat list of header and photo rows. Each reload replaces it with a new list, so the adapter
     * and decoration must be handed the new instance.
     */
    private List<HealthyViewModel> mViewModels;
    private HealthyPhotoDecoration mDecoration;
    private ActivityResultLauncher launch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDelete = false;
        showDelete = false;
        setTitle("健康档案");

        // Reloads only when the returned result carries an intent. HealthyUploadActivity sets one
        // only after a successful submission, so backing out of it sends no data and nothing is
        // reloaded.
        launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null) {
                    setUphealthyListService();
                }
            }
        });
        mViewModels = new ArrayList<>();
        adapter = new HealthyPhotoAdapter(mViewModels);
        adapter.setOnItemClickListener(new HealthyPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(HealthyViewModel viewModel) {

                ArrayList<ConversationProto.ConversationRecord> mList = new ArrayList<>();
                //照片预览
                ConversationProto.ConversationRecord record = null;
                // Only photo rows build a preview record. A click on a header row leaves record
                // null and returns at the guard below.
                if (viewModel.type == 1) {
                    //图片
                    ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder();
                    Map<String, String> map = new HashMap<>();
                    // The URL is wrapped as JSON under photoURL and tagged as an image message so
                    // the chat preview dialog can show it like a chat image.
                    map.put("photoURL", viewModel.url);
                    builder.setContent(GsonUtil.toJson(map));
                    builder.setMsgType(Constants.MessageMediaTypeImage);
                    record = builder.build();
                    mList.add(record);
                }
                if (mList.size() <= 0 || record == null) return;
                MessagePreviewDialogFragment dialogFragment = new MessagePreviewDialogFragment(mList, record);
                dialogFragment.show(getSupportFragmentManager(), "preview");
            }

            @Override
            public void onStatusButtonClickListener(HealthyViewModel viewModel) {
                // Flips only this row, then recomputes the select-all icon before redrawing.
                viewModel.isSelected = !viewModel.isSelected;
                totalStatus();
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take all 3 spans, so each record starts on a new line, and photos
                // take 1, giving three per line. This reads the field, so it follows the list
                // swapped in by each reload.
                return mViewModels.get(position).type == 0 ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        mDecoration = new HealthyPhotoDecoration(mViewModels);
        binding.recyclerView.addItemDecoration(mDecoration);
        setUphealthyListService();
    }

    /**
     * 获取健康档案列表
     */
    public void setUphealthyListService() {
        Observable<List<HealthyListResponseData>> observable = PersonalTask.healthyList(UserUtil.getInstance().loginResp.userInfo.uid);
        observable.subscribe(new NetSubscriberProgress<List<HealthyListResponseData>>(this) {
            @Override
            public void onNext(List<HealthyListResponseData> healthyListResponseData) {
                super.onNext(healthyListResponseData);
                // A new list is built rather than clearing the old one. Example: record A with url
                // "a,b" and record B with "c" give A header (section 0), a (section 0, item 0,
                // count 2), b (section 0, item 1, count 2), B header (section 1), c (section 1,
                // item 0, count 1).
                mViewModels = new ArrayList<>();
                for (int i = 0; i < healthyListResponseData.size(); i++) {
                    HealthyListResponseData data = healthyListResponseData.get(i);
                    //第几段落
                    HealthyViewModel viewModel = new HealthyViewModel();
                    viewModel.type = 0;
                    viewModel.section = i;
                    viewModel.item = null;
                    viewModel.id = data.id;
                    viewModel.name = data.name;
                    viewModel.createTime = data.createTime;
                    mViewModels.add(viewModel);
                    // An empty url string still splits into one element, so it yields one photo
                    // row with an empty URL.
                    List<String> list = Arrays.asList(data.url.split(","));
                    // url列表
                    for (int j = 0; j < list.size(); j++) {
                        String url = list.get(j);
                        HealthyViewModel viewModel1 = new HealthyViewModel();
                        viewModel1.type = 1;
                        viewModel1.id = data.id;
                        viewModel1.url = url;
                        viewModel1.section = i;
                        viewModel1.sectoncount = list.size();
                        viewModel1.item = j;
                        mViewModels.add(viewModel1);
                    }
                }
                // Passing false brings the refreshed grid out of delete mode, matching the
                // isDelete reset below.
                adapter.updateViewModels(mViewModels, false);
                // The decoration is built on a specific list, so it is replaced with one built on
                // the new list.
                binding.recyclerView.removeItemDecoration(mDecoration);
                mDecoration = new HealthyPhotoDecoration(mViewModels);
                binding.recyclerView.addItemDecoration(mDecoration);
                showDelete = mViewModels.size() > 0;
                isDelete = false;
                // Makes getInflateId run again with the updated showDelete and isDelete.
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public View getBindingView() {
        // Sets the binding field that onCreate and the callbacks use.
        binding = ActivityHealthyPhotoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        // 切换删除模式
        isDelete = !isDelete;
        invalidateOptionsMenu();
        adapter.updateViewModels(mViewModels, isDelete);
        if (isDelete) {
            binding.add.setVisibility(View.INVISIBLE);
            binding.footer.setVisibility(View.VISIBLE);
        } else {
            binding.add.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.INVISIBLE);
        }
        // Refreshes the select-all icon for whatever selection survived from the previous mode.
        totalStatus();
    }

    @Override
    public int getInflateId() {
        // With no rows, 0 is returned instead of a menu resource.
        if (showDelete) {
            return isDelete ? R.menu.menu_healthy_photo_cancel : R.menu.menu_healthy_photo_delete;
        }
        return 0;
    }

    /**
     * 全选按钮状态
     */
    public void totalStatus() {
        // Header rows are skipped. With no photo rows nothing is found unselected and isTotal
        // stays true.
        isTotal = true;
        for (HealthyViewModel model : mViewModels) {
            if (!model.isSelected && model.type == 1) {
                isTotal = false;
            }
        }
        binding.totalIv.setImageResource(isTotal ? R.mipmap.selcheck : R.mipmap.unselcheck);
    }

    /**
     * 全选
     */
    public void onTotalSelectAction(View view) {
        // Flips the stored state instead of inspecting rows, and marks header rows too.
        // totalStatus ignores headers, so that has no effect there.
        isTotal = !isTotal;
        for (HealthyViewModel model : mViewModels) {
            model.isSelected = isTotal;
        }
        binding.totalIv.setImageResource(isTotal ? R.mipmap.selcheck : R.mipmap.unselcheck);
        adapter.notifyDataSetChanged();
    }


    /**
     * 添加数据
     */
    public void onAddAction(View view) {
        Intent intent = new Intent(this, HealthyUploadActivity.class);
        // Goes through the registered launcher so the result callback in onCreate can trigger a
        // reload.
        launch.launch(intent);
    }

    /**
     * 删除数据
     */
    public void onDeleteAction(View view) {
        // Sends, for each record, the URLs to keep rather than those to delete. Example: record 7
        // with photos a, b and c, where b is selected, is sent as id 7 with urls [a, c] and url
        // "a,c". A record whose photos are all selected is still sent, with an empty urls list.
        HealthyModifyRequest request = new HealthyModifyRequest();
        boolean isSelect = false;
        Map<Object, HealthyModifyRequestRecord> map = new HashMap<>();
        for (HealthyViewModel model : mViewModels) {
            if (model.type == 1) {
                // Rows of one record share a map entry keyed by its id. The lookup returns the
                // same object that putIfAbsent stored, so later rows add to it.
                HealthyModifyRequestRecord record = map.get(model.id);
                if (record == null) {
                    record = new HealthyModifyRequestRecord();
                    record.id = model.id;
                }
                if (!model.isSelected) {
                    record.urls.add(model.url);
                } else {
                    // Set when at least one photo anywhere is selected. This is the only condition
                    // for sending the request.
                    isSelect = true;
                }
                map.putIfAbsent(model.id, record);
            }
        }
        if (!isSelect) {
            ToastUtil.showShort("请先选择需要删除的照片！");
            return;
        }
        Object[] list = map.values().toArray();
        for (Object o : list) {
            HealthyModifyRequestRecord record = (HealthyModifyRequestRecord) o;
            // Joined with commas, the same separator the reload splits on.
            record.url = StringUtils.join(",", record.urls);
        }
        request.records = list;
        Observable<BaseResponse> observable = PersonalTask.healthyModify(request);
        observable.subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // Restores the add button here. The reload then resets isDelete, the adapter mode
                // and the menu.
                binding.add.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.INVISIBLE);
                setUphealthyListService();
            }
        });
    }
}
