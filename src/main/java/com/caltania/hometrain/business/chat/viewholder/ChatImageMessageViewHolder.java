/*
 * Shows a photo message as a picture inside the chat bubble, with a translucent mask and a
 * progress label over it while the message is still sending. The constructor adds three views to
 * the bubble's content layout in stacking order (image, then mask, then label) and ties the mask
 * and label to the image's edges through its id. bindData lets the base holder fill the shared
 * parts first. It then reads the photo size, local path and URL from the record's JSON content,
 * sizes the image to fit screen-based limits, loads the picture and shows or hides the overlay by
 * send state.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.io.File;
import java.util.Map;

public class ChatImageMessageViewHolder extends ChatMessageViewHolder {

    public ChatImageMessageViewHolder(Context context, ViewGroup parent, boolean incoming) {
        // Incoming records use the other-side layout and outgoing ones the own-side layout; the
        // same mapping is used by the other bubble holders.
        super(context, parent, incoming ? R.layout.item_chat_message_other : R.layout.item_chat_message_mine);
        messageImageView = new ImageView(itemView.getContext());
        // The mask and label constraints below point at this id, so it has to be set for them to
        // attach to the image.
        messageImageView.setId(R.id.image);
        messageImageView.setBackgroundResource(R.drawable.chat_image_holder_shape);
        // Clips the drawn bitmap to the outline of the background shape, so the picture takes on
        // the shape's corners.
        messageImageView.setClipToOutline(true);
        // The 100 by 150 dp size is only a starting value; bindData replaces both width and height
        // on every bind.
        ConstraintLayout.LayoutParams imageLayoutParams = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(),100),DpAndPx.DpToPx(itemView.getContext(),150));
        imageLayoutParams.leftToLeft = R.id.content_layout;
        imageLayoutParams.rightToRight = R.id.content_layout;
        imageLayoutParams.topToTop = R.id.content_layout;
        imageLayoutParams.bottomToBottom = R.id.content_layout;

        // Only one side gets the 5 dp margin, chosen by incoming, so the image sits off-centre
        // inside the bubble on that side.
        if (incoming){
            imageLayoutParams.leftMargin = DpAndPx.DpToPx(context,5);
        }else {
            imageLayoutParams.rightMargin = DpAndPx.DpToPx(context,5);
        }
        messageImageView.setLayoutParams(imageLayoutParams);
        messageContentLayout.addView(messageImageView);


        messageProgressView = new View(itemView.getContext());
        messageProgressView.setBackgroundColor(ColorUtil.getColor(R.color.progress_mask));
        // Zero width and height mean match-constraint in ConstraintLayout, so with all four edges
        // tied to the image the mask takes exactly the image's size.
        ConstraintLayout.LayoutParams progressLayoutParams = new ConstraintLayout.LayoutParams(0,0);
        progressLayoutParams.leftToLeft = R.id.image;
        progressLayoutParams.rightToRight = R.id.image;
        progressLayoutParams.topToTop = R.id.image;
        progressLayoutParams.bottomToBottom = R.id.image;
        messageProgressView.setLayoutParams(progressLayoutParams);
        messageContentLayout.addView(messageProgressView);


        messageProgressLabel = new TextView(itemView.getContext());
        messageProgressLabel.setText(R.string.progress);
        messageProgressLabel.setTextSize(14);
        messageProgressLabel.setTextColor(ColorUtil.getColor(R.color.white));
        // Tying both pairs of opposite edges to the image centres the wrap-content label over it.
        ConstraintLayout.LayoutParams messageProgressLabelLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        messageProgressLabelLayoutParams.leftToLeft = R.id.image;
        messageProgressLabelLayoutParams.rightToRight = R.id.image;
        messageProgressLabelLayoutParams.topToTop = R.id.image;
        messageProgressLabelLayoutParams.bottomToBottom = R.id.image;
        messageProgressLabel.setLayoutParams(messageProgressLabelLayoutParams);
        messageContentLayout.addView(messageProgressLabel);
    }

    public ImageView messageImageView;
    public View messageProgressView;
    public TextView messageProgressLabel;

    @Override
    public void bindData(ConversationProto.ConversationRecord record, ConversationProto.ConversationRecord prevRecord) {
        super.bindData(record, prevRecord);
        Map<String,String> objDic = GsonUtil.json2Map(record.getContent());
        CGSize size = CGSize.CGSizeFromString(objDic.get("photoSize"));
        // Both sides are floored at a raw 40, not converted from dp, which also keeps the ratio
        // divisions below from dividing by zero when the stored size is zero.
        float imageHeight = Math.max(DpAndPx.DpToPx(itemView.getContext(),size.getmHeight()), 40);
        float imageWidth = Math.max(DpAndPx.DpToPx(itemView.getContext(),size.getmWidth()), 40);
        float maxImageHeight = DpAndPx.DpToPx(itemView.getContext(), 200);
        WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Math.min yields an int, so the divide by 5 truncates before the multiply: a 1080 by 1920
        // screen gives 1080 / 5 = 216, times 3 = 648 px.
        float maxImageWidth = Math.min(display.getWidth(),display.getHeight()) / 5 * 3;
        CGSize fitSize;
        // Images wider in ratio than the limit box are fitted to the maximum width, others to the
        // maximum height. Example: a 900 by 300 px image against a 648 by 600 px box has ratio 3,
        // above 1.08, so it becomes 648 by 216.
        if (imageWidth/imageHeight > maxImageWidth/maxImageHeight){
            fitSize = new CGSize(maxImageWidth, maxImageWidth * imageHeight /imageWidth);
        }else{
            fitSize = new CGSize(maxImageHeight * imageWidth / imageHeight, maxImageHeight);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageImageView.getLayoutParams();
        // Each side is then floored at 80 dp on its own. In the example above, the 216 height is
        // raised to the 80 dp value when that is larger, and the shown ratio then no longer
        // matches the photo.
        layoutParams.width = Math.max((int) fitSize.getmWidth(), DpAndPx.DpToPx(itemView.getContext(), 80));
        layoutParams.height = Math.max((int) fitSize.getmHeight(), DpAndPx.DpToPx(itemView.getContext(), 80));
        messageImageView.setLayoutParams(layoutParams);
        String imagePath = objDic.get("photoPath");
        // A local file at photoPath wins when it exists; otherwise, including when photoPath is
        // absent, the photoURL value is loaded instead.
        if (imagePath != null){
            File imageFile = new File(imagePath);
            if (imageFile.exists()){
                GlideApp.with(itemView.getContext()).asBitmap().load(imageFile).placeholder(R.mipmap.placeholder_image).into(messageImageView);
            }else{
                String imageUrl = objDic.get("photoURL");
                GlideApp.with(itemView.getContext()).asBitmap().load(imageUrl).placeholder(R.mipmap.placeholder_image).into(messageImageView);
            }
        }else{
            String imageUrl = objDic.get("photoURL");
            GlideApp.with(itemView.getContext()).asBitmap().load(imageUrl).placeholder(R.mipmap.placeholder_image).into(messageImageView);
        }
        // 1 = sending
        if (record.getSendState() == Constants.MessageSendStateSending){
            messageProgressView.setVisibility(View.VISIBLE);
            messageProgressLabel.setVisibility(View.VISIBLE);
        }else{
            // Any other state hides the mask and label; INVISIBLE keeps them measured in place
            // over the image.
            messageProgressView.setVisibility(View.INVISIBLE);
            messageProgressLabel.setVisibility(View.INVISIBLE);
        }
    }
}
