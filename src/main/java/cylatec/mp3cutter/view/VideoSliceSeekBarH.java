/*
 * A horizontal range bar drawn on an image view, with two slice arrows that mark a left and right
 * pixel position and an optional dot that marks a playback position. Touch events move whichever
 * thumb is selected. applyProgress then keeps both positions inside the padding, turns them into
 * values from 0 to max, redraws the view and reports the values to the listener. Setters convert
 * values to pixels with valueToPosition and then go through the same applyProgress step.
 * updateLayout works out vertical placement and half widths from the view height and the bitmaps,
 * so it needs the view to have been measured.
 */
package cylatec.mp3cutter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import cylatec.mp3cutter.R;

import unnamed.AppUtils;

public class VideoSliceSeekBarH extends AppCompatImageView {

    /**
     * Receives values rather than pixels, each time applyProgress runs. That includes every touch
     * event and setter calls whose new value was rejected.
     */
    public interface OnRangeSeekListener {
        void onRangeChanged(int left, int right);
    }


    //Screen Size
    public int screenHeight = getResources().getDisplayMetrics().heightPixels;

    //thumb position
    public int leftThumbX, rightThumbX;
    /**
     * Values in the range 0 to max, derived from the thumb pixels. Only applyProgress writes them.
     */
    public int leftProgress, rightProgress;
    public int topY, bottomY;
    public int thumbTop;
    public int thumbY;
    public int videoPosition;
    public int max = 100;

    //progress
    public Paint backgroundPaint = new Paint();
    public int progressColor = getResources().getColor(R.color.white);
    public int secondaryProgressColor = getResources().getColor(R.color.blue);
    /**
     * Scaled from the screen height with integer division. For example, a 1920 px screen gives
     * 1920*3/1280 = 4, so the bar is 8 px tall.
     */
    public int progressHalfHeight = screenHeight * 3 / 1280;
    /**
     * Measured in value units. Only the setters enforce it, by rejecting ranges that are too
     * narrow; dragging does not check it.
     */
    public int minDiff = 15;
    public int thumbPadding = 20;
    /**
     * 0 means no thumb, 1 the left thumb, 2 the right thumb.
     */
    public int selectedThumb;
    public OnRangeSeekListener rangeListener;

    //slice
    public Paint bitmapPaint = new Paint();
    public Bitmap thumbSliceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.up_arrow);
    public Bitmap rightThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.up_arrow);
    public int sliceHalfWidth;
    public boolean sliceBlocked;
    public int thumbYOffset;


    //video progress
    public Bitmap thumbVideoBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dot));
    public int thumbHalfWidth;
    public boolean thumbVisible;

        public VideoSliceSeekBarH(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    public VideoSliceSeekBarH(Context context) {
        super(context);
    }

    /**
     * Makes a square whose side is the bitmap height times the screen width over 1080, whatever
     * the original aspect ratio. For example, height 40 on a 720 px wide screen gives 28.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
            int displayWidth = AppUtils.screenWidth;
            int size = (bitmap.getHeight() * displayWidth / 1080);
            return Bitmap.createScaledBitmap(bitmap, size, size, true);
        }

    /**
     * The fraction is computed in floating point before truncation. For example, width 1000,
     * padding 20, max 100 and value 50 give 20 + 9.6*50 = 500.
     */
    public final int valueToPosition(int value) {
        return thumbPadding + (int) ((getWidth() - (2.0 * thumbPadding)) / max * value);
    }

    public final void updateLayout() {
        thumbY = getHeight() / 2 - thumbSliceBitmap.getHeight() / 2;
        sliceHalfWidth = thumbSliceBitmap.getWidth() / 2;
        thumbTop = getHeight() / 2 - thumbVideoBitmap.getHeight() / 2;
        thumbHalfWidth = thumbVideoBitmap.getWidth() / 2;
        // Thumbs are reset to the two ends only while either one is still zero, so positions
        // already placed survive a later relayout.
        if (rightThumbX == 0 || leftThumbX == 0) {
            leftThumbX = thumbPadding;
            rightThumbX = getWidth() - thumbPadding;
        }
        valueToPosition(minDiff);
        topY = getHeight() / 2 - progressHalfHeight;
        bottomY = getHeight() / 2 + progressHalfHeight;
        thumbYOffset = getResources().getDisplayMetrics().widthPixels * 15 / 1080;
        // Raises the requested view height so the arrow fits.
        if (thumbSliceBitmap.getHeight() > getHeight()){
            getLayoutParams().height = thumbSliceBitmap.getHeight();
        }
        invalidate();
    }

    public final void applyProgress() {
        // Keeps both thumbs within [padding, width - padding]. This does not stop the left thumb
        // from ending up to the right of the right thumb.
        if(leftThumbX < thumbPadding){
            leftThumbX = thumbPadding;
        }
        if(rightThumbX < thumbPadding){
            rightThumbX = thumbPadding;
        }
        if (leftThumbX > (getWidth() - thumbPadding)) {
            leftThumbX = getWidth() - thumbPadding;
        }
        if (rightThumbX > (getWidth() - thumbPadding)) {
            rightThumbX = getWidth() - thumbPadding;
        }
        invalidate();
        // Inverse of valueToPosition, with integer truncation. For example, width 1000, padding
        // 20, max 100 and thumb 500 give 480*100/960 = 50.
        leftProgress = (leftThumbX - thumbPadding) * max / (getWidth() - 2 * thumbPadding);
        rightProgress = (rightThumbX - thumbPadding) * max / (getWidth() - 2 * thumbPadding);
        if (rangeListener != null) {
            rangeListener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getMax() {
        return max;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setColor(progressColor);
        // The parts outside the selection use progressColor, and the part between the thumbs uses
        // the secondary color.
        canvas.drawRect(new Rect(thumbPadding, topY, leftThumbX, bottomY), backgroundPaint);
        canvas.drawRect(new Rect(rightThumbX, topY, getWidth() - thumbPadding, bottomY), backgroundPaint);
        backgroundPaint.setColor(secondaryProgressColor);
        canvas.drawRect(new Rect(leftThumbX, topY, rightThumbX, bottomY), backgroundPaint);

        if (!sliceBlocked) {
            // Each arrow is centred horizontally on its thumb and lowered by thumbYOffset.
            canvas.drawBitmap(thumbSliceBitmap, leftThumbX - sliceHalfWidth, thumbY + thumbYOffset, bitmapPaint);
            canvas.drawBitmap(rightThumbBitmap, rightThumbX - sliceHalfWidth, thumbY + thumbYOffset, bitmapPaint);
        }
        if (thumbVisible) {
            // videoPosition is a pixel x, and the dot is centred on it.
            canvas.drawBitmap(thumbVideoBitmap, videoPosition - thumbHalfWidth, thumbTop, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touch = 0;
        if(!sliceBlocked){
            touch =(int)event.getX();
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // A touch on the left arrow, or anywhere to its left, selects the left thumb.
                    if((touch >= leftThumbX - sliceHalfWidth && touch <= leftThumbX + sliceHalfWidth) || (touch < leftThumbX - sliceHalfWidth)){
                        selectedThumb = 1;
                    }else if(((touch < rightThumbX - sliceHalfWidth || touch > rightThumbX + sliceHalfWidth)) && (touch <= rightThumbX + sliceHalfWidth)){
                        int distanceLeft = touch - leftThumbX - sliceHalfWidth;
                        int distanceRight  = rightThumbX - sliceHalfWidth - touch;
                        if(distanceLeft < distanceRight){
                        selectedThumb = 1;
                        }else if(distanceLeft > distanceRight){
                            selectedThumb = 2;
                        }else {
                            selectedThumb = 2;
                        }
                    }else {
                        selectedThumb = 2;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Once the dragged thumb reaches the other arrow's edge, it is released for
                    // the rest of the gesture, so the thumbs cannot cross by dragging.
                    if((touch <= leftThumbX + sliceHalfWidth + 0 && selectedThumb == 2) || (touch >= rightThumbX - sliceHalfWidth - 0 && selectedThumb == 1)){
                        selectedThumb = 0;
                    }
                    if(selectedThumb == 1){
                        leftThumbX = touch ;
                    }else if(selectedThumb == 2){
                        rightThumbX = touch;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    selectedThumb = 0;
                    break;
            }
            // Runs for DOWN, MOVE and UP alike, so the listener hears about every event.
            applyProgress();
        }
        // Consumes every event, even while slicing is blocked.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isInEditMode()) {
            updateLayout();
        }
    }

    public void setLeftProgress(int left) {
        // Compares against the current rightProgress value. If the check fails the thumb stays
        // where it is, but the current values are still reported.
        if (left < rightProgress - minDiff) {
            leftThumbX = valueToPosition(left);
        }
        applyProgress();
    }

    public void setMaxValue(int max) {
        // Stored progress values keep the old scale until the next applyProgress.
        this.max = max;
    }

    public void setProgress(int left, int right) {
        // The ends must be more than minDiff apart. With minDiff 15, 10 and 25 are rejected, while
        // 10 and 26 are accepted.
        if (right - left > minDiff) {
            leftThumbX = valueToPosition(left);
            rightThumbX = valueToPosition(right);
        }
        applyProgress();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressHeight(int height) {
        progressHalfHeight = height / 2;
        invalidate();
    }

    public void setProgressMinDiff(int minDiffValue) {
        minDiff = minDiffValue;
        valueToPosition(minDiff);
    }

    public void setRightProgress(int right) {
        if (right > leftProgress + minDiff) {
            rightThumbX = valueToPosition(right);
        }
        applyProgress();
    }

    public void setSecondaryProgressColor(int color) {
        secondaryProgressColor = color;
        invalidate();
    }

    public void setSeekBarChangeListener(OnRangeSeekListener listener) {
        this.rangeListener = listener;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
        invalidate();
    }

    /**
     * Replaces the dot bitmap as given, without scaleBitmap, and recomputes its centring.
     */
    public void setThumbCurrentVideoPosition(Bitmap thumbVideoBitmap) {
        this.thumbVideoBitmap = thumbVideoBitmap;
        updateLayout();
    }

    /**
     * Existing thumb pixels are not re-clamped against the new padding until applyProgress next
     * runs.
     */
    public void setThumbPadding(int padding) {
        thumbPadding = padding;
        invalidate();
    }

    public void setThumbSlice(Bitmap thumbSliceBitmap) {
        this.thumbSliceBitmap = thumbSliceBitmap;
        updateLayout();
    }
}
