/*
 * Gives each SurfaceView a holder that draws into a bitmap off the screen. lockCanvas hands out a
 * canvas over a back bitmap sized to the view, and unlockCanvasAndPost copies that bitmap to a
 * front one, which frame() gives to Phone's screen picture. Phone calls created() and destroyed()
 * as the view comes and goes from the windows on the screen. A ReentrantLock is held from each
 * lock to its post, so destroyed() waits for a frame in progress. The holder's monitor guards the
 * two bitmaps.
 */
package lansafen.kutai.com.lansafen.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The host's part for screens drawn on a SurfaceView: Robolectric's own holder gives no canvas and never
 * calls the app back. This one hands out a canvas over a bitmap, keeps the last posted frame for the
 * screen picture, and is told by {@link Phone} when the surface is created, changed and destroyed, as the
 * platform does. Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class DrawnSurfaceView extends ShadowSurfaceView {

    /**
     * The view this shadow stands behind; its laid-out size sets the bitmap's size and the surface
     * frame.
     */
    @RealObject private SurfaceView view;
    /**
     * One holder for each view, so every getHolder call returns the same callbacks and bitmaps.
     */
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static Holder holderOf(SurfaceView v) {
        // The cast holds only while this shadow is registered for SurfaceView; otherwise getHolder
        // returns Robolectric's holder and this throws ClassCastException.
        return (Holder) v.getHolder();
    }

    public class Holder implements SurfaceHolder {
        /**
         * Callbacks run in the order they were added; a callback added twice runs twice.
         */
        private final List<Callback> callbacks = new ArrayList<>();
        /**
         * back is drawn on between lock and post, and front is a separate copy, so frame() never
         * returns a bitmap that is half drawn.
         */
        private Bitmap back, front;
        /**
         * Read by Phone so it creates a surface only once; set only by created() and destroyed().
         */
        boolean created;
        /** Held from lockCanvas to unlockCanvasAndPost, as the platform's surface lock: a frame being drawn ends before the surface goes. */
        private final ReentrantLock surfaceLock = new ReentrantLock();

        /** The last frame the app posted, or null. */
        public synchronized Bitmap frame() {
            return front;
        }

        void created() {
            created = true;
            // Each loop runs over a copy, so a callback may add or remove callbacks while it is
            // being told.
            for (Callback c : new ArrayList<>(callbacks)) c.surfaceCreated(this);
            // surfaceChanged always follows surfaceCreated, with RGBA_8888 and the view's current
            // width and height.
            for (Callback c : new ArrayList<>(callbacks)) c.surfaceChanged(this, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }

        /** Whether the view is shown in one of the windows on the screen (`roots`). */
        boolean shownIn(List<View> roots) {
            // Phone passes the roots of the windows shown on the screen; a view that is detached,
            // hidden, or in a window of a covered activity counts as not shown.
            return view.isAttachedToWindow() && view.isShown() && roots.contains(view.getRootView());
        }

        void destroyed() {
            // Taken before created is cleared, so a drawing thread between lockCanvas and
            // unlockCanvasAndPost finishes its frame first; every lockCanvas after this returns
            // null.
            surfaceLock.lock();
            try {
                created = false;
                for (Callback c : new ArrayList<>(callbacks)) c.surfaceDestroyed(this);
            } finally {
                surfaceLock.unlock();
            }
        }

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        /**
         * Surfaces come only through created() and are never in the middle of being created, so
         * isCreating is always false; the size and format setters have no effect.
         */
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }

        @Override
        public Canvas lockCanvas() {
            // The surface lock is taken before the monitor and stays held after a canvas is
            // returned; it is released only in unlockCanvasAndPost, or here when there is nothing
            // to draw on.
            surfaceLock.lock();
            synchronized (this) {
                // There is no surface before created(), after destroyed(), or while the view has
                // no size. A caller that gets null holds no lock and must not post.
                if (!created || view.getWidth() <= 0 || view.getHeight() <= 0) {
                    surfaceLock.unlock();
                    return null;
                }
                // The back bitmap is kept from one frame to the next and made again only when the
                // view's size changes; for example, a turn from 1080x1920 to 1920x1080 gives a new
                // bitmap.
                if (back == null || back.getWidth() != view.getWidth() || back.getHeight() != view.getHeight()) {
                    back = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                }
                return new Canvas(back);
            }
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored; the whole bitmap is always handed out.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                // Valid only after a lockCanvas that returned a canvas: back is non-null then, and
                // this thread holds the surface lock that is released below.
                front = back.copy(Bitmap.Config.ARGB_8888, false);
            }
            surfaceLock.unlock();
        }

        @Override
        public Rect getSurfaceFrame() {
            // The frame is the view's full size at the origin, the same size the back bitmap has.
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }

        @Override
        public Surface getSurface() {
            // No platform Surface stands behind the holder; drawing goes only through lockCanvas.
            return null;
        }
    }
}
