/*
 * Renders a chat text message together with a quoted earlier message shown in a separate label
 * above it. The constructor builds both labels and the bubble background; the three-argument
 * bindData fills the message text and then renders the quote according to its media type. Text
 * quotes show plain text, image and video quotes load a fitted thumbnail through Glide into a
 * span, and audio, report and record quotes use a fixed icon. The quoteTarget field carries the
 * pending Glide request from one bind to the next so a recycled holder can cancel it.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltania.hometrain.R;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.AlignImageSpan;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ChatTextQuoteMessageViewHolder extends ChatMessageViewHolder {

    public TextView messageTextLabel;
    public TextView quoteLabel;
    /**
     * Holds the Glide request for the quote thumbnail; it is non-null only while an image or video
     * quote was bound last, and it is cleared at the start of each bind.
     */
    private CustomTarget<Drawable> quoteTarget;

    public ChatTextQuoteMessageViewHolder(Context context, ViewGroup parent, boolean incoming) {
        super(context, parent, incoming?R.layout.item_chat_message_other:R.layout.item_chat_message_mine);
        messageTextLabel = new TextView(itemView.getContext());

        if (incoming) {
            this.messageContentLayout.setBackgroundResource(R.drawable.message_receiver_background_normal);
        } else {
            this.messageContentLayout.setBackgroundResource(R.drawable.message_sender_background_normal);
        }

        // Unlike the plain text holder this label uses WRAP_CONTENT width, so the bubble shrinks
        // to short text instead of filling the row.
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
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

        // The quote label sits in quoteLayout, separate from the message text, with 10dp padding
        // inside the quote_shape background.
        quoteLabel = new TextView(itemView.getContext());
        int padding = DpAndPx.DpToPx(itemView.getContext(),10);
        quoteLabel.setPadding(padding,padding,padding,padding);
        quoteLabel.setBackgroundResource(R.drawable.quote_shape);

        ConstraintLayout.LayoutParams constraintParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintParams2.leftToLeft = R.id.quote_layout;
        constraintParams2.rightToRight = R.id.quote_layout;
        constraintParams2.topToTop = R.id.quote_layout;
        constraintParams2.bottomToBottom = R.id.quote_layout;
        this.quoteLabel.setLayoutParams(constraintParams2);

        this.quoteLayout.addView(this.quoteLabel);
    }

    /**
     * This overload takes the quoted record as a third argument and calls the two-argument base
     * bind itself; quoteRecord must not be null because its fields are read unconditionally.
     */
    public void bindData(ConversationProto.ConversationRecord theRecord, ConversationProto.ConversationRecord previousRecord, ConversationProto.ConversationRecord quoteRecord) {
        super.bindData(theRecord,previousRecord);

        if (theRecord.getContent() != null) {
            this.messageTextLabel.setText(theRecord.getContent());
        }

        // Cancelling the previous request keeps a slow load started for an earlier record from
        // landing in this recycled label after it shows a different quote.
        if (quoteTarget != null) {
            GlideApp.with(itemView.getContext()).clear(quoteTarget);
            quoteTarget = null;
        }
        // Shown as a fallback until a thumbnail loads; for image and video quotes it stays if the
        // load never succeeds, since onLoadCleared leaves the label untouched.
        this.quoteLabel.setText(quoteRecord.getFromName() + ": ");

        if (quoteRecord.getMsgType() == Constants.MessageMediaTypeText) {
            this.quoteLabel.setText(quoteRecord.getFromName()+": "+quoteRecord.getContent());
        } else if (quoteRecord.getMsgType() == Constants.MessageMediaTypeImage){
            // Image quote content is a JSON object parsed into a string map; photoSize, photoPath
            // and photoURL are read from it.
            Map<String,String> mapVaules = GsonUtil.json2Map(quoteRecord.getContent());

            CGSize photoSize = CGSize.CGSizeFromString(mapVaules.get("photoSize"));

            // Each side is converted to pixels and raised to at least 40px, which keeps the ratio
            // below from dividing by zero.
            float height = Math.max(DpAndPx.DpToPx(itemView.getContext(),photoSize.getmHeight()),40);
            float width = Math.max(DpAndPx.DpToPx(itemView.getContext(),photoSize.getmWidth()),40);

            float maxHeight = DpAndPx.DpToPx(itemView.getContext(),80);
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // min(width, height) is divided by 5 in integer arithmetic before multiplying by 3, so
            // the limit uses the short screen side in any orientation; a short side of 1080 gives
            // 648.
            float maxWidth = (float) (Math.min(display.getWidth(),display.getHeight())/5*3);

            CGSize fitSize;
            // Whichever side hits its limit first decides the scale. With width 1200, height 300,
            // maxWidth 648 and maxHeight 240, the ratio 4 exceeds 2.7, so the fit is 648 by 162.
            // With width 300 and height 600 the fit becomes 120 by 240.
            if ((width/height) > (maxWidth/maxHeight)) {
                fitSize = new CGSize(maxWidth,(maxWidth*height)/width);
            } else {
                fitSize = new CGSize((maxHeight*width)/height,maxHeight);
            }


            String photoPath = mapVaules.get("photoPath");
            // The trailing "s" is a one-character slot that the image span later covers, which is
            // why every span runs from text.length()-1 to text.length().
            String text = quoteRecord.getFromName() + ": s";
            SpannableString ss = new SpannableString(text);
            // A local file is preferred when its path is present and the file still exists;
            // otherwise the remote photoURL is loaded.
            if (photoPath != null) {
                File file = new File(photoPath);
                if (file.exists()) {
                    // For this quote the spanned label text is set only in onResourceReady, once
                    // the drawable has loaded.
                    quoteTarget = GlideApp.with(itemView.getContext()).asDrawable().load(file)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Bounds must be set before the drawable goes into an
                                    // ImageSpan, since the span measures the line from these
                                    // bounds.
                                    resource.setBounds(0,0,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());

                                    AlignImageSpan imageSpan = new AlignImageSpan(resource, AlignImageSpan.ALIGN_TOP);
                                    ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    quoteLabel.setText(ss);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                } else {
                    String photoUrl = mapVaules.get("photoURL");
                    quoteTarget = GlideApp.with(itemView.getContext()).asDrawable().load(photoUrl)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    resource.setBounds(0,0,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());

                                    AlignImageSpan imageSpan = new AlignImageSpan(resource, AlignImageSpan.ALIGN_TOP);
                                    ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    quoteLabel.setText(ss);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                }
            } else {
                String photoUrl = mapVaules.get("photoURL");
                quoteTarget = GlideApp.with(itemView.getContext()).asDrawable().load(photoUrl)
                        .placeholder(R.mipmap.placeholder_image)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                resource.setBounds(0,0,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());

                                AlignImageSpan imageSpan = new AlignImageSpan(resource, AlignImageSpan.ALIGN_TOP);
                                ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                quoteLabel.setText(ss);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }
        } else if (quoteRecord.getMsgType() == Constants.MessageMediaTypeVideo) {

            // Video quotes are sized exactly like image quotes, from the videoSize entry, with the
            // same 80dp height limit.
            Map<String,String> mapVaules = GsonUtil.json2Map(quoteRecord.getContent());

            CGSize videoSize = CGSize.CGSizeFromString(mapVaules.get("videoSize"));

            float height = Math.max(DpAndPx.DpToPx(itemView.getContext(),videoSize.getmHeight()),40);
            float width = Math.max(DpAndPx.DpToPx(itemView.getContext(),videoSize.getmWidth()),40);

            float maxHeight = DpAndPx.DpToPx(itemView.getContext(),80);
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            float maxWidth = (float) (Math.min(display.getWidth(),display.getHeight())/5*3);

            CGSize fitSize;
            if ((width/height) > (maxWidth/maxHeight)) {
                fitSize = new CGSize(maxWidth,(maxWidth*height)/width);
            } else {
                fitSize = new CGSize((maxHeight*width)/height,maxHeight);
            }

            String videoUrl = mapVaules.get("videoURL");
            String text = quoteRecord.getFromName() + ": s";
            SpannableString ss = new SpannableString(text);
            if (videoUrl != null) {
                // The thumbnail URL appends a query carrying the fitted width and height in whole
                // pixels, so the requested frame already has the size the span will draw.
                String thumbnailUrl = String.format(Locale.US,"%s?vframe/jpg/offset/1/w/%d/h/%d",videoUrl,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());
                quoteTarget = GlideApp.with(itemView.getContext()).asDrawable().load(thumbnailUrl)
                        .placeholder(R.mipmap.placeholder_image)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                resource.setBounds(0,0,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());

                                AlignImageSpan imageSpan = new AlignImageSpan(resource, AlignImageSpan.ALIGN_TOP);
                                ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                quoteLabel.setText(ss);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            } else {
                // With no video URL the placeholder image fills the slot at the fitted size at
                // once, so no request is stored in quoteTarget.
                Drawable drawable = itemView.getContext().getDrawable(R.mipmap.placeholder_image);
                drawable.setBounds(0,0,(int)fitSize.getmWidth(),(int)fitSize.getmHeight());
                AlignImageSpan imageSpan = new AlignImageSpan(drawable, AlignImageSpan.ALIGN_TOP);
                ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.quoteLabel.setText(ss);
            }

        } else if (quoteRecord.getMsgType() == Constants.MessageMediaTypeAudio) {
            String text = quoteRecord.getFromName() + ": s";
            SpannableString ss = new SpannableString(text);
            Drawable drawable = itemView.getContext().getDrawable(R.drawable.voice_right);
            // Audio quotes need no parsing of content; a 20dp voice icon stands in for the clip.
            drawable.setBounds(0,0,DpAndPx.DpToPx(itemView.getContext(),20),DpAndPx.DpToPx(itemView.getContext(),20));
            AlignImageSpan imageSpan = new AlignImageSpan(drawable, AlignImageSpan.ALIGN_TOP);
            ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.quoteLabel.setText(ss);
        } else if (quoteRecord.getMsgType() == Constants.MessageMediaTypeReport ||
                quoteRecord.getMsgType() == Constants.MessageMediaTypeRecord) {
            String text = quoteRecord.getFromName() + ": s";
            SpannableString ss = new SpannableString(text);
            Drawable drawable = itemView.getContext().getDrawable(R.mipmap.treat_report);
            // Report and record quotes share one 40dp icon and show nothing of their content.
            drawable.setBounds(0,0,DpAndPx.DpToPx(itemView.getContext(),40),DpAndPx.DpToPx(itemView.getContext(),40));
            AlignImageSpan imageSpan = new AlignImageSpan(drawable, AlignImageSpan.ALIGN_TOP);
            ss.setSpan(imageSpan,text.length()-1,text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.quoteLabel.setText(ss);
        } else if (quoteRecord.getMsgType() == Constants.MessageMediaTypeMedium) {
            Map<String,String> mapVaules = GsonUtil.json2Map(quoteRecord.getContent());
            String headline = mapVaules.get("headline");
            String profile = mapVaules.get("profile");
            // Missing headline or profile entries appear as the text "null" because of string
            // concatenation.
            this.quoteLabel.setText(quoteRecord.getFromName() + ": " +headline+"\n"+profile);
        } else {
            // Unknown media types blank the label so no quote text remains from an earlier bind.
            this.quoteLabel.setText("");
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
