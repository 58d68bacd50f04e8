/*
 * Runs the chat screen for one conversation, which arrives as the "conversation" intent extra, and
 * shows its records in a bottom-anchored list. The list is filled from three sources: history
 * queries, a live message stream filtered by conversation id, and messages sent from this screen.
 * Text goes out from the send button and audio from the record button. Images, videos, treatment
 * records and reports arrive as EventBus events; media records are uploaded before sending, and
 * each list entry is replaced in place as its send state changes. The pending quote and the picked
 * mention uids are shared state that the next send uses and then clears.
 */
package com.caltania.hometrain.business.chat.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.adapter.ChatCellAdapter;
import com.caltania.hometrain.business.chat.adapter.FunctionMoreAdapter;
import com.caltania.hometrain.business.chat.adapter.FunctionMoreDecoration;
import com.caltania.hometrain.business.chat.handler.RecordMessageEvent;
import com.caltania.hometrain.business.chat.handler.ReportMessageEvent;
import com.caltania.hometrain.business.chat.model.CaptureVideoEvent;
import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;
import com.caltania.hometrain.business.chat.model.MoreItem;
import com.caltania.hometrain.business.personal.activity.TreatRecordActivity;
import com.caltania.hometrain.business.personal.activity.TreatRecordDetailActivity;
import com.caltania.hometrain.business.personal.activity.TreatReportActivity;
import com.caltania.hometrain.business.personal.activity.TreatReportDetailActivity;
import com.caltania.hometrain.business.personal.model.ClientUpLoadResponse;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.business.personal.model.UploadTokenResponseData;
import com.caltania.hometrain.databinding.ActivityChatBinding;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.chat.ChatMessageHandler;
import com.caltania.hometrain.server.chat.ChatTask;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.camera.CameraXActivity;
import com.caltania.hometrain.vendor.chatservice.MessageException;
import com.caltania.hometrain.vendor.photochoose.activity.AlbumPickerActivity;
import com.caltania.hometrain.vendor.popmenu.OptionMenu;
import com.caltania.hometrain.vendor.popmenu.OptionMenuView;
import com.caltania.hometrain.vendor.popmenu.PopupMenuView;
import com.caltania.hometrain.vendor.uikit.AudioRecordButton;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.ConversationRecordUtil;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives EasyPermissions callbacks for the microphone and storage request made when switching to
 * voice input.
 */
public class ChatActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Source of the live message stream. It is disposed in onDestroy together with the stream
     * subscription.
     */
    private ChatMessageHandler messageHandler;
    /**
     * Subscription to the live stream, captured in onSubscribe so that onDestroy can dispose it.
     */
    private Disposable mDisposable;
    /**
     * Read once from the intent. Its conversation id filters live records and keys every history,
     * read and member request.
     */
    private ConversationProto.OnlineConversation mConversation;
    private ChatCellAdapter mAdapter;
    /**
     * Uids picked in the member sheet. The next text message sends them joined with commas; the
     * list is cleared after that send and before each new member sheet.
     */
    private List<String> mentionList;
    /**
     * Record chosen with the quote menu item. It is cleared by the close button, or used once by
     * the next sendChatMessage and then cleared.
     */
    private ConversationProto.ConversationRecord quoteMessage;
    /**
     * Holds the permission explanation dialog weakly, so it can be dismissed after the permission
     * result without keeping the fragment alive.
     */
    private WeakReference<ToastDialogFragment> toastDialogFragment;
    private ActivityChatBinding mBinding;
    /**
     * Consulted on back press; when it intercepts the press, the activity stays open.
     */
    private FunctionMoreKeyboard mMoreKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mBinding is assigned in getBindingView and must already be set here, because the
        // keyboard helper and every view setup below read it.
        super.onCreate(savedInstanceState);
        // Required for the @Subscribe handlers below to receive events; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Publishes this instance through a weak reference; each newly created chat screen
        // replaces the previous one.
        ChatActivityInstance.setChatActivity(this);
        // Assumes the extra is present and is an OnlineConversation; the title and conversation id
        // are read from it straight away.
        mConversation = (ConversationProto.OnlineConversation) getIntent().getSerializableExtra("conversation");
        setTitle(mConversation.getConversationTitle());
        mMoreKeyboard = new FunctionMoreKeyboard(this, mBinding.input, mBinding.moreViewLayout, mBinding.more, mBinding.refresh);
        //initChatPanel
        mAdapter = new ChatCellAdapter(this);
        mAdapter.setListener(new ChatCellAdapter.OnItemListener() {
            @Override
            public void onItemClick(ConversationProto.ConversationRecord message) {
                // Only the tapped record is passed, both as the list and as the current item, so
                // the preview shows that single image or video.
                if (message.getMsgType() == Constants.MessageMediaTypeVideo || message.getMsgType() == Constants.MessageMediaTypeImage) {
                    List<ConversationProto.ConversationRecord> array = new ArrayList<>();
                    array.add(message);
                    MessagePreviewDialogFragment dialog = new MessagePreviewDialogFragment(array, message);
                    dialog.show(getSupportFragmentManager(), "preview");
                } else if (message.getMsgType() == Constants.MessageMediaTypeMedium){
                    // Medium messages carry JSON content with "headline" and "url" keys; a missing
                    // key is passed on as a null extra.
                    Map<String, String> content = GsonUtil.json2Map(message.getContent());
                    String title = content.get("headline");
                    String url = content.get("url");
                    Intent intent = new Intent(ChatActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("urlString", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }

            @Override
            public void onDetailClick(ConversationProto.ConversationRecord message) {
                // Record messages open the treatment detail screen with treatmentId, courseId and
                // treatmentName taken from the JSON content.
                if (message.getMsgType() == Constants.MessageMediaTypeRecord) {
                    Intent intent = new Intent(ChatActivity.this, TreatRecordDetailActivity.class);
                    Map<String, String> content = GsonUtil.json2Map(message.getContent());
                    intent.putExtra("treatmentId", content.get("treatmentId"));
                    intent.putExtra("courseId", content.get("courseId"));
                    intent.putExtra("title", content.get("treatmentName"));
                    startActivity(intent);
                } else if (message.getMsgType() == Constants.MessageMediaTypeReport) {
                    Intent intent = new Intent(ChatActivity.this, TreatReportDetailActivity.class);
                    Map<String, String> content = GsonUtil.json2Map(message.getContent());
                    // A report opens only when the content parses and holds a reportUrl; otherwise
                    // the same toast is shown for both cases.
                    if (content != null) {
                        if (content.get("reportUrl") != null) {
                            intent.putExtra("urlString", content.get("reportUrl"));
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("评估报告链接不能为空");
                        }
                    } else {
                        ToastUtil.showShort("评估报告链接不能为空");
                    }
                }
            }

            @Override
            public void onItemLongPress(ConversationProto.ConversationRecord message, View view) {
                // Menu items are added conditionally, and the click handler below dispatches on
                // these exact title strings, so both places must stay in step.
                List<OptionMenu> array = new ArrayList<>();
                if (message.getMsgType() == Constants.MessageMediaTypeText) {
                    OptionMenu copy = new OptionMenu("复制");
                    array.add(copy);
                }
                // Recall is offered only for the current user's own messages that are not already
                // recalled, are sent or in unknown state, and are at most 120 seconds old. For
                // example, a message sent at T still offers recall at T+120000 ms but not at
                // T+120001 ms.
                if (UserUtil.getInstance().loginResp.userInfo.uid.equals(message.getFromMember())) {
                    if (message.getMsgType() != Constants.MessageMediaTypeRecalled) {
                        if (message.getSendState() == Constants.MessageSendStateSent || message.getSendState() == Constants.MessageSendStateUnknown) {
                            if ((System.currentTimeMillis() - message.getSendTimestamp()) <= 120 * 1000) {
                                OptionMenu reCall = new OptionMenu("撤回");
                                array.add(reCall);
                            }
                        }
                    }
                }
                // Resend is offered for any failed message, whoever sent it.
                if (message.getSendState() == Constants.MessageSendStateFailed) {
                    OptionMenu reSend = new OptionMenu("重发");
                    array.add(reSend);
                }
                // Quote is appended unconditionally, so every long-press menu has at least this
                // item.
                OptionMenu quote = new OptionMenu("引用");
                array.add(quote);
                if (array.size() > 0) {
                    PopupMenuView popupMenuView = new PopupMenuView(ChatActivity.this);
                    popupMenuView.setMenuItems(array);
                    popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                        @Override
                        public boolean onOptionMenuClick(int position, OptionMenu menu) {
                            // Dispatch compares the menu title text, so a title renamed above must
                            // also be renamed here.
                            if (menu.getTitle().equals("复制")){
                                // Copies the raw content string. This item is offered only for
                                // text messages, where the content is the typed text.
                                ClipboardManager clipboard = (ClipboardManager) view.getContext()
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", message.getContent());
                                clipboard.setPrimaryClip(clip);
                                ToastUtil.showShort("文本复制成功！");
                            } else if (menu.getTitle().equals("撤回")) {
                                recallMessage(message);
                            } else if (menu.getTitle().equals("重发")) {
                                resendMessage(message);
                            } else if (menu.getTitle().equals("引用")) {
                                quoteMessage(message);
                            }
                            // Returns true for every title, so the click is always reported as
                            // handled.
                            return true;
                        }
                    });
                    popupMenuView.show(view);
                }
            }

            @Override
            public void onQuoteClick(ConversationProto.ConversationRecord message) {
                // Finds the record handed back by the adapter in the loaded data by equality, then
                // scrolls to its position.
                int position = mAdapter.getData().indexOf(message);
                mBinding.recyclerView.scrollToPosition(position);
            }
        });
        // reverseLayout is true, so index 0 is drawn at the bottom. Elsewhere index 0 is treated
        // as the newest record and the last index as the oldest.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        mBinding.recyclerView.setLayoutManager(manager);
        mBinding.recyclerView.setAdapter(mAdapter);

        // Any touch on the list hides the keyboard and clears input focus. Returning the
        // superclass result leaves scrolling and item clicks working.
        mBinding.recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(rv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mBinding.input.clearFocus();
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        //add message streaming
        messageHandler = new ChatMessageHandler();
        // messageHandler is the ObservableOnSubscribe for the live feed; results are observed on
        // the main thread so adapter updates happen there.
        Observable.create(messageHandler).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposable = d;
            }

            @Override
            public void onNext(ConversationProto.MessageListRsp messageListRsp) {
                super.onNext(messageListRsp);
                // A response may carry records for other conversations; only those matching this
                // conversation are inserted, and the title is refreshed from each matching record.
                for (ConversationProto.ConversationRecord record : messageListRsp.getRecordsList()) {
                    if (record.getConversationId().equals(mConversation.getConversationId())) {
                        setTitle(record.getConversationTitle());
                        mAdapter.insertMessage(record);
                        LogUtil.appendChatLog("message == " + record.toString());
                    }
                }
            }
        });
        //init edit
        initEditView();
        //init record
        initRecordButton();
        //init data
        fetchChatMessageShouldInsert(false);
        //加载更多消息
        initLoadMoreMessage();
        //发送会话已读
        readMessage();
        //initMoreGridView
        initMoreGridView();

        // Putting the literal first keeps a null status false. A finished conversation shows the
        // disabled bar in place of the input bar.
        if ("服务完成".equals(mConversation.getStatus())) {
            mBinding.chatBarDisable.setVisibility(View.VISIBLE);
            mBinding.chatBar.setVisibility(View.GONE);
        }

        mBinding.quote.setText("");
        // Closing the quote bar drops quoteMessage as well, so the next send is not quoted.
        mBinding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.quoteView.setVisibility(View.GONE);
                quoteMessage = null;
            }
        });
    }

    /**
     * Uses the newest loaded record's timestamp as the lower bound, or 0 when the list is empty,
     * and the current time as the upper bound. For example, an empty list asks for 0..now, and a
     * newest record at 1000 asks for 1000..now.
     */
    public void fetchChatMessageShouldInsert(boolean insert) {
        long lastMessageTime = 0L;
        if (mAdapter.getData().size() > 0) {
            lastMessageTime = mAdapter.getData().get(0).getSendTimestamp();
        }
        fetchChatMessage(System.currentTimeMillis(), lastMessageTime, insert);
    }

    /**
     * insert true puts the returned records in through insertMessages; false adds them through
     * addMessages, as for the first load.
     */
    public void fetchChatMessage(long currentTime, long lastMessageTime, boolean insert) {
        ConversationProto.MessageReq.Builder builder = ConversationProto.MessageReq.newBuilder();
        builder.setCurrentGetTime(currentTime);
        builder.setLastGetTime(lastMessageTime);
        builder.setConversationId(mConversation.getConversationId());
        ChatTask.queryHistoryMessage(builder.build(), mConversation.getConversationId()).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onNext(ConversationProto.MessageListRsp messageListRsp) {
                super.onNext(messageListRsp);
                if (insert) {
                    mAdapter.insertMessages(messageListRsp.getRecordsList());
                } else {
                    mAdapter.addMessages(messageListRsp.getRecordsList());
                }
                // Pull-to-refresh stays off while the list is empty, because the refresh handler
                // reads the last loaded record.
                mBinding.refresh.setEnabled(mAdapter.getData().size() > 0);
                LogUtil.m("messageListRsp == " + messageListRsp.toString());
            }

            // Failures are only logged, and the list is left as it was.
            @Override
            public void onError(Throwable t) {
                LogUtil.m("fetchChatMessage === " + t.toString());
            }
        });
    }

    /**
     * Pulling loads records older than the oldest one shown, which is the last item in the
     * newest-first data.
     */
    public void initLoadMoreMessage() {
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //加载更多消息
                ConversationProto.ConversationRecord oldestRecord = mAdapter.getData().get(mAdapter.getData().size() - 1);
                ConversationProto.MessageReq.Builder builder = ConversationProto.MessageReq.newBuilder();
                // The oldest record's timestamp becomes the upper bound of the query; no lower
                // bound is set on the builder.
                builder.setCurrentGetTime(oldestRecord.getSendTimestamp());
                builder.setConversationId(mConversation.getConversationId());
                ChatTask.queryHistoryMessage(builder.build(), mConversation.getConversationId()).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
                    @Override
                    public void onNext(ConversationProto.MessageListRsp result) {
                        super.onNext(result);
                        // The refresh indicator is finished on both the success path and the error
                        // path.
                        mBinding.refresh.finishRefresh();
                        // A page of 50 or more records means more may exist; fewer ends paging.
                        // For example, 50 records calls setNoMoreData(false), while 49 calls
                        // setNoMoreData(true).
                        if (result.getRecordsCount() >= 50) {
                            mBinding.refresh.setNoMoreData(false);
                        } else {
                            mBinding.refresh.setNoMoreData(true);
                        }
                        // Older records are added through addMessages, the same call used for the
                        // initial load.
                        mAdapter.addMessages(result.getRecordsList());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtil.m("retcode == " + errorCode + "retMsg ==" + errorMessage);
                        mBinding.refresh.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * Marks the conversation read at the current time. It runs on creation and again when the user
     * leaves; the result is ignored and errors are swallowed.
     */
    public void readMessage() {
        ConversationProto.ConversationReadReq.Builder builder = ConversationProto.ConversationReadReq.newBuilder();
        builder.setReadTime(System.currentTimeMillis());
        builder.setConversationId(mConversation.getConversationId());

        ChatTask.readConversation(builder.build(), mConversation.getConversationId()).subscribe(new NetSubscriberProgress<Map>() {
            @Override
            public void onNext(Map result) {
                super.onNext(result);
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //init functionView
    public void initMoreGridView() {
        // Builds four function items shown in a four-column grid. Each item opens its screen only
        // when mConversation is set, and shows a toast otherwise.
        List<MoreItem> items = new ArrayList<>();
        // Captured so the anonymous click classes can build intents; ChatActivity.this is used in
        // the same way further down.
        BaseActivity that = this;
        MoreItem camera = new MoreItem(R.mipmap.chat_bar_icons_camera, "拍摄", new MoreItem.MoreItemClick() {
            @Override
            public void onItemClick() {
                if (mConversation != null) {
                    Intent intent = new Intent(that, CameraXActivity.class);
                    // The camera is opened with clipping turned off.
                    intent.putExtra("shouldClip", false);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("获取会话失败！");
                }
            }
        });
        items.add(camera);
        MoreItem album = new MoreItem(R.mipmap.chat_bar_icons_pic, "相册", new MoreItem.MoreItemClick() {
            @Override
            public void onItemClick() {
                if (mConversation != null) {
                    Intent intent = new Intent(that, AlbumPickerActivity.class);
                    // The album allows a single pick, with clipping off and videos included.
                    intent.putExtra("maxCount", 1);
                    intent.putExtra("shouldClip", false);
                    intent.putExtra("loadVideo", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("获取会话失败！");
                }
            }
        });
        items.add(album);
        MoreItem report = new MoreItem(R.mipmap.chat_bar_icons_record, "评估报告", new MoreItem.MoreItemClick() {
            @Override
            public void onItemClick() {
                if (mConversation != null) {
                    Intent intent = new Intent(ChatActivity.this, TreatReportActivity.class);
                    // Tells the report list screen that it was opened for sending a report into
                    // the chat.
                    intent.putExtra("shouldSendReport", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("获取会话失败！");
                }
            }
        });
        items.add(report);
        MoreItem treat = new MoreItem(R.mipmap.chat_bar_icons_record, "训练记录", new MoreItem.MoreItemClick() {
            @Override
            public void onItemClick() {
                if (mConversation != null) {
                    Intent intent = new Intent(ChatActivity.this, TreatRecordActivity.class);
                    // Tells the treatment record list screen that it was opened for sending a
                    // record into the chat.
                    intent.putExtra("shouldSendRecord", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("获取会话失败！");
                }
            }
        });
        items.add(treat);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mBinding.grid.setLayoutManager(manager);
        FunctionMoreAdapter adapter = new FunctionMoreAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each tap runs the clicked item's own callback; an item without a callback does
                // nothing.
                MoreItem more = (MoreItem) adapter.getItem(position);
                if (more.mClick != null) {
                    more.mClick.onItemClick();
                }
            }
        });
        mBinding.grid.setAdapter(adapter);
        // The decoration receives the same item list that the adapter shows.
        mBinding.grid.addItemDecoration(new FunctionMoreDecoration(items));
    }

    //发送消息
    public void sendMessage(ConversationProto.ConversationRecord message) {
        // Maps the message type to the content key holding the local file path: 2 to photoPath, 3
        // to audioPath, 4 to videoPath. The lookup below only finds a key when the media type
        // constants use these values.
        Map<Integer, String> fileTypes = new HashMap<>();
        fileTypes.put(2, "photoPath");
        fileTypes.put(3, "audioPath");
        fileTypes.put(4, "videoPath");

        // Image, audio and video records are uploaded before sending. Every other type is sent
        // directly and inserted into the list when the send subscribes.
        if (message.getMsgType() == Constants.MessageMediaTypeImage || message.getMsgType() == Constants.MessageMediaTypeAudio || message.getMsgType() == Constants.MessageMediaTypeVideo) {
            Map<String, String> content = GsonUtil.json2Map(message.getContent());
            String key = fileTypes.get(message.getMsgType());
            String path = content.get(key);
            // The content must hold the path key, because the File constructor rejects a null
            // path.
            File file = new File(path);
            uploadFile(content, file, message);
        } else {
            sendChatMessage(message, true);
        }
    }

    /**
     * Flow: request an upload token, upload the file, put the returned URL into the content,
     * replace the placeholder with the updated copy, then send it without inserting it again.
     * Failure at any step leaves a failed copy in the list.
     */
    public void uploadFile(Map<String, String> content, File file, ConversationProto.ConversationRecord message) {
        Map<Integer, String> fileTypes = new HashMap<>();
        // Same type-to-key scheme as in sendMessage, but naming where the uploaded URL is stored.
        fileTypes.put(2, "photoURL");
        fileTypes.put(3, "audioURL");
        fileTypes.put(4, "videoURL");

        //先获取文件token
        HomeTask.queryUploadToken("test_org").subscribe(new NetSubscriberProgress<UploadTokenResponseData>(this) {
            @Override
            public void onNext(UploadTokenResponseData responseData) {
                super.onNext(responseData);
                //开始上传文件
                if (responseData.token != null) {
                    // The placeholder message enters the list when the upload subscribes, unless a
                    // resend already has it there, so it shows while the file uploads. It is later
                    // replaced by the uploaded copy or by a failed copy.
                    HomeTask.clientFileUpload(file.getPath(), responseData.token).doOnSubscribe((disposable) -> {
                        if (!mAdapter.getData().contains(message)) {
                            mAdapter.insertMessage(message);
                        }
                    }).subscribe(new NetSubscriberProgress<ClientUpLoadResponse>(){
                        @Override
                        public void onNext(ClientUpLoadResponse response) {
                            super.onNext(response);
                            // The URL is the token's base url followed by the returned key. For
                            // example, a base of "A/" and a key of "b" gives "A/b".
                            String url = String.format("%s%s", responseData.url, response.key);
                            // The URL is added next to the local path, so the content then holds
                            // both keys. resendMessage checks the URL key to decide whether an
                            // upload is still needed.
                            content.put(fileTypes.get(message.getMsgType()), url);
                            ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(message);
                            builder.setContent(GsonUtil.toJson(content));
                            ConversationProto.ConversationRecord record = builder.build();
                            mAdapter.replaceMessage(message, record);
                            // insert is false because the placeholder is already in the list and
                            // was replaced just above.
                            sendChatMessage(record, false);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A failed upload leaves the content without a URL, so a later resend
                            // uploads the file again through sendMessage.
                            ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(message);
                            builder.setSendState(Constants.MessageSendStateFailed);
                            mAdapter.replaceMessage(message, builder.build());
                        }
                    });
                } else {
                    // Without a token the upload never subscribes, so the placeholder may not be
                    // in the list. The failed copy replaces it when present, for example on a
                    // resend, and is inserted otherwise.
                    ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(message);
                    builder.setSendState(Constants.MessageSendStateFailed);
                    if (mAdapter.getData().contains(message)) {
                        mAdapter.replaceMessage(message, builder.build());
                    } else {
                        mAdapter.insertMessage(builder.build());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The same replace-or-insert rule applies when the token request itself fails.
                ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(message);
                builder.setSendState(Constants.MessageSendStateFailed);
                if (mAdapter.getData().contains(message)) {
                    mAdapter.replaceMessage(message, builder.build());
                } else {
                    mAdapter.insertMessage(builder.build());
                }
            }
        });
    }

    /**
     * A pending quote is stamped onto the message as quoteMsgId. When insert is false, the
     * unquoted entry is already shown and is replaced by the quoted one. The quote bar is then
     * hidden and cleared, so only one message carries the quote.
     */
    public void sendChatMessage(ConversationProto.ConversationRecord message, boolean insert) {
        ConversationProto.ConversationRecord temp = message;
        if (quoteMessage != null) {
            temp = message.toBuilder().setQuoteMsgId(quoteMessage.getMsgId()).build();
            if (!insert) {
                mAdapter.replaceMessage(message, temp);
            }
            mBinding.quoteView.setVisibility(View.GONE);
            quoteMessage = null;
        }
        // An effectively final copy of temp, which the lambda and the callbacks below need to
        // capture.
        ConversationProto.ConversationRecord newMessage = temp;
        ChatTask.sendChatMessage(mConversation, temp).doOnSubscribe((Disposable disposable) -> {
            // Inserting in doOnSubscribe shows the entry as soon as the request starts, before the
            // server replies.
            if (insert){
                mAdapter.insertMessage(newMessage);
            }
        }).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onNext(ConversationProto.MessageListRsp result) {
                super.onNext(result);
                if (result.getRecordsCount() > 0) {
                    // The server's first returned record replaces the local one, with sendState 2
                    // marking it as sent. An empty response leaves the local copy unchanged.
                    ConversationProto.ConversationRecord record = ConversationProto.ConversationRecord.newBuilder(result.getRecords(0)).setSendState(Constants.MessageSendStateSent).build();
                    mAdapter.replaceMessage(newMessage, record);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The error is expected to be a MessageException carrying the record that failed;
                // that record is replaced by a copy marked failed.
                ConversationProto.ConversationRecord record = ((MessageException)t).getRecord();
                ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(record);
                builder.setSendState(Constants.MessageSendStateFailed);
                mAdapter.replaceMessage(record, builder.build());
            }
        });
    }

    /**
     * On success the local record is replaced by a copy marked sent with the recalled type. On
     * failure only a toast is shown and the list stays unchanged.
     */
    public void recallMessage(ConversationProto.ConversationRecord message) {
        ConversationProto.MessageRecallReq.Builder builder = ConversationProto.MessageRecallReq.newBuilder();
        builder.setMsgId(message.getMsgId());
        builder.setMsgType(Constants.MessageMediaTypeRecalled);
        ChatTask.recallMessage(builder.build()).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onNext(ConversationProto.MessageListRsp result) {
                super.onNext(result);
                ConversationProto.ConversationRecord.Builder recordBuilder = ConversationProto.ConversationRecord.newBuilder(message);
                recordBuilder.setSendState(Constants.MessageSendStateSent);
                recordBuilder.setMsgType(Constants.MessageMediaTypeRecalled);
                mAdapter.replaceMessage(message, recordBuilder.build());
            }
            @Override
            public void onError(Throwable t) {
                ToastUtil.showShort("消息撤回失败！");
            }
        });
    }

    public void resendMessage(ConversationProto.ConversationRecord message) {
        // A resend is not inserted again. A media message whose upload failed goes through
        // sendMessage, which uploads it first; any other resend does not pick up the current
        // quote. It replaces the failed entry in place.
        if (message.getMsgType() == Constants.MessageMediaTypeImage || message.getMsgType() == Constants.MessageMediaTypeAudio || message.getMsgType() == Constants.MessageMediaTypeVideo) {
            Map<String, String> content = GsonUtil.json2Map(message.getContent());
            // Picks the URL key for the media type; a missing URL means the earlier upload never
            // finished.
            String urlKey = message.getMsgType() == Constants.MessageMediaTypeImage ? "photoURL" : message.getMsgType() == Constants.MessageMediaTypeAudio ? "audioURL" : "videoURL";
            if (content.get(urlKey) == null) {
                sendMessage(message);
                return;
            }
        }
        // The failed entry is sent again as it stands and is not inserted again. On success the
        // server's first record replaces it, marked sent.
        ChatTask.sendChatMessage(mConversation, message).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onNext(ConversationProto.MessageListRsp result) {
                super.onNext(result);
                if (result.getRecordsCount() > 0) {
                    ConversationProto.ConversationRecord.Builder recordBuilder = ConversationProto.ConversationRecord.newBuilder(result.getRecords(0));
                    recordBuilder.setSendState(Constants.MessageSendStateSent);
                    mAdapter.replaceMessage(message, recordBuilder.build());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Same error contract as sendChatMessage: the MessageException's record is
                // replaced with a failed copy.
                ConversationProto.ConversationRecord record = ((MessageException)t).getRecord();
                ConversationProto.ConversationRecord.Builder builder = ConversationProto.ConversationRecord.newBuilder(record);
                builder.setSendState(Constants.MessageSendStateFailed);
                mAdapter.replaceMessage(record, builder.build());
            }
        });
    }

    /**
     * A later quote replaces any earlier one. The bar shows the record's content text as formatted
     * by StringUtil.messageContent, and the input takes focus so the reply can be typed.
     */
    public void quoteMessage(ConversationProto.ConversationRecord message) {
        quoteMessage = message;
        mBinding.quote.setText(StringUtil.messageContent(quoteMessage));
        mBinding.quoteView.setVisibility(View.VISIBLE);
        mBinding.input.requestFocus();
    }

    /**
     * Sizes the image bubble. Each side is clamped to at least 40, and maxWidth is three fifths of
     * the shorter display side, using integer division first: a shorter side of 1081 gives
     * 1081/5=216, times 3, which is 648. Wide images are capped at maxWidth, and others at height
     * 200. For example, 4000x500 has ratio 8 > 648/200=3.24, giving 648x81; 1000x500 has ratio 2,
     * giving 400x200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent event) {
        if (event != null && event.photoPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(event.photoPath);
            float height = Math.max(bitmap.getHeight(), 40);
            float width = Math.max(bitmap.getWidth(), 40);
            Display display = getWindowManager().getDefaultDisplay();
            float maxWidth = Math.min(display.getWidth(), display.getHeight()) / 5 * 3;
            CGSize resize;
            if (width / height > (maxWidth / 200.0F)) {
                resize = new CGSize(maxWidth, height * maxWidth / width);
            } else {
                resize = new CGSize(width * 200.0F / height, 200.0F);
            }
            ConversationProto.ConversationRecord record = ConversationRecordUtil.initImageMessage(mConversation, event.photoPath, resize);
            sendMessage(record);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptureVideoEvent event) {
        // Both the duration and the path must be set, or the event is ignored. The video size from
        // the event goes through the same bubble sizing as images.
        if (event.duration != null && event.videoPath != null) {
            float height = Math.max(event.size.getmHeight(), 40.0F);
            float width = Math.max(event.size.getmWidth(), 40.0F);
            Display display = getWindowManager().getDefaultDisplay();
            float maxWidth = Math.min(display.getWidth(), display.getHeight()) / 5 * 3;
            CGSize resize;
            if (width / height > (maxWidth / 200.0F)) {
                resize = new CGSize(maxWidth, height * maxWidth / width);
            } else {
                resize = new CGSize(width * 200.0F / height, 200.0F);
            }
            ConversationProto.ConversationRecord record = ConversationRecordUtil.initVideoMessage(mConversation, event.videoPath, resize, event.duration);
            sendMessage(record);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordMessageEvent event) {
        // The whole event is serialized to JSON and becomes the message content, with no mentions
        // and type argument 6.
        String content = GsonUtil.toJson(event);
        ConversationProto.ConversationRecord message = ConversationRecordUtil.initTextMessage(mConversation, content, "", 6);
        sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportMessageEvent event) {
        // The report's url, score and creation time go into the message, with no mentions and type
        // argument 5.
        ConversationProto.ConversationRecord message = ConversationRecordUtil.initReportMessage(mConversation, event.url, event.reportScore, event.createTime, "", 5);
        sendMessage(message);
    }

    //init input and edit
    public void initEditView() {
        // A fresh mention list for this screen; it is filled by the member sheet and read by
        // onSendButtonClick.
        mentionList = new ArrayList<>();
        // Rejects any inserted text that carries an UnderlineSpan by returning an empty string;
        // returning null accepts the source unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString s = new SpannableString(source);
                Object[] spans = s.getSpans(0, s.length(), Object.class);
                if (spans != null && spans.length > 0) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        mBinding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the segment inserted by this change, and the member lookup runs only
                // when exactly "@" was typed.
                CharSequence result = s.subSequence(start, count + start);
                if (result != null && "@".equals(result.toString())){
                    // When "@" follows "_", both characters are dropped and " @" is appended. For
                    // example, typing "@" after "ab_" gives "ab @". The setText call fires this
                    // watcher again with the whole text as the inserted segment, which is not "@",
                    // so it does not loop.
                    if (s.toString().endsWith("_@")) {
                        CharSequence temp = s.subSequence(0, start - 1);
                        mBinding.input.setText(temp.toString() + " @");
                    }
                    // Focus is cleared before the member sheet opens; it is requested again once a
                    // selection is confirmed.
                    mBinding.input.clearFocus();
                    PersonalTask.queryChatMember(mConversation.getConversationId()).subscribe(new NetSubscriberProgress<List<ConversationMemberResponseData>>(ChatActivity.this){
                        @Override
                        public void onNext(@NotNull List<ConversationMemberResponseData> conversationMemberResponseData) {
                            super.onNext(conversationMemberResponseData);
                            // Cleared before each sheet, so only the uids from the latest
                            // confirmed selection are sent.
                            mentionList.clear();
                            MemberSheet.showMemberSheet(ChatActivity.this, conversationMemberResponseData, new MemberSheet.OnClickListener() {
                                @Override
                                public void onConfirmClick(@NotNull List<ConversationMemberResponseData> data) {
                                    List<String> mentions = new ArrayList<>();
                                    for (ConversationMemberResponseData member : data) {
                                        mentions.add(member.memberName);
                                        mentionList.add(member.memberUid);
                                    }
                                    String content = mBinding.input.getText().toString();
                                    if (mentions.size() > 0) {
                                        // The names are joined with " @" and appended after the
                                        // "@" already typed, plus a trailing space. For example,
                                        // "hi @" with A and B gives "hi @A @B ".
                                        content = content + String.join(" @", mentions) + " ";
                                        mBinding.input.setText(content);
                                    }
                                    mBinding.input.requestFocus();
                                    // The cursor goes to the end of the text; when nothing was
                                    // picked, the content is unchanged.
                                    mBinding.input.setSelection(content.length());
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send and more buttons swap places: send shows while there is text, and more
                // shows when the input is empty.
                if(mBinding.input.length() > 0){
                    mBinding.send.setVisibility(View.VISIBLE);
                    mBinding.more.setVisibility(View.GONE);
                }else{
                    mBinding.send.setVisibility(View.GONE);
                    mBinding.more.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //init audioRecord
    public void initRecordButton() {
        mBinding.recordButton.setRecordEventListener(new AudioRecordButton.RecordEventListener() {
            @Override
            public void onFinishedRecord(String audioPath, int secondTime) {
                if (mConversation != null) {
                    // The recorded length in seconds is passed as a string together with the audio
                    // file path.
                    ConversationProto.ConversationRecord record = ConversationRecordUtil.initAudioMessage(mConversation, audioPath, String.valueOf(secondTime));
                    sendMessage(record);
                } else {
                    ToastUtil.showShort("获取会话失败！");
                }
            }
        });
    }

    /**
     * Toggles between text and voice input. From voice mode it always returns to text and shows
     * the keyboard. Switching to voice needs both permissions; if either is missing, an
     * explanation dialog is shown and request 1012 is made, and onPermissionsGranted finishes the
     * switch.
     */
    public void onVoiceButtonClick(@NotNull View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mBinding.input.getVisibility() == View.GONE) {
            mBinding.voice.setImageResource(R.mipmap.chat_voice_normal);
            mBinding.input.setVisibility(View.VISIBLE);
            mBinding.recordButton.setVisibility(View.GONE);
            mBinding.input.requestFocus();
            imm.showSoftInput(mBinding.input, 0);
        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            if (!EasyPermissions.hasPermissions(ChatActivity.this, permissions)) {
                // The dialog is held weakly and is dismissed in onRequestPermissionsResult once
                // the user answers.
                toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "麦克风权限、存储权限使用说明：\n 用于语音录制场景", 48));
                EasyPermissions.requestPermissions(ChatActivity.this, "语音功能需要用到麦克风权限、存储权限，是否授予？", 1012, permissions);
            } else {
                imm.hideSoftInputFromWindow(mBinding.input.getWindowToken(), 0);
                mBinding.voice.setImageResource(R.mipmap.chat_keyboard_normal);
                mBinding.input.setVisibility(View.GONE);
                mBinding.recordButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onSendButtonClick(@NotNull View view) {
        if (mBinding.input.getText().length() > 0) {
            // Mention uids are joined with commas, for example u1 and u2 give "u1,u2", and none
            // gives an empty string. The input and mentions are cleared only after the message is
            // built.
            ConversationProto.ConversationRecord message = ConversationRecordUtil.initTextMessage(mConversation, mBinding.input.getText().toString(), String.join(",", mentionList), 1);
            sendMessage(message);
            mBinding.input.setText(null);
            mentionList.clear();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NotNull List<String> perms) {
        // Only the voice permission request code 1012 is answered with a toast.
        if (requestCode == 1012) {
            ToastUtil.showShort("麦克风权限或存储权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }
    }

    /**
     * Performs the same switch into voice mode as the granted branch of onVoiceButtonClick; the
     * request code is not checked here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NotNull List<String> perms) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.input.getWindowToken(), 0);
        mBinding.voice.setImageResource(R.mipmap.chat_keyboard_normal);
        mBinding.input.setVisibility(View.GONE);
        mBinding.recordButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the granted and denied callbacks above; the
        // explanation dialog is dismissed afterwards if it still exists.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (toastDialogFragment != null && toastDialogFragment.get() != null) {
            toastDialogFragment.get().dismiss();
        }
    }

    /**
     * Hides the keyboard, then opens the conversation info screen with the same conversation
     * object.
     */
    @Override
    public void onMenuItemClickAction(MenuItem item) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBinding.recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mBinding.input.clearFocus();
        }
        Intent intent = new Intent(this, ChatInfoActivity.class);
        intent.putExtra("conversation", mConversation);
        startActivity(intent);
    }

    /**
     * Menu resource supplied to BaseActivity for this screen's options menu.
     */
    @Override
    public int getInflateId() {
        return R.menu.menu_chat_more;
    }

    /**
     * Creates the view binding; onCreate and every view handler rely on mBinding being set here.
     */
    @Override
    public View getBindingView() {
        mBinding = ActivityChatBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    /**
     * The keyboard helper may consume the press first. Otherwise the newest record is returned as
     * "lastMessage" (the extra is left out when the list is empty), the conversation is marked
     * read again, and the screen closes.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBinding.recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mBinding.input.clearFocus();
        }

        if (!mMoreKeyboard.interceptBackPress()) {
            Intent intent = new Intent();
            if (mAdapter.getData().size() > 0) {
                intent.putExtra("lastMessage", mAdapter.getData().get(0));
            }
            setResult(RESULT_OK, intent);
            readMessage();
            super.onBackPressed();
        }
    }

    /**
     * Same result and read marking as onBackPressed, but without asking the keyboard helper first.
     */
    @Override
    public void onPopBackAction() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBinding.recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mBinding.input.clearFocus();
        }
        Intent intent = new Intent();
        if (mAdapter.getData().size() > 0) {
            intent.putExtra("lastMessage", mAdapter.getData().get(0));
        }
        setResult(RESULT_OK, intent);
        readMessage();
        super.onPopBackAction();
    }

    /**
     * Undoes the EventBus registration and stops the live stream. ChatActivityInstance keeps only
     * a weak reference, so it does not hold the destroyed activity alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (messageHandler != null) {
            messageHandler.dispose();
        }
    }

    /**
     * Static holder for the most recently created chat screen. getActivity returns null before any
     * screen is set, and the reference's get() turns null once that activity has been collected.
     */
    public static class ChatActivityInstance {
        public static WeakReference<ChatActivity> mActivity;
        public static WeakReference<ChatActivity> getActivity(){
            return mActivity;
        }

        public static void setChatActivity(ChatActivity activity){
            mActivity = new WeakReference<>(activity);
        }
    }
}
