package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CompoundButtonHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean checkable;
    public final CompoundButton button;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    public void applyButtonTint() {
        Drawable drawable = CompatHelper.getButtonDrawable(this.button);
        if (drawable != null) {
            if (this.hasButtonTint || this.hasButtonTintMode) {
                Drawable wrapped = CompatHelper.wrapDrawable(drawable).mutate();
                if (this.hasButtonTint) {
                    CompatHelper.setTintList(wrapped, this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    CompatHelper.setTintMode(wrapped, this.buttonTintMode);
                }
                if (wrapped.isStateful()) {
                    wrapped.setState(this.button.getDrawableState());
                }
                this.button.setButtonDrawable(wrapped);
            }
        }
    }

    public int adjustCompoundPaddingWidth(int i) {
        Drawable drawable;
        return (Build.VERSION.SDK_INT >= 17 || (drawable = CompatHelper.getButtonDrawable(this.button)) == null) ? i : i + drawable.getIntrinsicWidth();
    }

    public void loadFromAttributes(AttributeSet attributeSet, int i) {
        boolean drawableLoaded;
        StyledAttributes styledAttributes = StyledAttributes.obtain(this.button.getContext(), attributeSet, Styleables.compoundButton, i, 0);
        CompoundButton compoundButton = this.button;
        ViewHelper.saveAttributeData(compoundButton, compoundButton.getContext(), Styleables.compoundButton, attributeSet, styledAttributes.array, i, 0);
        try {
            if (styledAttributes.hasValue(1)) {
                int resourceId = styledAttributes.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        this.button.setButtonDrawable(ResourceLoader.getDrawable(this.button.getContext(), resourceId));
                        drawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        drawableLoaded = false;
                    }
                } else {
                    drawableLoaded = false;
                }
            } else {
                drawableLoaded = false;
            }
            if (!drawableLoaded && styledAttributes.hasValue(0)) {
                int fallbackId = styledAttributes.getResourceId(0, 0);
                if (fallbackId != 0) {
                    this.button.setButtonDrawable(ResourceLoader.getDrawable(this.button.getContext(), fallbackId));
                }
            }
            if (styledAttributes.hasValue(2)) {
                CompatHelper.setButtonTintList(this.button, styledAttributes.getColorStateList(2));
            }
            if (styledAttributes.hasValue(3)) {
                CompoundButton target = this.button;
                PorterDuff.Mode mode = TintUtils.parseTintMode(styledAttributes.getInt(3, -1), null);
                if (Build.VERSION.SDK_INT >= 21) {
                    target.setButtonTintMode(mode);
                } else if (target instanceof ButtonTintable) {
                    ((ButtonTintable) target).setSupportButtonTintMode(mode);
                }
            }
        } finally {
            styledAttributes.array.recycle();
        }
    }
}
