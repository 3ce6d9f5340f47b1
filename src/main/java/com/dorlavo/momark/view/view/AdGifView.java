/*
 * View that shows an ad image stretched to screen width and 50dp high and, once frames are
 * available, plays them as an animation. setGif downloads the still bitmap and reports failure
 * code 40020 through the callback. onDraw then runs a state machine: drawState 0 draws the still
 * and starts a GifAnimator, 1 keeps drawing the still and redrawing, and 2 steps through frames by
 * their delays. loadState, frames and frameStartTime are only read here, so playback depends on
 * them being set from outside this class.
 */
package com.dorlavo.momark.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;

import com.dorlavo.momark.ad.AdCallback;
import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.common.DisplayUtil;
import com.dorlavo.momark.common.ImageDownloader;
import com.dorlavo.momark.common.Logger;

public final class AdGifView extends View {

    /*
     * 内容摘要: GIF播放
     */


    GifFrames frames;
    private Bitmap bitmap;          // 广告Bitmap
    public int loadState = 0;       //返回资源加载状态
    public int drawState = 0;       // 0: not started, 1: loading, 2: gif

    private int imageWidth;         //图像的宽度

    private int imageHeight;        //图像的高度

    private Rect drawRect = null;

    private int frameIndex;

    /**
     * Time at which the current frame began. It is advanced by the frame's delay rather than reset
     * to now, so playback keeps its pace even when draws arrive late.
     */
    long frameStartTime;

    private Context context;

    /** 图像URL */
    String imageUrl;

    AdCallback errorCollector;

    /**
     * 功能描述: 构造GIF视图
     * 参数描述: - context: 上下文
     *       - key: 未使用
     */
    public AdGifView(Context context, String key) {
        super(context);
        this.context = context;
    }

    /**
     * Downloads on the calling thread. A null result is reported through the callback, and the
     * view keeps its old size.
     */
    public final void setGif(String key, String resourceUrl, AdCallback errorCollector) throws IOException {
        imageUrl = resourceUrl;
        this.errorCollector = errorCollector;
        Bitmap bitmap = ImageDownloader.getInstance().download(resourceUrl, 6, errorCollector);
        // Resets both states so a new image starts again from the still-image stage.
        loadState = 0;
        drawState = 0;
        this.bitmap = bitmap;

        if (this.bitmap == null) {
           Logger.logWarning("adsdk.momark"," NewGifView.setGif 40020\uff1aadvertise gif bitmap java.net.SocketException: Connection reset by peer error.");
           AdRequest error = new AdRequest(40020);
           this.errorCollector.onFailure(error);
        } else {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
            // Sizes the view to the bitmap, although onDraw scales the image to screen width by
            // 50dp.
            setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        }
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawRect = new Rect();
        drawRect.left = 0;
        drawRect.top = 0;
        // The context must be an Activity; any other context fails this cast on the first draw.
        Activity activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A missing bitmap is reported again on every draw, not just once.
        if (bitmap == null) {
            Logger.logWarning("adsdk.momark"," NewGifView.setGif 40020\uff1aadvertise gif bitmap java.net.SocketException: Connection reset by peer error.");
            AdRequest error = new AdRequest(40020);
            errorCollector.onFailure(error);
        } else {
            drawRect.right = dm.widthPixels;
            drawRect.bottom = DisplayUtil.dpToPx(context, 50);
            if (drawState == 0) {
                canvas.drawBitmap(bitmap, null, drawRect, null);
                frames = null;
                frameIndex = 0;
                drawState = 1;
                // A new animator is started only on the 0-to-1 transition, which happens once
                // after each setGif.
                new GifAnimator(AdGifView.this).start();
                // Calling invalidate from onDraw schedules the next draw, so the view redraws
                // continuously while waiting and while playing.
                invalidate();
            } else if (drawState == 1) {
                    canvas.drawBitmap(bitmap, null, drawRect, null);
                    invalidate();
            } else if (drawState == 2) {
                // The condition is true for every loadState except 2, so frames play only when
                // loadState is exactly 2, and otherwise the still stays on screen.
                if (loadState == 1 || loadState != 2) {
                    canvas.drawBitmap(bitmap, null, drawRect, null);
                } else {
                        long currentTime = System.currentTimeMillis();
                        // Example: with frameStartTime 1000, a delay of 100 and now 1150, the
                        // start moves to 1100 and the index advances by one. At most one frame is
                        // skipped per draw, and later draws catch up.
                        if (frameStartTime + frames.getDelay(frameIndex) < currentTime) {
                            frameStartTime += frames.getDelay(frameIndex);
                            frameIndex++;
                            // Wraps to frame 0 after the last frame, so the animation loops
                            // forever.
                            if (frameIndex >= frames.getCount()) {
                                frameIndex = 0;
                            }
                        }
                        Bitmap frameImage = frames.getFrame(frameIndex);
                        // A null frame is skipped, and nothing is drawn over the canvas for that
                        // pass.
                        if (frameImage != null) {
                            canvas.drawBitmap(frameImage, null, drawRect, null);
                        }
                        invalidate();
                    }
                }
            }
    }

}
