package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwardListener implements View.OnTouchListener {
    public final TouchHost owner;

    public TouchForwardListener(TouchHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TouchHandler touchHandler = this.owner.touchHandler;
        if (touchHandler != null) {
            touchHandler.tracker.record(motionEvent);
            return false;
        }
        return false;
    }
}
