/*
 * A text view that clips all of its drawing, background included, to a rounded rectangle with a
 * separate radius for each corner. The radii come from XML attributes or from the setRadius
 * overloads. Each draw rebuilds a shared Path from the measured size before clipping. Clipping is
 * turned off below API 18, or when an API 18 probe of clipPath throws.
 */
package net.obdera.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.obdera.video.R;

public class RadiusTextView extends AppCompatTextView
{
    /**
     * Once cleared by readAttributes, every draw skips clipping.
     */
    private boolean clipSupported = true;

    private Path path;
    private RectF bounds;
    /**
     * Pixel radii. All stay 0 when no attributes are supplied.
     */
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public RadiusTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Called from each constructor, so path and bounds exist before the first draw.
     */
    private void readAttributes(AttributeSet attributeSet)
    {
        path = new Path();
        bounds = new RectF();

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
        {
            try
            {
                // Only on API 18: clipping a throwaway Canvas tests support, and any exception
                // turns clipping off.
                new Canvas().clipPath(path, Region.Op.DIFFERENCE); // probe clipPath support
            }
            catch(Exception e)
            {
                e.printStackTrace();
                clipSupported = false;
            }
        }
        else if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            clipSupported = false;

        if(attributeSet != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RadiusTextView);
            // -1 marks radiusAll as unset. When set, it replaces all four corner attributes. A
            // radiusAll that resolves to exactly -1 is treated as absent.
            float roundRadius = a.getDimension(R.styleable.RadiusTextView_radiusAll, -1);
            if(roundRadius == -1)
            {
                topLeftRadius = a.getDimension(R.styleable.RadiusTextView_radiusTopLeft, 0);
                topRightRadius = a.getDimension(R.styleable.RadiusTextView_radiusTopRight, 0);
                bottomLeftRadius = a.getDimension(R.styleable.RadiusTextView_radiusBottomLeft, 0);
                bottomRightRadius = a.getDimension(R.styleable.RadiusTextView_radiusBottomRight, 0);
            }
            else
            {
                topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = roundRadius;
            }
            a.recycle();
        }
    }

    /**
     * Overrides draw rather than onDraw, so the background, the text and the compound drawables
     * are all inside the clip.
     */
    @Override
    public void draw(Canvas canvas)
    {
        if(clipSupported)
        {
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getMeasuredWidth();
            bounds.bottom = getMeasuredHeight();
            path.reset();
            // setRadius(12) fills every pair with 12. Per-corner values follow addRoundRect's
            // clockwise order, so bottom-right is placed before bottom-left, the reverse of
            // setRadius's argument order.
            path.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
            // save and restore keep the clip from reaching anything drawn on the canvas after this
            // view.
            canvas.save();
            canvas.clipPath(path, Region.Op.INTERSECT);
            super.draw(canvas);
            canvas.restore();
        }
        else super.draw(canvas);
    }

    /**
     * Only forwards to the superclass. Size changes still reach the clip because draw reads the
     * measured size every time.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Applies one value to all four corners: setRadius(12) acts like setRadius(12, 12, 12, 12).
     */
    public void setRadius(int radius)
    {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Integer pixel radii are widened to floats. invalidate schedules a draw that uses them.
     */
    public void setRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius)
    {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        invalidate();
    }
}
