/*
 * Compound control that shows a whole current value with minus and plus buttons that step it by
 * one. Each click saves the previous value before stepping. A result below 1 or above the maximum
 * (50 unless set) shows a toast and is restored. Otherwise the new value is shown and the listener
 * is told. rollbackEleValue later returns to the saved value. The layout comes from getInflateView
 * and must contain the three ids looked up in onFinishInflate.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ToastUtil;

public class ElectricityAdjustView extends ConstraintLayout implements View.OnClickListener {

    private ElectTextView tvValue;
    private Button btnCut1;
    private Button btnAdd1;

    private int mEleValue; // 当前电流值
    private int mOldEleValue; // 上次电流值
    private int mMaxEleValue = 50; // 最大电流值

    private boolean isEnable;

    private OnEleValueChangeListener onEleValueChangeListener;

    public Button getBtnAdd1() {
        return btnAdd1;
    }

    public void setEleValue(int eleValue) {
        // Sets the value and display with no range check, no listener call and no change to the
        // saved previous value.
        mEleValue = eleValue;
        tvValue.setText("" + mEleValue);
    }

    public interface OnEleValueChangeListener {
        void onEleValueChanged(int eleValue);
    }

    public ElectricityAdjustView(Context context) {
        this(context, null);
    }

    public ElectricityAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, getInflateView(), this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvValue = findViewById(R.id.ele_adjust_value);
        btnCut1 = findViewById(R.id.ele_adjust_cut1);
        btnAdd1 = findViewById(R.id.ele_adjust_add1);

        btnCut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInner(v);
            }
        });
        btnAdd1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInner(v);
            }
        });
    }


    @Override
    public void onClick(View v) {
        onClickInner(v);
    }

    private void onClickInner(View v) {
        // Saved first so that both a rejection and rollbackEleValue can restore it; a view with
        // any other id leaves the value unchanged but still updates the text and notifies.
        mOldEleValue = mEleValue;

        if (R.id.ele_adjust_cut1 == v.getId()) {
            mEleValue--;
        } else if (R.id.ele_adjust_add1 == v.getId()) {
            mEleValue++;
        }

        // 判断最小值
        if (mEleValue <= 0) {
            ToastUtil.showShort("电流不能小于0");
            mEleValue = mOldEleValue;
            return;
        }
        // 判断最大值
        if (mEleValue > mMaxEleValue) {
            ToastUtil.showShort("超出最大值");
            mEleValue = mOldEleValue;
            return;
        }

        tvValue.setText("" + mEleValue);

        if (this.onEleValueChangeListener != null) {
            this.onEleValueChangeListener.onEleValueChanged(mEleValue);
        }
    }

    public void setMaxEleValue(int maxEleValue) {
        this.mMaxEleValue = maxEleValue;
    }

    public void setEnable(boolean enable) {
        // Only the buttons are enabled or disabled; the stored flag is just what isEnable reports.
        isEnable = enable;

        btnCut1.setEnabled(isEnable);
        btnAdd1.setEnabled(isEnable);
    }

    public void setOnEleValueChangeListener(OnEleValueChangeListener onEleValueChangeListener) {
        this.onEleValueChangeListener = onEleValueChangeListener;
    }

    protected int getInflateView() {
        return R.layout.electricity_adjust_view;
    }

    public void rollbackEleValue() {
        // Returns to the value before the last click; after a rejected click the saved and current
        // values match, so nothing changes.
        mEleValue = mOldEleValue;

        tvValue.setText("" + mEleValue);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public int getEleValue() {
        return mEleValue;
    }
}
