/*
 * A FrameLayout whose children are drawn inside a rounded rectangle, with a separate radius for
 * each corner. The radii come from XML attributes at construction or from setRadius later. Each
 * dispatchDraw rebuilds one shared Path from the current measured size and those radii, then clips
 * the canvas to it. Below API 18, or when the API 18 probe of clipPath throws, children are drawn
 * without clipping.
 */
package net.obdera.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.obdera.video.R;

public class RadiusFrameLayout extends FrameLayout
{
    /**
     * Set to false in readAttributes below API 18, or on API 18 when the probe throws. Once false,
     * dispatchDraw skips clipping for the life of the view.
     */
    private boolean clipSupported = true;

    /**
     * path and bounds are allocated once and reset on every dispatchDraw, so drawing allocates
     * only the radii array.
     */
    private Path path;
    private RectF bounds;
    /**
     * Corner radii in pixels. All stay 0, giving square corners, when the view is built without
     * attributes.
     */
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public RadiusFrameLayout(@NonNull Context context)
    {
        super(context);
        readAttributes(null);
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Runs from every constructor, so path and bounds exist before the first dispatchDraw.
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
                // Only on API 18: a clip on a throwaway Canvas tests support, and any exception
                // turns clipping off.
                new Canvas().clipPath(path, Region.Op.DIFFERENCE); // probe clipPath support
            }
            catch(Exception e)
            {
                e.printStackTrace();
                clipSupported = false;
            }
        }
        else if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            clipSupported = false;

        if(attributeSet != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RadiusFrameLayout);
            // -1 marks radiusAll as unset. When radiusAll is present it overrides the four corner
            // attributes: radiusAll of 8dp gives every corner that pixel value even if
            // radiusTopLeft is also given. A radiusAll that resolves to exactly -1 is read as
            // absent.
            float roundRadius = a.getDimension(R.styleable.RadiusFrameLayout_radiusAll, -1);
            if(roundRadius == -1)
            {
                topLeftRadius = a.getDimension(R.styleable.RadiusFrameLayout_radiusTopLeft, 0);
                topRightRadius = a.getDimension(R.styleable.RadiusFrameLayout_radiusTopRight, 0);
                bottomLeftRadius = a.getDimension(R.styleable.RadiusFrameLayout_radiusBottomLeft, 0);
                bottomRightRadius = a.getDimension(R.styleable.RadiusFrameLayout_radiusBottomRight, 0);
            }
            else
            {
                topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = roundRadius;
            }
            a.recycle();
        }
    }

    /**
     * Clips only the children. View.draw paints the layout's own background before dispatchDraw,
     * so the background keeps square corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if(clipSupported)
        {
            path.reset();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getMeasuredWidth();
            bounds.bottom = getMeasuredHeight();
            // addRoundRect takes x/y radius pairs clockwise from top-left, so bottom-right comes
            // before bottom-left. For example, topLeft 10 and bottomRight 30 give
            // {10,10,0,0,30,30,0,0}.
            path.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
            // save and restore limit the clip to the children's drawing, so later drawing on the
            // same canvas is not clipped.
            canvas.save();
            canvas.clipPath(path, Region.Op.INTERSECT);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
        else super.dispatchDraw(canvas);
    }

    /**
     * Values are in pixels. invalidate makes the next dispatchDraw rebuild the path with them.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius)
    {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        invalidate();
    }
}
