/*
 * GLSurfaceView renderer that takes camera frames as a luma plane plus a half-size chroma plane,
 * or a Bitmap, uploads them to textures, converts them with YuvConverter into outputTexture and
 * draws that through the current GpuFilter. Callers on other threads never issue GL calls: setters
 * store state and queue Runnable tasks on pendingTasks, which drawFrame drains on the GL thread
 * before drawing, and drains postDrawTasks after. bufferLock guards the plane buffers, frame size,
 * plane texture ids and the pending frame callback shared between getLightingInfo and the GL
 * thread. onSurfaceCreated inits the filter and converter, and onSurfaceChanged records the
 * surface size that the viewport math needs.
 */
package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class LightingInfo implements GLSurfaceView.Renderer
{
    /**
     * Full-screen quad corners in clip space, two floats each: top-left, top-right, bottom-left,
     * bottom-right.
     */
    public static final float[] VERTEX_COORDS = {
            -1.0f, 1.0f,
            1.0f,  1.0f,
            -1.0f, -1.0f,
            1.0f,  -1.0f,
    };
    /**
     * Used by create(); never reassigned in this class, so create() builds through DefaultFactory.
     */
    private static Factory FACTORY = Factory.DEFAULT;
    public static volatile boolean debugEnabled;
    /**
     * Drained on the GL thread at the end of each drawFrame, after drawing.
     */
    private final Queue<Runnable> postDrawTasks;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    /**
     * Where the filtered result lands on the surface; for center crop it can have negative offsets
     * and exceed the surface.
     */
    private final int[] renderViewport = new int[4];
    /**
     * Viewport sized to the rotated frame, used while converting YUV into outputTexture.
     */
    private final int[] frameViewport = new int[4];
    /**
     * Hold the fixed default quad and texture coordinates for the filter pass over the converted
     * YUV texture, since rotation and flip are applied in the conversion pass.
     */
    private final FloatBuffer flippedVertexBuffer;
    private final FloatBuffer flippedTextureBuffer;
    /**
     * Notified after each onSurfaceChanged so threads waiting on it can read the new surface size.
     */
    public final Object surfaceLock = new Object();
    final YuvConverter yuvConverter;
    /**
     * Tasks posted from any thread and run on the GL thread at the start of each drawFrame.
     */
    private final Queue<Runnable> pendingTasks;
    GpuFilter filter;
    /**
     * Written by the GL thread in onSurfaceChanged; volatile so other threads see the latest size.
     */
    volatile int surfaceWidth;
    volatile int surfaceHeight;
    /**
     * Source frame or bitmap size before rotation.
     */
    int frameWidth;
    int frameHeight;
    int outputWidth;
    int outputHeight;
    Rotation rotation;
    FilterListener filterListener;
    /**
     * Texture id of the converted frame or uploaded bitmap; -1 means none.
     */
    int outputTexture = -1;
    DefaultSkinToneListener.ScaleType scaleType = DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER;
    /**
     * Plane texture ids; -1 means no texture.
     */
    int yTexture = -1;
    int uvTexture = -1;
    /**
     * Hold the latest frame's planes between getLightingInfo and the next draw; reallocated when
     * the frame size changes.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;
    private GLSurfaceView surfaceView;
    private DrawCallback drawCallback;
    private boolean flipHorizontal;
    private boolean flipVertical;
    /**
     * Called after every frame; holds the no-op drawer and is never replaced here.
     */
    private volatile NoOpDrawer idleDrawer = NoOpDrawer.INSTANCE;
    /**
     * Optional external monitor held for the whole of drawFrame when set, so other code can keep
     * drawing out of its own critical sections.
     */
    private volatile Object renderLock;
    final Object bufferLock = new Object();
    private final float[] clearColor = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Result callback for the frame in the buffers; set by getLightingInfo and taken by
     * drawYuvFrame, both under bufferLock.
     */
    private Runnable pendingTask;

    /**
     * A given filter gets the default scale type and the current output size, which is 0x0 at this
     * point. setRotationAndFlip only queues UpdateCoordsTask, so textureBuffer is filled on the
     * first drawn frame, after yuvConverter exists.
     */
    public LightingInfo(GpuFilter gpuFilter) {
        filter = gpuFilter;
        if (filter != null) {
            filter.setScaleType(scaleType);
            filter.setOutputSize(outputWidth, outputHeight);
        }
        pendingTasks = new ConcurrentLinkedQueue<>();
        postDrawTasks = new ConcurrentLinkedQueue<>();
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureCoords.DEFAULT_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotationAndFlip(Rotation.NORMAL, false, false);
        yuvConverter = new YuvConverter();
        flippedVertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedVertexBuffer.put(VERTEX_COORDS).position(0);
        flippedTextureBuffer = ByteBuffer.allocateDirect(TextureCoords.DEFAULT_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedTextureBuffer.put(TextureCoords.DEFAULT_COORDS).position(0);
    }

    /**
     * Builds through FACTORY rather than calling the constructor directly.
     */
    public static LightingInfo create(GpuFilter gpuFilter) {
        return FACTORY.create(gpuFilter);
    }

    /**
     * Callable from any thread; the task runs on the GL thread during the next drawFrame, in queue
     * order.
     */
    protected void queueTask(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    private void queueViewportUpdate() {
        queueTask(new UpdateViewportTask(this));
    }

    /**
     * Rebuilds quad and texture coordinates for the current mode and recomputes the viewports;
     * called from queued tasks and onSurfaceChanged, so it runs on the GL thread.
     */
    final void updateVertexBuffers() {
        float[] texCoords;
        // Camera YUV modes sample with the rotation and an inverted vertical flip; other modes use
        // no rotation and the flips as given.
        if (scaleType == DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER ||
                scaleType == DefaultSkinToneListener.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER ||
                scaleType == DefaultSkinToneListener.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            texCoords = TextureCoords.forRotation(rotation, flipHorizontal, !flipVertical);
        } else {
            texCoords = TextureCoords.forRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
        }
        updateViewport();
        vertexBuffer.clear();
        vertexBuffer.put(VERTEX_COORDS).position(0);
        textureBuffer.clear();
        textureBuffer.put(texCoords).position(0);
    }

    final void updateViewport() {
        final int width;
        final int height;
        // Frame size is read under bufferLock because getLightingInfo updates it from the caller's
        // thread.
        synchronized (bufferLock) {
            // At 90 and 270 degrees the axes swap: a 640x480 frame becomes 480x640.
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                width = frameHeight;
                height = frameWidth;
            } else {
                width = frameWidth;
                height = frameHeight;
            }
        }
        if (filter != null) {
            filter.onSizeChanged(width, height);
        }
        yuvConverter.onSizeChanged(width, height);
        frameViewport[0] = 0;
        frameViewport[1] = 0;
        frameViewport[2] = width;
        frameViewport[3] = height;
        computeRenderViewport(width, height);
    }

    private void computeRenderViewport(int frameWidth, int frameHeight) {
        if (scaleType == DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) {
            // Scales up so that output size can cover the whole surface.
            float surfaceRatio = (float)surfaceWidth / surfaceHeight;
            float frameRatio = (float)frameWidth / frameHeight;
            int scaledWidth;
            int scaledHeight;
            // When the frame is wider than the surface, heights match and the frame overflows
            // sideways. E.g. surface 1000x1000, frame 1600x900: 1.778 > 1, so height 1000, width
            // round(1777.8)=1778, x=(1000-1778)/2=-389, y=0.
            if (frameRatio > surfaceRatio) {
                scaledHeight = surfaceHeight;
                scaledWidth = Math.round(frameRatio * scaledHeight);
            } else {
                scaledWidth = surfaceWidth;
                scaledHeight = Math.round(scaledWidth / frameRatio);
            }
            // Centres the scaled frame; offsets go negative when it overflows, which crops the
            // edges.
            renderViewport[0] = (surfaceWidth - scaledWidth) / 2;
            renderViewport[1] = (surfaceHeight - scaledHeight) / 2;
            renderViewport[2] = scaledWidth;
            renderViewport[3] = scaledHeight;
        } else if (scaleType == DefaultSkinToneListener.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            // Stretches to the whole surface and ignores aspect ratio.
            renderViewport[0] = 0;
            renderViewport[1] = 0;
            renderViewport[2] = surfaceWidth;
            renderViewport[3] = surfaceHeight;
        } else { // Default: CENTER_INSIDE_CAMERA_YUV_BUFFER
            float surfaceRatio = (float)surfaceWidth / surfaceHeight;
            float frameRatio = (float)frameWidth / frameHeight;
            // When the surface is wider than the frame, the frame gets full height and is centred
            // horizontally. E.g. surface 1000x500, frame 900x900: x=500-(int)(250*1.0)=250, width
            // 500.
            if (surfaceRatio > frameRatio) {
                renderViewport[1] = 0;
                renderViewport[3] = surfaceHeight;
                int midX = surfaceWidth / 2;
                int midY = surfaceHeight / 2;
                renderViewport[0] = midX - (int)(midY * frameRatio);
                renderViewport[2] = (int)(surfaceHeight * frameRatio);
            } else {
                // Otherwise the frame gets full width and is centred vertically using
                // height/width. E.g. surface 1000x1000, frame 1600x900: ratio 0.5625,
                // y=500-281=219, height 562.
                renderViewport[0] = 0;
                renderViewport[2] = surfaceWidth;
                float frameRatio2 = (float)frameHeight / frameWidth;
                int midX = surfaceHeight / 2;
                int midY = surfaceWidth / 2;
                renderViewport[1] = midX - (int)(midY * frameRatio2);
                renderViewport[3] = (int)(surfaceWidth * frameRatio2);
            }
        }
    }

    /**
     * Runs every task on the calling thread until the queue is empty, including tasks queued while
     * draining; holding the queue's monitor keeps two drains from interleaving.
     */
    private void drainQueue(Queue<Runnable> queue) {
        Runnable r;
        synchronized (queue) {
            while ((r = queue.poll()) != null) {
                r.run();
            }
        }
    }

    private void resetOutputTexture() {
        outputTexture = -1;
    }

    /**
     * Uploads the buffered planes under bufferLock, so a concurrent getLightingInfo cannot
     * overwrite them mid-upload, and takes the frame's callback in the same step.
     */
    private void drawYuvFrame() {
        int yTex, uvTex;
        Runnable task;
        synchronized (bufferLock) {
            yTex = yTexture = YuvTextures.loadYTexture(yBuffer, frameWidth, frameHeight, yTexture);
            uvTex = uvTexture = YuvTextures.loadUvTexture(uvBuffer, frameWidth, frameHeight, uvTexture);
            task = pendingTask;
            pendingTask = null;
        }
        // If either upload returns -1 the frame is skipped, and the callback taken above is
        // dropped.
        if (yTex != 0xFFFFFFFF && uvTex != 0xFFFFFFFF) {
            // The callback runs on the GL thread before this frame is converted and drawn.
            if (task != null) {
                task.run();
            }
            // Converts at frame resolution into outputTexture, then switches to the surface
            // viewport for the filter pass.
            GLES20.glViewport(frameViewport[0], frameViewport[1], frameViewport[2], frameViewport[3]);
            outputTexture = yuvConverter.drawToTexture(yTex, uvTex, vertexBuffer, textureBuffer);
            GLES20.glViewport(renderViewport[0], renderViewport[1], renderViewport[2], renderViewport[3]);
            filter.draw(outputTexture, flippedVertexBuffer, flippedTextureBuffer);
        }
    }

    private void drawFrame() {
        // Clears to transparent black each frame.
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (drawCallback != null) {
            drawCallback.onDrawStart();
        }

        // Queued state changes apply before drawing, so this frame already uses them.
        drainQueue(pendingTasks);
        if (scaleType == DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER ||
                scaleType == DefaultSkinToneListener.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER ||
                scaleType == DefaultSkinToneListener.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            drawYuvFrame();
        } else {
            // Bitmap mode draws the uploaded texture only when one exists.
            if (outputTexture != 0xFFFFFFFF) {
                filter.draw(outputTexture, vertexBuffer, textureBuffer);
            }
        }
        drainQueue(postDrawTasks);

        if (drawCallback != null) {
            // glFinish blocks until GL work completes, so onDrawEnd sees finished rendering.
            GLES20.glFinish();
            drawCallback.onDrawEnd();
        }
    }

    /**
     * Deletion is queued to the GL thread, whose context owns the texture.
     */
    public void releaseOutputTexture() {
        queueTask(new DeleteTextureTask(this));
    }

    /**
     * A null bitmap is ignored; the upload is deferred to the GL thread through SetBitmapTask.
     */
    public void setBitmap(Bitmap bitmap, boolean flip) {
        if (bitmap == null) {
            return;
        }
        queueTask(new SetBitmapTask(this, bitmap, flip));
    }

    /**
     * Copies one frame into the plane buffers and requests a render. frame.data must hold
     * width*height luma bytes followed by width*height/2 chroma bytes, e.g. 640x480 needs 307200 +
     * 153600 = 460800 bytes.
     */
    public void getLightingInfo(VideoFrame frame, Callback2<? super VideoFrame> callback) {
        synchronized (bufferLock) {
            // On the first frame or a new size, both buffers are reallocated and ResetTexturesTask
            // is queued so the old plane textures are deleted and the viewports rebuilt.
            if (yBuffer == null || frameWidth != frame.width || frameHeight != frame.height) {
                yBuffer = ByteBuffer.allocateDirect(frame.width * frame.height).order(ByteOrder.nativeOrder());
                uvBuffer = ByteBuffer.allocateDirect(frame.width * frame.height / 2).order(ByteOrder.nativeOrder());
                frameWidth = frame.width;
                frameHeight = frame.height;
                queueTask(new ResetTexturesTask(this));
            }
            yBuffer.clear();
            yBuffer.put(frame.data, 0, frame.width * frame.height);
            yBuffer.position(0);
            uvBuffer.clear();
            uvBuffer.put(frame.data, frame.width * frame.height, frame.width * frame.height / 2);
            uvBuffer.position(0);
            // Only the newest undrawn frame keeps its callback: a frame arriving before the draw
            // replaces the previous pendingTask, and that task then never runs.
            if (callback != null) {
                pendingTask = new FrameCallbackTask(this, callback, frame);
            } else {
                pendingTask = null;
            }
        }
        // Without a surface view no render is requested here; the buffered frame is used by the
        // next draw that happens.
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * @param scaleType Default is {@link DefaultSkinToneListener.ScaleType#CENTER_CROP_CAMERA_YUV_BUFFER CENTER_CROP_CAMERA_YUV_BUFFER}
     */
    public void setScaleType(DefaultSkinToneListener.ScaleType scaleType) {
        // The filter gets the scale type at once on the caller's thread, while the viewport math
        // is deferred to the GL thread.
        this.scaleType = scaleType;
        if (filter != null) {
            filter.setScaleType(scaleType);
        }
        queueViewportUpdate();
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        // Coordinates are rebuilt on the GL thread, which reads the flips stored by
        // setRotationAndFlip at that time.
        queueTask(new UpdateCoordsTask(this));
    }

    public void setRotationAndFlip(Rotation rotation, boolean horizontalFlip, boolean verticalFlip) {
        flipHorizontal = horizontalFlip;
        flipVertical = verticalFlip;
        setRotation(rotation);
    }

    public void setRenderLock(Object renderLock) {
        this.renderLock = renderLock;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Read once so a concurrent setRenderLock cannot change the monitor between the check and
        // its use.
        Object lock = renderLock;
        if (lock != null) {
            synchronized (lock) {
                drawFrame();
            }
        } else {
            drawFrame();
        }
        idleDrawer.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Stored first because updateVertexBuffers uses them for the render viewport.
        surfaceWidth = width;
        surfaceHeight = height;

        GLES20.glViewport(0, 0, width, height);
        // Needs a non-null filter, as does onSurfaceCreated.
        GLES20.glUseProgram(filter.getProgram());
        filter.onSizeChanged(surfaceWidth, surfaceHeight);
        filter.setOutputSize(outputWidth, outputHeight);
        updateVertexBuffers();

        // Wakes any thread waiting on surfaceLock after the new size is in place.
        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // Forgets the old texture ids, which belonged to the previous GL context.
        resetOutputTexture();
        // Plane ids are reset under bufferLock because drawYuvFrame reads and writes them under
        // it.
        synchronized (bufferLock) {
            yTexture = -1;
            uvTexture = -1;
        }

        EGL10 egl = (EGL10) EGLContext.getEGL();
        egl.eglGetCurrentContext();
        egl.eglGetCurrentDisplay();

        // The filter and converter are initialized in the new context each time the surface is
        // created.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
        yuvConverter.init();
    }

    /**
     * The swap happens on the GL thread; newFilter must not be null, since the task calls init on
     * it.
     */
    public void setFilter(final GpuFilter newFilter) {
        queueTask(new SwapFilterTask(this, newFilter));
    }

    /**
     * Called on the GL thread after a swap, with the filter just installed.
     */
    public interface FilterListener {
        void onFilterChanged(final GpuFilter newFilter);
    }

    public interface Factory {
        Factory DEFAULT = new DefaultFactory();

        LightingInfo create(GpuFilter gpuFilter);
    }

    /**
     * Receives a frame result; for getLightingInfo it is called on the GL thread.
     */
    public interface Callback2<T> {
        void onResult(T t);
    }

    /**
     * onDrawStart runs before the queued tasks, and onDrawEnd runs after glFinish.
     */
    public interface DrawCallback {
        void onDrawStart();

        void onDrawEnd();
    }

    private static class NoOpDrawer {
        public static final NoOpDrawer INSTANCE = new NoOpDrawer();

        void draw() {
        }
    }

    /**
     * Frame handed to getLightingInfo; data is the array reference taken from the builder, not a
     * copy.
     */
    public static final class VideoFrame {
        final byte[] data;
        final int width;
        final int height;
        final long timestamp;
        final Object tag;

        public static Builder builder() {
            return new Builder();
        }

        private VideoFrame(Builder builder) {
            data = builder.data;
            width = builder.width;
            height = builder.height;
            timestamp = builder.timestamp;
            tag = builder.tag;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public static final class Builder {
            private byte[] data;
            private int width;
            private int height;
            /**
             * Defaults to -1 when no timestamp is set.
             */
            private long timestamp = -1;
            private Object tag;

            public Builder() {
            }

            /**
             * Copies every field, including tag, which has no setter, so this is the only way to
             * carry a tag into a new frame.
             */
            public Builder(VideoFrame videoFrame) {
                data = videoFrame.data;
                width = videoFrame.width;
                height = videoFrame.height;
                timestamp = videoFrame.timestamp;
                tag = videoFrame.tag;
            }

            public Builder setData(byte[] data) {
                this.data = data;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public VideoFrame build() {
                return new VideoFrame(this);
            }
        }
    }
}
