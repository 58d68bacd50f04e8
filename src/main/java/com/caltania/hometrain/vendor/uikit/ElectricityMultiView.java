/*
 * A current-adjustment control: a row of step buttons (±1, ±3, ±5, ±8) changes an integer value
 * shown in a text view. Each button click goes through onClickInner, which applies the step,
 * checks the result against the range from 1 to mMaxEleValue, and then either shows it and tells
 * the registered listener or shows a toast and restores the earlier value. The child views are
 * looked up in onFinishInflate, so the setters that touch them need that lookup to have run first.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ToastUtil;

/**
 * @des 电流调节控件
 */
public class ElectricityMultiView extends ConstraintLayout implements View.OnClickListener {
    private Button btnAdd1;
    private Button btnCut1;
    private ElectTextView tvValue;
    /**
     * Upper bound checked after every step. A result equal to it is accepted and anything above it
     * is rejected. It defaults to 50 unless setMaxEleValue changes it.
     */
    private int mMaxEleValue = 50;
    private Button btnAddThree;
    private Button btnAddFive;
    private Button btnAddEight;
    private Button btnMinusThree;
    private Button btnMinusFive;
    private Button btnMinusEight;
    private int mEleValue;
    /**
     * The value as it was before the latest click. Both a rejected step and rollbackEleValue
     * restore from it.
     */
    private int mOldEleValue;

    private boolean isEnable;

    public Button getBtnAdd1() {
        return btnAdd1;
    }

    /**
     * Shows the value without range checks and without calling the listener. It leaves
     * mOldEleValue unchanged, so a later rollback returns to the value from before the last click.
     */
    public void setEleValue(int eleValue) {
        mEleValue = eleValue;
        tvValue.setText(mEleValue + "");
    }

    public interface OnEleValueChangeListener {
        void onEleValueChanged(int eleValue);
    }

    public ElectricityMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getInflateView(), this);
    }

    /**
     * Subclasses can return a different layout, as long as it holds the same view IDs that
     * onFinishInflate looks up.
     */
    protected int getInflateView() {
        return R.layout.electricity_multi_view;
    }

    public ElectricityMultiView(Context context) {
        this(context, null);
    }

    private OnEleValueChangeListener onEleValueChangeListener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvValue = findViewById(R.id.ele_adjust_value);
        btnCut1 = findViewById(R.id.ele_adjust_cut1);
        btnAdd1 = findViewById(R.id.ele_adjust_add1);

        btnAddThree = findViewById(R.id.add_three);
        btnAddFive = findViewById(R.id.add_five);
        btnAddEight = findViewById(R.id.add_eight);

        btnMinusThree = findViewById(R.id.minus_three);
        btnMinusFive = findViewById(R.id.minus_five);
        btnMinusEight = findViewById(R.id.minus_eight);

        // All eight buttons share onClickInner, which picks the step by comparing the clicked
        // view's ID.
        btnCut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnAdd1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnAddThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnAddFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnAddEight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnMinusThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnMinusFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });

        btnMinusEight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInner(view);
            }
        });



    }

    private void onClickInner(View view) {
        // Saved before the switch so that a rejected result can be undone. After a rejection it
        // equals mEleValue, so a rollback then changes nothing.
        mOldEleValue = mEleValue;
        switch (view.getId()) {
            case R.id.ele_adjust_add1:
                mEleValue++;
                break;
            case R.id.ele_adjust_cut1:
                mEleValue--;
                break;
            case R.id.add_eight:
                mEleValue += 8;
                break;
            case R.id.add_five:
                mEleValue += 5;
                break;
            case R.id.add_three:
                mEleValue += 3;
                break;

            case R.id.minus_eight:
                mEleValue -= 8;
                break;
            case R.id.minus_five:
                mEleValue -= 5;
                break;
            case R.id.minus_three:
                mEleValue -= 3;
                break;


            default:
                break;
        }
        // A result of zero or below is rejected, so the smallest accepted value is 1. For example,
        // 3 with the −3 button gives 0, so the toast shows and the value stays 3. Likewise 47 with
        // +5 gives 52, which is above 50, so it goes back to 47. Only an accepted value updates
        // the text and calls the listener.
        if (mEleValue <= 0) {
            ToastUtil.showShort("电流不能小于0");
            mEleValue = mOldEleValue;
        } else if (mEleValue > mMaxEleValue) {
            ToastUtil.showShort("超出最大值");
            mEleValue = mOldEleValue;
        } else {
            tvValue.setText(mEleValue + "");
            if (onEleValueChangeListener != null) {
                onEleValueChangeListener.onEleValueChanged(mEleValue);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Applies the same step logic as the buttons' own listeners, for any view registered with
        // this object as its click listener.
        onClickInner(v);
    }

    public void setMaxEleValue(int maxEleValue) {
        mMaxEleValue = maxEleValue;
    }

    /**
     * Enables or disables only the ±1 buttons; the ±3, ±5 and ±8 buttons are not touched.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        btnCut1.setEnabled(enable);
        btnAdd1.setEnabled(enable);
    }

    public void setOnEleValueChangeListener(OnEleValueChangeListener onEleValueChangeListener) {
        this.onEleValueChangeListener = onEleValueChangeListener;
    }

    /**
     * Returns to the value from before the latest click, for example from 13 back to 10 after a
     * +3. It only updates the text and does not call the listener.
     */
    public void rollbackEleValue() {
        mEleValue = mOldEleValue;
        tvValue.setText(mEleValue + "");
    }

    public boolean isEnable() {
        return isEnable;
    }

    public int getEleValue() {
        return mEleValue;
    }
}
