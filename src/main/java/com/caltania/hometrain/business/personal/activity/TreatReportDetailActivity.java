/*
 * Shows a report in a web view, titled from the title extra when that extra is non-empty. When
 * shouldSendReport is true it offers a send menu. Tapping that menu posts a ReportMessageEvent
 * with the report URL, score and creation time, then returns to ChatActivity.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.activity.ChatActivity;
import com.caltania.hometrain.business.chat.handler.ReportMessageEvent;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class TreatReportDetailActivity extends BaseWebViewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        if (title != null && title.length() > 0){
            setTitle(title);
        }
    }


    @Override
    public void onMenuItemClickAction(MenuItem item) {
        String urlStirng = getIntent().getStringExtra("urlString");
        // Only rows that had a ready report URL supply reportScore and createTime; for built URLs
        // these are null.
        String reportScore = getIntent().getStringExtra("reportScore");
        String createTime = getIntent().getStringExtra("createTime");
        if (StringUtil.isNotEmpty(urlStirng)) {
            EventBus.getDefault().post(new ReportMessageEvent(urlStirng,reportScore,createTime));
            Intent intent = new Intent(this, ChatActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing ChatActivity and closes the screens
            // above it, rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        } else {
            ToastUtil.showShort("评估报告异常，无法发送！");
        }
    }

    @Override
    public int getInflateId() {
        return getIntent().getBooleanExtra("shouldSendReport",false) ?  R.menu.menu_chat_send : 0;
    }
}
