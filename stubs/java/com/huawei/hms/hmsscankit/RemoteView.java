// Stand-in for Huawei Scan Kit's RemoteView: a camera preview (CameraX) that decodes each frame
// with ZXing and reports the codes it finds; continuous mode goes on until paused, single mode
// stops after the first code. Errors (e.g. no camera) go to the error callback.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteView extends FrameLayout {
    public interface OnResultCallback { void onResult(HmsScan[] result); }

    public interface OnLightVisibleCallBack { void onVisibleChanged(boolean visible); }

    public interface OnErrorCallback { void onError(int errorCode); }

    private final Activity activity;
    private final boolean continuously;
    private final int[] formats;
    private final PreviewView previewView;
    private final ExecutorService analyzer = Executors.newSingleThreadExecutor();
    private OnResultCallback onResult;
    private OnLightVisibleCallBack onLightVisible;
    private OnErrorCallback onError;
    private ProcessCameraProvider provider;
    private Preview preview;
    private ImageAnalysis analysis;
    private Camera camera;
    private volatile boolean scanning = true;
    private boolean lightOn;

    private RemoteView(Builder b) {
        super(b.activity);
        activity = b.activity;
        continuously = b.continuously;
        formats = b.formats;
        previewView = new PreviewView(activity);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private Activity activity;
        private boolean continuously;
        private int[] formats = new int[0];

        public Builder setContext(Activity activity) { this.activity = activity; return this; }

        public Builder setContinuouslyScan(boolean continuously) { this.continuously = continuously; return this; }

        /** The frame drawn over the preview; every frame is decoded whole. */
        public Builder setBoundingBox(Rect rect) { return this; }

        public Builder setFormat(int format, int... more) {
            formats = new int[more.length + 1];
            formats[0] = format;
            System.arraycopy(more, 0, formats, 1, more.length);
            return this;
        }

        public RemoteView build() { return new RemoteView(this); }
    }

    public void setOnResultCallback(OnResultCallback callback) { onResult = callback; }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) { onLightVisible = callback; }

    public void setOnErrorCallback(OnErrorCallback callback) { onError = callback; }

    public void onCreate(Bundle savedInstanceState) {
        Context context = activity;
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        future.addListener(() -> {
            try {
                provider = future.get();
                preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analysis.setAnalyzer(analyzer, this::analyze);
                // Scan Kit does not need the activity to be a LifecycleOwner, but this cast does:
                // an activity that is not one throws here, and the error callback gets -1.
                camera = provider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
                if (onLightVisible != null) onLightVisible.onVisibleChanged(camera.getCameraInfo().hasFlashUnit());
            } catch (Exception e) {
                if (onError != null) onError.onError(-1);
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private void analyze(ImageProxy image) {
        try {
            if (!scanning) return;
            ImageProxy.PlaneProxy y = image.getPlanes()[0];
            ByteBuffer buffer = y.getBuffer();
            int rowStride = y.getRowStride();
            byte[] data = new byte[rowStride * image.getHeight()];
            buffer.get(data, 0, Math.min(buffer.remaining(), data.length));
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride,
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            HmsScan[] found = ScanUtil.decode(source, formats, false);
            if (found.length == 0) return;
            if (!continuously) scanning = false;
            post(() -> { if (onResult != null) onResult.onResult(found); });
        } finally {
            image.close();
        }
    }

    /**
     * In this stub these lifecycle hooks do nothing. The camera instead follows the activity's
     * lifecycle through CameraX, bound in onCreate, whereas Scan Kit starts and stops its camera
     * in them.
     */
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {
        if (provider != null && preview != null) provider.unbind(preview, analysis);
        analyzer.shutdown();
    }

    public void pauseContinuouslyScan() { scanning = false; }

    public void resumeContinuouslyScan() { scanning = true; }

    public void switchLight() {
        if (camera == null) return;
        lightOn = !lightOn;
        camera.getCameraControl().enableTorch(lightOn);
    }

    public boolean getLightStatus() { return lightOn; }
}
