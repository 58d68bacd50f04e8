/*
 * Renders a chat text message as a bubble whose text turns the first web-link-like substring into
 * a colored, tappable span that opens an in-app web view. The constructor picks the incoming or
 * outgoing layout and bubble background and adds a ClickTextView that fills the content layout.
 * bindData first calls the base binding, then builds the spannable text and hands it to the label.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.ClickTextView;
import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTextMessageViewHolder extends ChatMessageViewHolder {

    public ClickTextView messageTextLabel;

    public ChatTextMessageViewHolder( Context context, ViewGroup parent, boolean incoming) {
        super(context, parent, incoming?R.layout.item_chat_message_other:R.layout.item_chat_message_mine);

        // The label is created in code rather than inflated, so it must be added to
        // messageContentLayout at the end of the constructor or it never appears.
        messageTextLabel = new ClickTextView(itemView.getContext());

        if (incoming) {
            this.messageContentLayout.setBackgroundResource(R.drawable.message_receiver_background_normal);
        } else {
            this.messageContentLayout.setBackgroundResource(R.drawable.message_sender_background_normal);
        }

        // MATCH_PARENT width with all four edges pinned to content_layout and 8dp margins keeps
        // the text inset evenly inside the bubble background on every side.
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintParams.leftToLeft = R.id.content_layout;
        constraintParams.rightToRight = R.id.content_layout;
        constraintParams.topToTop = R.id.content_layout;
        constraintParams.bottomToBottom = R.id.content_layout;
        constraintParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        constraintParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        constraintParams.topMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        constraintParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        this.messageTextLabel.setLayoutParams(constraintParams);

        this.messageContentLayout.addView(this.messageTextLabel);
    }

    @Override
    public void bindData(ConversationProto.ConversationRecord theRecord, ConversationProto.ConversationRecord previousRecord) {
        super.bindData(theRecord,previousRecord);

        // The same holder is reused across records, so text and spans are rebuilt from scratch
        // here on every bind rather than updated.
        if (theRecord.getContent() != null) {
            String s = theRecord.getContent();
            SpannableString spanString = new SpannableString(s);
            Pattern urlPattern = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                    + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)");      //Regular expression pattern to match most part of  the web links
            Matcher m = urlPattern.matcher(s);
            // find() is called once, so only the first link in the message becomes clickable and
            // colored; later links stay plain text.
            if (m.find()) {
                final String url = s.substring(m.start(), m.end());
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent browserIntent = new Intent(itemView.getContext(), BaseWebViewActivity.class);
                        // The URL is passed exactly as matched, so a match without a scheme
                        // reaches the web view with no scheme.
                        browserIntent.putExtra("urlString", url);
                        itemView.getContext().startActivity(browserIntent);
                    }
                }, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#7ee967"))
                        , m.start(),m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            this.messageTextLabel.setText(spanString);
            // The spannable is also handed to the ClickTextView through setmBuffer.
            this.messageTextLabel.setmBuffer(spanString);
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan,
            // and the link would be colored but inert.
            this.messageTextLabel.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Formats epoch milliseconds as month-day and hour:minute, using the default locale and time
     * zone.
     */
    private static String millisecsToDateString(long millisecs) {
        SimpleDateFormat formatter=new SimpleDateFormat("MM-dd HH:mm");
        Date date=new Date(millisecs);
        return formatter.format(date);
    }
}
