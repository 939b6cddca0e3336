// Stand-in for the outside spinner library's double-bounce drawable, which no registry here serves: while
// running, it draws two overlapping circles that grow and shrink out of step.
package c.c.a.a.a.e;

import android.graphics.*;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class m extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start = -1;

    public m() {
        paint.setColor(0x991E88E5);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        double t = isRunning() ? (SystemClock.uptimeMillis() - start) % 2000 / 2000.0 : 0;
        for (double phase : new double[] {0, Math.PI}) {
            float scale = (float) (1 - Math.cos(2 * Math.PI * t + phase)) / 2;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), scale * Math.min(b.width(), b.height()) / 2, paint);
        }
        if (isRunning()) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        start = SystemClock.uptimeMillis();
    }

    @Override
    public void stop() {
        start = -1;
    }

    @Override
    public boolean isRunning() {
        return start >= 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha * 0x99 / 255);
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
