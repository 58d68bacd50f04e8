package com.caltania.hometrain.business.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The chat's function panel under the input bar: the more button shows it in place of the soft
 * keyboard, or hides it again; typing in the input or touching the message list hides it.
 */
public class FunctionMoreKeyboard {
    private final Activity activity;
    private final EditText input;
    private final LinearLayout panel;

    public FunctionMoreKeyboard(Activity activity, EditText input, LinearLayout panel, ImageView more, SmartRefreshLayout list) {
        this.activity = activity;
        this.input = input;
        this.panel = panel;
        more.setOnClickListener(v -> {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
                input.requestFocus();
                keyboard().showSoftInput(input, 0);
            } else {
                keyboard().hideSoftInputFromWindow(input.getWindowToken(), 0);
                input.clearFocus();
                panel.setVisibility(View.VISIBLE);
            }
        });
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                panel.setVisibility(View.GONE);
            }
        });
        list.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                panel.setVisibility(View.GONE);
            }
            return false;
        });
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Back closes an open panel first: true when it did. */
    public boolean interceptBackPress() {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
