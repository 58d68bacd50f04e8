/*
 * Shows a report message as a fixed-width card inside the bubble, with a coloured title bar, a
 * name line, a time line, an icon and a text button. The constructor builds the card in a fixed
 * order, because each init method adds its view to a container made by an earlier one and
 * constrains it to ids set earlier. bindData lets the base holder fill the shared parts, then
 * writes the time line from the createTime value in the record's JSON content. Fields are public
 * so subclasses can restyle the card after construction.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ChatReportMessageViewHolder extends ChatMessageViewHolder {

    public ChatReportMessageViewHolder(Context context, ViewGroup parent, boolean incoming) {
        super(context, parent, incoming ? R.layout.item_chat_message_other : R.layout.item_chat_message_mine);
        int bg = incoming ? R.drawable.message_receiver_report_background : R.drawable.message_sender_background_normal;
        messageContentLayout.setBackgroundResource(bg);
        messageContentLayout.setPadding(0,0, 0, 0);
        // initContentLayout must run first, since every later view except the title label is added
        // to contentLayout; initTitleLayout must precede inittitleLabel, which adds into
        // titleLayout.
        initContentLayout(incoming);
        initTitleLayout();
        inittitleLabel();
        initNameLabel();
        initTimeLabel();
        initIconImage();
        initButton();
        // In ConstraintLayout a GONE view collapses to a point, so the time label, constrained
        // below the name, sits directly under the title bar.
        nameLabel.setVisibility(View.GONE);
    }

    public void initContentLayout(boolean incoming){
        contentLayout = new ConstraintLayout(itemView.getContext());
        contentLayout.setId(R.id.content);
        contentLayout.setBackgroundResource(R.drawable.report_content_background);
        // The card is 200 dp wide and tied to all four bubble edges; the 7 dp margin on one side,
        // chosen by incoming, keeps that side clear.
        ConstraintLayout.LayoutParams contentLayoutParams = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.leftToLeft = R.id.content_layout;
        contentLayoutParams.rightToRight = R.id.content_layout;
        contentLayoutParams.topToTop = R.id.content_layout;
        contentLayoutParams.bottomToBottom = R.id.content_layout;
        if (incoming){
            contentLayoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 7);
        }else{
            contentLayoutParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(), 7);
        }
        contentLayout.setLayoutParams(contentLayoutParams);
        messageContentLayout.addView(contentLayout);
    }

    public void initTitleLayout(){
        titleLayout = new ConstraintLayout(itemView.getContext());
        titleLayout.setId(R.id.title_layout);
        titleLayout.setBackgroundResource(R.drawable.report_title_background);
        // Width 0 is match-constraint, so the bar spans the card's full width between its left and
        // right edges.
        ConstraintLayout.LayoutParams titleLayoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftToLeft = R.id.content;
        titleLayoutParams.rightToRight = R.id.content;
        titleLayoutParams.topToTop = R.id.content;
        titleLayout.setLayoutParams(titleLayoutParams);
        contentLayout.addView(titleLayout);
    }

    public void inittitleLabel() {
        titleLabel = new TextView(itemView.getContext());
        titleLabel.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.white));
        titleLabel.setText(R.string.evaluate_report);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.title_layout;
        layoutParams.topToTop = R.id.title_layout;
        // The 16 dp top and bottom margins set the title bar's height around the label, since the
        // bar wraps its content.
        layoutParams.bottomToBottom = R.id.title_layout;
        layoutParams.topMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        layoutParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        layoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        titleLabel.setLayoutParams(layoutParams);
        titleLayout.addView(titleLabel);
    }

    public void initNameLabel(){
        nameLabel = new TextView(itemView.getContext());
        nameLabel.setId(R.id.name);
        ConstraintLayout.LayoutParams nameLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.leftToLeft = R.id.content;
        nameLayoutParams.topToBottom = R.id.title_layout;
        nameLayoutParams.topMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        nameLayoutParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        nameLayoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        nameLabel.setLayoutParams(nameLayoutParams);
        contentLayout.addView(nameLabel);
    }

    public void initTimeLabel(){
        timeLabel = new TextView(itemView.getContext());
        timeLabel.setId(R.id.report_date);
        ConstraintLayout.LayoutParams timeLabelLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLabelLayoutParams.leftToLeft = R.id.content;
        timeLabelLayoutParams.topToBottom = R.id.name;
        timeLabelLayoutParams.topMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        timeLabelLayoutParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        timeLabelLayoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        timeLabel.setLayoutParams(timeLabelLayoutParams);
        contentLayout.addView(timeLabel);
    }

    public void initIconImage(){
        ImageView iconImageView = new ImageView(itemView.getContext());
        iconImageView.setImageResource(R.mipmap.treat_report);
        // The icon has no field of its own; it is fixed at 85 dp square, with the same 16 dp inset
        // as the text lines.
        ConstraintLayout.LayoutParams iconImageViewParams = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(),85),DpAndPx.DpToPx(itemView.getContext(),85));
        iconImageViewParams.leftToLeft = R.id.content;
        iconImageViewParams.topToBottom = R.id.report_date;
        iconImageViewParams.topMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        iconImageViewParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        iconImageView.setLayoutParams(iconImageViewParams);
        contentLayout.addView(iconImageView);
    }

    public void initButton(){
        button = new TextView(itemView.getContext());
        button.setText(R.string.read);
        ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.rightToRight = R.id.content;
        buttonParams.topToBottom = R.id.title_layout;
        buttonParams.bottomToBottom = R.id.content;
        // The button is tied below the title bar and to the card bottom. With the card wrapping
        // its content, the 135 dp and 12 dp margins plus the button's own height set how tall the
        // card is below the title.
        buttonParams.topMargin = DpAndPx.DpToPx(itemView.getContext(), 135);
        buttonParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(), 12);
        buttonParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(), 16);
        button.setLayoutParams(buttonParams);
        contentLayout.addView(button);
    }


    public TextView nameLabel;
    public TextView timeLabel;
    public TextView button;
    private ConstraintLayout contentLayout;
    public ConstraintLayout titleLayout;
    public TextView titleLabel;

    @Override
    public void bindData(ConversationProto.ConversationRecord record, ConversationProto.ConversationRecord prevRecord) {
        super.bindData(record, prevRecord);
        // A null map and a missing createTime both give the prefix alone, so every path overwrites
        // the label and none keeps text from an earlier bind.
        Map<String,String> objDic = GsonUtil.json2Map(record.getContent());
        if (objDic != null){
            String createTime = objDic.get("createTime");
            if (createTime != null){
                String reportDateText = "时间: " + createTime;
                timeLabel.setText(reportDateText);
            }else{
                String reportDateText = "时间: ";
                timeLabel.setText(reportDateText);
            }
        }else{
            String reportDateText = "时间: ";
            timeLabel.setText(reportDateText);
        }
    }

    /**
     * Formats a millisecond epoch value as two-digit month and day with 24-hour hour and minute,
     * using the default locale and time zone; a new formatter is made per call, so none is shared
     * across threads.
     */
    private static String millisecsToDateString(long millisecs) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String date = simpleDateFormat.format(new Date(millisecs));
        return date;
    }
}
