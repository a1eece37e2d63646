package com.baidu.idl.face.platform.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The round frame of the distance liveness page: the ring the face goes into, the two tip lines
 * above it, and optionally a white shade outside it. The ring's colour tells the state (grey: no
 * face, blue: detecting, green: hold still); it shrinks to ask the user to move away and grows to
 * ask him to come closer.
 */
public class FaceDistanceDetectRoundView extends View {

    private static final float RADIUS_RATIO = 0.33f;
    private static final float CENTER_Y_RATIO = 0.4f;
    private static final float SMALL_SCALE = 0.8f;
    private static final float BIG_SCALE = 1.2f;
    private static final int COLOR_NO_FACE = 0xFFBDBDBD;
    private static final int COLOR_DETECTING = 0xFF1E88E5;
    private static final int COLOR_STAY = 0xFF43A047;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTopTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShadePath = new Path();
    private final DashPathEffect mDash;

    private boolean mIsActiveLive;
    private boolean mIsShowShade;
    private String mTipTopText = "";
    private String mTipSecondText = "";
    private int mType;
    private int mDistanceType;
    private float mScale = 1f;
    private ValueAnimator mAnimator;

    public FaceDistanceDetectRoundView(Context context) {
        this(context, null);
    }

    public FaceDistanceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mShadePaint.setColor(Color.WHITE);
        mShadePath.setFillType(Path.FillType.EVEN_ODD);
        mTopTextPaint.setColor(0xFF333333);
        mTopTextPaint.setTextAlign(Paint.Align.CENTER);
        mTopTextPaint.setTextSize(sp(20));
        mSecondTextPaint.setColor(0xFF757575);
        mSecondTextPaint.setTextAlign(Paint.Align.CENTER);
        mSecondTextPaint.setTextSize(sp(15));
        mDash = new DashPathEffect(new float[]{dp(8), dp(6)}, 0);
    }

    /** Action liveness draws a wider ring. */
    public void setIsActiveLive(boolean isActiveLive) {
        mIsActiveLive = isActiveLive;
        invalidate();
    }

    /** Whether the area outside the ring is covered in white. */
    public void setIsShowShade(boolean isShowShade) {
        mIsShowShade = isShowShade;
        invalidate();
    }

    /** The vertical centre of the ring, valid once the view is laid out. */
    public float getCircleCenterY() {
        return getHeight() * CENTER_Y_RATIO;
    }

    public void setTipTopText(String text) {
        mTipTopText = text == null ? "" : text;
        invalidate();
    }

    public void setTipSecondText(String text) {
        mTipSecondText = text == null ? "" : text;
        invalidate();
    }

    /** 0: no face, 1: detecting, 2: hold still. */
    public void setType(int type) {
        mType = type;
        invalidate();
    }

    /** A distance step in progress (not 0) draws the ring dashed. */
    public void setCurrentDistanceType(int distanceType) {
        mDistanceType = distanceType;
        invalidate();
    }

    /** Shrinks the ring: the face should look smaller, so the user moves away. */
    public void startSmallAnimation() {
        animateScale(SMALL_SCALE);
    }

    /** Grows the ring: the face should look bigger, so the user comes closer. */
    public void startBigAnimation() {
        animateScale(BIG_SCALE);
    }

    private void animateScale(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mScale, target);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(animation -> {
            mScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getCircleCenterY();
        float radius = getWidth() * RADIUS_RATIO * mScale;
        if (mIsShowShade) {
            mShadePath.reset();
            mShadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mShadePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.drawPath(mShadePath, mShadePaint);
        }
        mRingPaint.setColor(mType == 2 ? COLOR_STAY : mType == 1 ? COLOR_DETECTING : COLOR_NO_FACE);
        mRingPaint.setStrokeWidth(dp(mIsActiveLive ? 6 : 4));
        mRingPaint.setPathEffect(mDistanceType != 0 ? mDash : null);
        canvas.drawCircle(centerX, centerY, radius, mRingPaint);
        float top = centerY - radius;
        canvas.drawText(mTipTopText, centerX, top - dp(44), mTopTextPaint);
        canvas.drawText(mTipSecondText, centerX, top - dp(16), mSecondTextPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
