// Stand-in for the OSChina common library's BorderShape (not served): a Shape that paints only borders, the
// RectF giving the left, top, right and bottom border widths in pixels.
package net.oschina.common.widget.drawable.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {

    private final RectF border;

    public BorderShape(RectF border) {
        this.border = border;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float w = getWidth();
        float h = getHeight();
        if (border.left > 0) {
            canvas.drawRect(0, 0, border.left, h, paint);
        }
        if (border.top > 0) {
            canvas.drawRect(0, 0, w, border.top, paint);
        }
        if (border.right > 0) {
            canvas.drawRect(w - border.right, 0, w, h, paint);
        }
        if (border.bottom > 0) {
            canvas.drawRect(0, h - border.bottom, w, h, paint);
        }
    }
}
