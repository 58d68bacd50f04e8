/*
 * Text view that appends a unit string, read from XML, after whatever text it is given. The unit
 * is drawn in the main black color at 15 dp, and the view starts with the text from the same
 * attributes.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ColorUtil;

public class ElectTextView extends AppCompatTextView {
    private String label = "";
    private String unit = "";
    private String content = "";

    public ElectTextView(Context context) {
        this(context, null);
    }

    public ElectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read by index from the LabelTextView styleable: 0 is the initial
        // text, 1 the label and 2 the unit.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        label = a.getString(1);
        unit = a.getString(2);
        content = a.getString(0);

        a.recycle();
        setText(content);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // setText(CharSequence) routes here, so the unit is added on each such call; while unit is
        // null or empty, the text passes through unchanged. Example: text "12" with a
        // two-character unit puts both spans over positions 2 to 4.
        if (!TextUtils.isEmpty(unit)) {
            SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
            int start = sb.length();
            sb.append(unit);
            int end = sb.length();
            sb.setSpan(new ForegroundColorSpan(ColorUtil.getColor(R.color.main_black)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            super.setText(sb, type);
        } else {
            super.setText(text, type);
        }
    }
}
