// Stand-in for the outside spinner library's double-bounce drawable, which no registry here serves: while
// running, it draws two overlapping circles that grow and shrink out of step.
package c.c.a.a.a.e;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class m extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start = -1;

    public m() {
        paint.setColor(0xFF1E88E5);
        setAlpha(255);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        double t = isRunning() ? (SystemClock.uptimeMillis() - start) % 2000 / 2000.0 : 0;
        for (int i = 0; i < 2; i++) {
            float scale = (float) (1 - Math.cos(2 * Math.PI * (t + i / 2.0))) / 2;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), scale * Math.min(b.width(), b.height()) / 2, paint);
        }
        if (isRunning()) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        start = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        start = -1;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return start >= 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha * 3 / 5); // the overlap shows darker
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
