/*
 * A text view that hit-tests each touch against the ClickableSpan objects of the Spannable given
 * to setmBuffer, firing a span's onClick only when the finger lifts within CLICK_DELAY ms of going
 * down on a span. The down stores its time in lastClickTime and the up reads it.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickTextView extends AppCompatTextView {
    //定义外部切换属性
    private Spannable mBuffer;
    //加一个上次点击的事件戳
    private long lastClickTime;
    //处理快速点击造成的误触
    private static final long CLICK_DELAY = 500;

    public ClickTextView(Context context) {
        super(context);
    }

    /**
     * 应对文字的点击效果
     */
    public void setmBuffer(Spannable mBuffer) {
        this.mBuffer = mBuffer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //在触发事件的瞬间有一个down，主动松手有一个up
        int actionEvent = event.getAction();
        //避开不处理的事件类型，跳过剩余的处理
        if (actionEvent != MotionEvent.ACTION_UP && actionEvent != MotionEvent.ACTION_DOWN) {
            // Moves and cancels return false, so this view does not consume them.
            return false;
        } else {
            //根据事件拿到事件作用于屏幕的坐标
            int x = (int) event.getX();
            int y = (int) event.getY();
            //减去paddings
            x -= this.getTotalPaddingLeft();
            y -= this.getTotalPaddingTop();
            //scroll的坐标系
            x += this.getScrollX();
            y += this.getScrollY();
            //获取文字布局
            Layout layout = this.getLayout();
            //根据坐标获取文字所在行
            int line = layout.getLineForVertical(y);
            //根据坐标获取文字所在字符
            int off = layout.getOffsetForHorizontal(line, (float) x);
            //获取点击的区域
            ClickableSpan[] link = mBuffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                //当间隔时间超过阈值，且发生了down事情，依旧不执行点击事件；且去除多次点击，先弹后收的误触
                if(actionEvent == MotionEvent.ACTION_UP){
                    // Example: down at t and up at t + 300 ms clicks; up at t + 600 ms does
                    // nothing, so a long press never clicks.
                    if((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY){
                        link[0].onClick(this);
                    }
                }else if(actionEvent == MotionEvent.ACTION_DOWN){
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        return false;
    }
}
