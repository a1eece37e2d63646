/*
 * Keeps an integer amount and redraws the text and both buttons' enabled state after every change
 * through update. Only a click on a step button moves the amount by mInterval and calls the
 * listener. The setters change state without notifying, and setAmount takes any value without
 * checking it against the range. The listener gets this view, whose tag setQuality sets, and the
 * new amount as a string.
 */
package com.baidu.idl.face.example.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A stepper: "-" and "+" move the amount by the interval within [minNum, maxNum], and each step
 * is reported to the listener. A button is disabled while a step would leave the range.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, String amount);
    }

    private final Button mDecrease;
    private final Button mIncrease;
    private final TextView mAmountText;
    private int mAmount;
    private int mMinNum = 0;
    private int mMaxNum = Integer.MAX_VALUE;
    private int mInterval = 1;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDecrease = stepButton(context, "-");
        mAmountText = new TextView(context);
        mAmountText.setGravity(Gravity.CENTER);
        // 40 dp converted to pixels, so the number keeps the same minimum physical width on
        // screens of any density.
        mAmountText.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        mIncrease = stepButton(context, "+");
        addView(mDecrease);
        addView(mAmountText);
        addView(mIncrease);
        // With the defaults (amount 0, minimum 0, interval 1) this disables "-" because 0 - 1 < 0,
        // and enables "+".
        update();
    }

    private Button stepButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        // Both minimum widths are cleared so the button can shrink to its one-character text.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(this);
        return button;
    }

    public void setAmount(int amount) {
        mAmount = amount;
        update();
    }

    public void setMinNum(int minNum) {
        mMinNum = minNum;
        update();
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        update();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        update();
    }

    /**
     * Names the value this stepper edits; it is the tag of the view handed to the listener.
     */
    public void setQuality(String quality) {
        setTag(quality);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two step buttons have this listener, so any view other than mIncrease counts as
        // "-". For example, with amount 5, interval 2 and max 6, "+" gives 7 and is refused, while
        // "-" gives 3.
        int next = v == mIncrease ? mAmount + mInterval : mAmount - mInterval;
        if (next < mMinNum || next > mMaxNum) {
            return;
        }
        mAmount = next;
        update();
        if (mListener != null) {
            mListener.onAmountChange(this, String.valueOf(mAmount));
        }
    }

    private void update() {
        mAmountText.setText(String.valueOf(mAmount));
        mDecrease.setEnabled(mAmount - mInterval >= mMinNum);
        mIncrease.setEnabled(mAmount + mInterval <= mMaxNum);
    }
}
