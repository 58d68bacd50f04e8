/*
 * Lists the user's chat conversations under a fixed system-message header row, and ties the chat
 * socket's lifetime to this fragment's view. onCreateView builds the list, registers for bus
 * events and, for a logged-in user, subscribes to pushed messages and opens the socket. The open
 * flag is set only after the socket opens, and it gates every later reload: from resume, from
 * unhiding and from conversation-created events. onDestroyView undoes the registration, the push
 * subscription and the socket in turn.
 */
package com.caltania.hometrain.business.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.adapter.ConversationAdapter;
import com.caltania.hometrain.business.chat.handler.CreateConversationEvent;
import com.caltania.hometrain.business.personal.model.SystemMessageResponseData;
import com.caltania.hometrain.business.train.model.UpdateSystemMessageEvent;
import com.caltania.hometrain.databinding.FragmentConversationBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.chat.ChatMessageHandler;
import com.caltania.hometrain.server.chat.ChatTask;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The conversation tab: the system-message row, then the user's conversations. It opens the chat
 * socket when created and closes it when destroyed; pushed messages reload the list.
 */
public class ConversationFragment extends Fragment {
    private FragmentConversationBinding binding;
    private ConversationAdapter adapter;
    private View systemRow;
    private ChatMessageHandler messageHandler;
    private Disposable pushes;
    /**
     * False until socketOpen succeeds; reset to false once socketClose finishes, whether it
     * succeeds or fails.
     */
    private boolean open;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConversationBinding.inflate(inflater, container, false);
        adapter = new ConversationAdapter(new ArrayList<>());
        binding.conversationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // places the row as its header.
        systemRow = inflater.inflate(R.layout.item_conversation, binding.conversationRecyclerView, false);
        systemRow.setOnClickListener(v -> startActivity(new Intent(getActivity(), SystemMessageActivity.class)));
        adapter.addHeaderView(systemRow);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The item travels as a serializable extra under "conversation", the same key
            // ChatInfoActivity reads.
            intent.putExtra("conversation", adapter.getItem(position));
            startActivity(intent);
        });
        binding.conversationRecyclerView.setAdapter(adapter);
        showSystemMessage();
        // Paired with unregister in onDestroyView, so each view lifetime registers exactly once.
        EventBus.getDefault().register(this);
        // Without a stored login, messageHandler stays null; no socket is opened and onDestroyView
        // skips the teardown.
        if (UserUtil.getInstance().loginResp != null) {
            messageHandler = new ChatMessageHandler();
            // The pushed payload is ignored: every push only triggers a full reload of the list,
            // on the main thread.
            pushes = Observable.create(messageHandler).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rsp -> queryConversations());
            ChatTask.socketOpen().subscribe(new NetSubscriberProgress<HashMap>() {
                @Override
                public void onNext(HashMap result) {
                    super.onNext(result);
                    // Set before the first query, so resume or event reloads that follow are
                    // allowed.
                    open = true;
                    binding.conversationStatusView.setVisibility(View.GONE);
                    queryConversations();
                }

                @Override
                public void onError(String code, String msg) {
                    // On failure open stays false, so the status view stays visible and later
                    // resumes do not query.
                    binding.conversationStatusView.setVisibility(View.VISIBLE);
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires for a fragment hidden by show/hide, so the reload is skipped while
        // hidden.
        if (open && !isHidden()) {
            queryConversations();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (open && !hidden) {
            queryConversations();
        }
    }

    private void queryConversations() {
        // An empty request asks for the default list, and each result replaces the adapter's whole
        // list.
        ChatTask.queryConversations(ConversationProto.ConversationReq.newBuilder().build()).subscribe(new NetSubscriberProgress<ConversationProto.MessageListRsp>() {
            @Override
            public void onNext(ConversationProto.MessageListRsp rsp) {
                super.onNext(rsp);
                adapter.setList(rsp.getConversationsList());
            }
        });
    }

    /** The system-message row shows the newest notice kept by SystemMessageActivity. */
    private void showSystemMessage() {
        // An empty table leaves the message and time blank; otherwise they come from the first row
        // loaded.
        List<SystemMessageResponseData> kept = GreenDaoManager.getInstance().getDaoSession().getSystemMessageResponseDataDao().loadAll();
        ((TextView) systemRow.findViewById(R.id.name)).setText("系统消息");
        ((TextView) systemRow.findViewById(R.id.message)).setText(kept.isEmpty() ? "" : kept.get(0).getTitle());
        ((TextView) systemRow.findViewById(R.id.time)).setText(kept.isEmpty() ? "" : kept.get(0).getSendTime());
        // The header never shows an unread badge.
        systemRow.findViewById(R.id.message_count).setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSystemMessageEvent event) {
        showSystemMessage();
    }

    /** A conversation was created (ChatTask.createConversation): the list shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateConversationEvent event) {
        // Events that arrive before the socket is open are dropped; the list loads once the open
        // succeeds.
        if (open) {
            queryConversations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (messageHandler != null) {
            // The push subscription is disposed before the handler, so no further reloads are
            // started for the view being destroyed.
            pushes.dispose();
            messageHandler.dispose();
            // open is cleared only when the close call finishes; if the fragment's view is created
            // again, the socket is reopened.
            ChatTask.socketClose().subscribe(reason -> open = false, error -> open = false);
        }
    }
}
