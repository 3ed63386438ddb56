package com.dalverix.numberlocation.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain compass dial with N, E, S and W, turned so that N points at magnetic north when the
 * device's top points at the given azimuth.
 */
public class CompassView2 extends View {

    public static final String[] DIRECTIONS = {"N", "E", "S", "W"};
    public float azimuth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The azimuth is in degrees clockwise from magnetic north; the dial turns the other way.
     */
    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) * 0.9f;
        canvas.rotate(-azimuth, centerX, centerY);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        for (String direction : DIRECTIONS) {
            // North in red, so it stands apart from the other three.
            paint.setColor(direction.equals("N") ? Color.RED : Color.DKGRAY);
            canvas.drawText(direction, centerX, centerY - radius * 0.65f, paint);
            canvas.rotate(90, centerX, centerY);
        }
    }
}
