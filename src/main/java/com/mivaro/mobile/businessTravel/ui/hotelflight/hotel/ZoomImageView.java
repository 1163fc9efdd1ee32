/*
 * ImageView that draws a bitmap through a matrix with two parts, combined in getDisplayMatrix.
 * baseMatrix holds the starting transform and supplementMatrix holds the pans and zooms.
 * setImageBitmap fits the given image size into 500 by 400, zooms to that scale around the screen
 * centre, then centres the image. zoomTo clamps each zoom between minScale and maxScale, then
 * fixBounds pulls the image back into view. Screen size comes from static fields on
 * HotelPicturesActivity, which must be set before a bitmap is assigned.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

public class ZoomImageView extends ImageView
{
    // 保存原始图片的变换矩阵
    protected Matrix baseMatrix = new Matrix();

    // 保存用户对图片的操作（平移或缩放）的变换矩阵
    protected Matrix supplementMatrix = new Matrix();

    // drawMatrix代表当前图片应该使用的变换矩阵，由baseMatrix和supplementMatrix组合得到
    private final Matrix drawMatrix = new Matrix();

    // getMatrixValue方法使用的一个临时变量
    private final float[] matrixValues = new float[9];

    // 图片的宽高
    private int imageWidth, imageHeight;

    // 将原始图片变换为fit屏幕需要的倍数fitScale
    private float fitScale;

    protected Bitmap bitmap = null;

    // 最大缩放倍数
    private float maxScale = 2.0f;

    // 最小缩放倍数
    private float minScale = 1.0f;

    protected Handler handler = new Handler();

    private float scaleOffset = 0f;

    /**
     * The scales are computed from these sizes, not from the bitmap. They must be non-zero, since
     * the float divisions in computeFitScale and getMatrixValue would otherwise give infinite
     * scales.
     */
    public ZoomImageView(Context context, int imageWidth, int imageHeight)
    {
        super(context);
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        setupView();
    }

    /**
     * 根据图片宽高计算出fitScale，作为初始化时显示图片的缩放倍数
     */
    private void computeFitScale()
    {
        // Takes the smaller ratio so both sides fit: a 1000 by 400 image gives min(0.5, 1.0) =
        // 0.5.
        fitScale = Math.min((float) 500 / imageWidth, (float) 400
                / imageHeight);
    }

    /**
     * 基本的初始化方法，设置缩放方式
     */
    private void setupView()
    {

        // 设置缩放方式
        setScaleType(ScaleType.MATRIX);
    }

    protected float getMatrixScaleX(Matrix matrix)
    {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex)
    {
        matrix.getValues(matrixValues);

        // Every matrix read also resets minScale to half the screen width over the image width. A
        // 720-pixel screen with a 1000-pixel image gives 0.36.
        minScale = HotelPicturesActivity.screenWidth / 2.0f / imageWidth;
        return matrixValues[valueIndex];
    }

    public void centerImage()
    {
        // Only supplementMatrix's scale is used, so any scale in baseMatrix is not counted here.
        float scaledImageWidth = imageWidth * getCurrentScale(), scaledImageHeight = imageHeight
                * getCurrentScale();
        float dx = HotelPicturesActivity.screenWidth - scaledImageWidth, dy = HotelPicturesActivity.screenHeight
                - scaledImageHeight;

        // Half the spare space becomes the offset, and an axis where the image is larger than the
        // screen is not moved. Example: screen width 720 and scaled width 500 give dx 110.
        dx = dx > 0 ? dx / 2 : 0;
        dy = dy > 0 ? dy / 2 : 0;

        // translateBy adds to the existing translation instead of replacing it.
        translateBy(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    public void translateBy(float x, float y)
    {
        // postTranslate applies after any earlier scale, so the shift is in screen pixels.
        supplementMatrix.postTranslate(x, y);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * 图片缩放方法
     */
    protected void zoomTo(float targetScale, float centerX, float centerY)
    {
        // The target is clamped to [minScale, maxScale]; reading the current scale first brings
        // minScale up to date for the first bitmap. The posted factor is target divided by
        // current scale, so going from 0.5 to 1.0 posts 2.0.
        float currentScale = getCurrentScale();
        if (targetScale > maxScale)
            targetScale = maxScale;
        else if (targetScale < minScale)
            targetScale = minScale;

        float actualScale = targetScale / currentScale;
        supplementMatrix.postScale(actualScale, actualScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        // Both axes are corrected after every zoom, so a shrunken image is recentred and an
        // enlarged one is pulled back to the edges.
        fixBounds(true, true);
    }

    /**
     * 当图片移动或者缩放的时候调用，确保图片不会移动到view之外
     *
     * @param horizontal
     *            true: 修正图片X坐标移动的边界，
     * @param vertical
     *            true: 修正图片Y坐标移动的边界
     */
    protected void fixBounds(boolean horizontal, boolean vertical)
    {
        // Does nothing until a bitmap is set, since the bounds come from the bitmap's own size
        // mapped through the display matrix.
        if (bitmap != null)
        {
            Matrix boundsMatrix = getDisplayMatrix();
            RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            boundsMatrix.mapRect(r);
            float deltaX = 0, deltaY = 0;

            if (vertical)
            {
                float rectHeight = r.height();
                // getHeight and getWidth are the view's own size, which is zero before layout.
                int screenHeight = getHeight();
                // On each axis, a smaller image is centred. A larger one with a gap at the start
                // is shifted back by that gap, and one with a gap at the end is pushed to meet the
                // edge. Example: view height 800, image height 600 and top 50 give deltaY = 100 -
                // 50 = 50.
                if (rectHeight < screenHeight)
                    deltaY = (screenHeight - rectHeight) / 2 - r.top;
                else if (r.top > 0)
                    deltaY = -r.top;
                else if (r.bottom < screenHeight)
                    deltaY = getHeight() - r.bottom;
            }

            if (horizontal)
            {
                float rectWidth = r.width();
                int screenWidth = getWidth();
                if (rectWidth < screenWidth)
                    deltaX = (screenWidth - rectWidth) / 2 - r.left;
                else if (r.left > 0)
                    deltaX = -r.left;
                else if (r.right < screenWidth)
                    deltaX = (screenWidth - 0) - r.right;
            }
            translateBy(deltaX, deltaY);

            setImageMatrix(getDisplayMatrix());
        }
    }

    protected float getCurrentScale()
    {
        return getMatrixScaleX(this.supplementMatrix);
    }

    protected Matrix getDisplayMatrix()
    {
        // drawMatrix is one reused object, so each call overwrites what an earlier caller got.
        // Base comes first, so the user transform applies after it.
        drawMatrix.set(this.baseMatrix);
        drawMatrix.postConcat(this.supplementMatrix);
        return drawMatrix;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        // bitmap is stored before zoomTo, so the fixBounds call inside zoomTo has a bitmap to
        // measure.
        this.bitmap = bitmap;
        computeFitScale();
        zoomTo(fitScale, HotelPicturesActivity.screenWidth / 2.0f,
                HotelPicturesActivity.screenHeight / 2.0f);
        centerImage();
    }

}
