/*
 * A Gallery that redraws each child with a camera depth shift and an alpha fade, based on how far
 * the child sits from the gallery's horizontal center. onSizeChanged computes that center, and
 * getChildStaticTransformation reads it. The framework calls getChildStaticTransformation once per
 * child because every constructor enables static transformations. Both effects stay off unless the
 * XML attributes at styleable indexes 0 (fade) and 1 (depth) turn them on, so the single-argument
 * constructor gives a plain gallery. Flings are turned into one step of key navigation.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.businessTravel.Styleables;

public class GalleryFlow extends Gallery {

    /**
     * Caps a child's offset, and is also the distance at which the depth change stops applying.
     */
    private int maxOffset = 60;

    /**
     * Base z shift for the centered child, whose net z is 100 + (-120) = -20.
     */
    private int depthBase = -120;

    /**
     * Horizontal center of the content area in pixels; it stays 0 until the first onSizeChanged.
     */
    private int center;

    private Camera camera = new Camera();

    private boolean fadeEnabled;
    private boolean depthEnabled;

    public GalleryFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray myTypedArray = context.obtainStyledAttributes(attrs, Styleables.GALLERY_FLOW);
        fadeEnabled = myTypedArray.getBoolean(0, false);
        depthEnabled = myTypedArray.getBoolean(1, false);
        myTypedArray.recycle();

        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray myTypedArray = context.obtainStyledAttributes(attrs, Styleables.GALLERY_FLOW);
        fadeEnabled = myTypedArray.getBoolean(0, false);
        depthEnabled = myTypedArray.getBoolean(1, false);
        myTypedArray.recycle();

        setStaticTransformationsEnabled(true);
    }

    private int getCenterOfGallery() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2 ;
    }

    /**
     * Writes a camera z translation into t's matrix: always 100, plus depthBase + 1.5 * distance
     * while distance is under maxOffset. Offset 0 gives -20, offset 40 gives 100 - 120 + 60 = 40,
     * and offset 60 stays at 100. save and restore keep these translations from piling up across
     * children, and the pre/post translates pivot the result around the image's middle.
     */
    private void transformImage(ImageView child, Transformation t, int offset) {
        camera.save();
        Matrix matrix = t.getMatrix();
        int imageHeight = child.getLayoutParams().height;
        int imageWidth  = child.getLayoutParams().width;
        int distance = Math.abs(offset);

        camera.translate(0.0f, 0.0f, 100.0f);

        if (distance < maxOffset) {
            float depth = (float)(depthBase + distance * 1.5);
            camera.translate(0.0f, 0.0f, depth);
        }

        camera.getMatrix(matrix);

        matrix.preTranslate(-(imageWidth / 2.0f), -(imageHeight / 2.0f));
        matrix.postTranslate((imageWidth / 2.0f), (imageHeight / 2.0f));

        camera.restore();
    }

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final int childCenter = getCenterOfView(child);
        final int childWidth  = child.getWidth();

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // Children must be ImageViews whenever an effect is enabled, because both branches cast
        // them.
        if (childCenter == center) {	
            if(depthEnabled)
                transformImage((ImageView)child, t, 0);
            if(fadeEnabled)
                ((ImageView)child).setAlpha(255);
        } else {
            // Scales the distance, measured in child widths, by maxOffset: a child one full width
            // right of center gives ratio -1 and offset -60.
            int offSet = (int)(((float)(center - childCenter) / childWidth ) * maxOffset);
            
            float ratio = (float)(center - childCenter) / childWidth;
            
			if(depthEnabled){
				if(Math.abs(offSet) > maxOffset){
					offSet = (offSet < 0) ?  - maxOffset : maxOffset;
				}
				
				transformImage((ImageView)child, t, offSet);
			}
			
			if(fadeEnabled){
				// The alpha drop is clamped to 150, so alpha stays within 105..255; ratio -0.4
				// gives -102 and alpha 153.
				int offSetAlpha = (int)(ratio * 255);
				if(Math.abs(offSetAlpha) > 150){
					offSetAlpha = (offSetAlpha < 0) ? -150 : 150;
				}
				((ImageView)child).setAlpha(255 - Math.abs(offSetAlpha));
			}
        }
        // Returning true tells Gallery to apply the transformation to this child.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        // A drag that ends right of where it began maps to DPAD_LEFT, so each fling moves exactly
        // one item, whatever its velocity.
        if (isFlingRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }

        this.onKeyDown(keyCode, null);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputed before calling super, so later transformation passes see the new center.
        center = getCenterOfGallery();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
