/*
 * Gives a view a rounded-rectangle outline whose size and corner radius come from the wrapped
 * ShrinkableConstraintLayout rather than from the view passed in.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.brinetia.common.component.layout.constraintLayout.ShrinkableConstraintLayout;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final ShrinkableConstraintLayout layout;

    public RoundedOutlineProvider(ShrinkableConstraintLayout constraintLayout) {
        layout = constraintLayout;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (outline == null) return;
        // Width and height are read from the layout on each call, so the outline follows the
        // layout's current size, e.g. a 200 by 80 layout gives a 200 by 80 rounded rectangle.
        outline.setRoundRect(0, 0, layout.getWidth(), layout.getHeight(), layout.getCornerRadius());
    }

}
