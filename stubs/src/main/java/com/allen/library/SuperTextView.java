// Stand-in for SuperTextView (not served), written for this app.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of texts on the left: a top line, a middle line and a bottom line, each shown once set.
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftTopView;
    private final TextView leftView;
    private final TextView leftBottomView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        leftTopView = addText(context);
        leftView = addText(context);
        leftBottomView = addText(context);
    }

    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        textView.setVisibility(GONE);
        addView(textView);
        return textView;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return setText(leftTopView, text);
    }

    public SuperTextView setLeftString(CharSequence text) {
        return setText(leftView, text);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        return setText(leftBottomView, text);
    }

    private SuperTextView setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
