/*
 * Shows the entries of one treatment course, loaded once from the treatmentId and courseId passed
 * in by TreatRecordActivity. Tapping a child view in a row previews that row's recipe image. It
 * does this by wrapping the image URL in a single image-type conversation record for
 * MessagePreviewDialogFragment. When the caller set shouldSendRecord, a send menu is shown. Its
 * click posts a RecordMessageEvent carrying course, treatment and title over EventBus, and then
 * brings ChatActivity forward.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.activity.ChatActivity;
import com.caltania.hometrain.business.chat.activity.MessagePreviewDialogFragment;
import com.caltania.hometrain.business.chat.handler.RecordMessageEvent;
import com.caltania.hometrain.business.home.model.TreatRecordResponseData;
import com.caltania.hometrain.business.personal.adapter.PersonalInfoDecoration;
import com.caltania.hometrain.business.personal.adapter.TreatRecordDetailAdapter;
import com.caltania.hometrain.databinding.ActivityTreatRecordDetailBinding;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TreatRecordDetailActivity extends BaseActivity {

    private ActivityTreatRecordDetailBinding binding;
    private TreatRecordDetailAdapter adapter;
    /**
     * This field, courseId and title are read from the launching intent and may be null. The send
     * action checks all three before use.
     */
    private String treatmentId;
    private String courseId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("治疗记录");

        Intent intent = getIntent();
        treatmentId = intent.getStringExtra("treatmentId");
        courseId = intent.getStringExtra("courseId");
        title = intent.getStringExtra("title");
        // Keeps the layout's default name text when no title was passed.
        if (StringUtil.isNotEmpty(title)) {
            binding.nameTv.setText(title);
        }

        adapter = new TreatRecordDetailAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row here is a TreatRecordResponseData, since that is the only type
                // setUpTreatRecordService adds.
                TreatRecordResponseData record = (TreatRecordResponseData) adapter.getData().get(position);
                ArrayList<ConversationProto.ConversationRecord> messageList = new ArrayList<>();
                ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder();
                HashMap<String, String> map = new HashMap<>();
                // The image URL goes into a JSON object under the photoURL key, which becomes the
                // record's content, and the message type is set to image so the preview treats it
                // as a picture.
                map.put("photoURL", record.recipeUrl);
                builder.setContent(GsonUtil.toJson(map));
                builder.setMsgType(Constants.MessageMediaTypeImage);
                ConversationProto.ConversationRecord conversationRecord = builder.build();
                messageList.add(conversationRecord);
                if (messageList.size() > 0) {
                    // The same record is passed both as the whole list and as the item to show, so
                    // the preview opens on that single image.
                    MessagePreviewDialogFragment fragment = new MessagePreviewDialogFragment(messageList, conversationRecord);
                    fragment.show(getSupportFragmentManager(), "preview");
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        PersonalInfoDecoration decoration = new PersonalInfoDecoration(this, R.drawable.decoration_personal_info, 0);
        binding.recyclerView.addItemDecoration(decoration);

        // Runs only once, from onCreate, so the adapter starts empty and addData fills it without
        // duplicates.
        setUpTreatRecordService();
    }

    public void setUpTreatRecordService() {
        HomeTask.treatRecord(treatmentId, courseId).subscribe(new NetSubscriberProgress<List<TreatRecordResponseData>>(this) {
            @Override
            public void onNext(List<TreatRecordResponseData> response) {
                super.onNext(response);
                adapter.addData(response);
            }
        });
    }

    @Override
    public View getBindingView() {
        binding = ActivityTreatRecordDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getInflateId() {
        // The send menu is inflated only when the caller passed shouldSendRecord as true, and 0 is
        // returned otherwise.
        return  getIntent().getBooleanExtra("shouldSendRecord", false) ? R.menu.menu_chat_send : 0;
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        // All three identifiers must be non-empty to build the event; if any one is missing, only
        // a toast is shown and nothing is sent.
        if (StringUtil.isNotEmpty(courseId) && StringUtil.isNotEmpty(treatmentId) && StringUtil.isNotEmpty(title)) {
            RecordMessageEvent messageEvent = new RecordMessageEvent(courseId, treatmentId, title);
            // The event is posted before ChatActivity is started, and CLEAR_TOP with SINGLE_TOP
            // reuses an existing ChatActivity in the task, closing the screens above it instead of
            // stacking a new copy.
            EventBus.getDefault().post(messageEvent);
            Intent forwardIntent = new Intent(this, ChatActivity.class);
            forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(forwardIntent);
        } else {
            ToastUtil.showShort("训练记录异常，无法发送！");
        }
    }
}
