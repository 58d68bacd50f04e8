/*
 * Shows the members of one conversation as a five-column grid. onCreate reads the conversation
 * from the intent and attaches an empty adapter. It then asks the server for the members and fills
 * the adapter when they arrive.
 */
package com.caltania.hometrain.business.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.caltania.hometrain.business.chat.adapter.ChatInfoAdapter;
import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;
import com.caltania.hometrain.databinding.ActivityChatInfoBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the conversation in the "conversation" extra, in a grid.
 */
public class ChatInfoActivity extends BaseActivity {

    /**
     * Assigned only in getBindingView.
     */
    private ActivityChatInfoBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below use mBinding, so getBindingView must have run by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setTitle("聊天信息");
        // The "conversation" extra must be present; its conversation id is the only value used
        // from it.
        ConversationProto.OnlineConversation conversation = (ConversationProto.OnlineConversation) getIntent().getSerializableExtra("conversation");
        ChatInfoAdapter adapter = new ChatInfoAdapter(new ArrayList<>());
        mBinding.grid.setLayoutManager(new GridLayoutManager(this, 5));
        mBinding.grid.setAdapter(adapter);
        // The progress subscriber is bound to this activity, and the grid stays empty until onNext
        // runs.
        PersonalTask.queryChatMember(conversation.getConversationId()).subscribe(new NetSubscriberProgress<List<ConversationMemberResponseData>>(this) {
            @Override
            public void onNext(List<ConversationMemberResponseData> members) {
                super.onNext(members);
                // setList replaces the whole list with the server's members.
                adapter.setList(members);
            }
        });
    }

    @Override
    public View getBindingView() {
        mBinding = ActivityChatInfoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }
}
