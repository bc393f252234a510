/*
 * Scans QR codes from the camera preview. onResume opens the camera, registers this activity for
 * preview frames and starts the preview, and onPause releases it. Because onResume can run before
 * the SurfaceView exists, surfaceCreated attaches the display again. Each frame goes to the zxing
 * reader; a failed decode just waits for the next frame, and the first success releases the camera
 * and finishes.
 */
package com.galdetia.dinghuobao.google.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.util.BackUtil;
import com.galdetia.dinghuobao.util.Constant;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描：相机预览的每一帧在主线程上用 zxing 解码，第一次解出后把文字放在
 * Constant.INTENT_EXTRA_KEY_QR_SCAN 下返回（RESULT_OK）并关闭。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * One reader serves every frame; it is reset after each attempt so nothing from one frame
     * carries into the next.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        BackUtil.backView(backBtn, this);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened again on every resume because onPause releases it. The callback is registered
        // before preview starts so no early frame is missed.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    // 预览画到 SurfaceView 上；界面还没建好时，等 surfaceCreated 再设一次
    private void startPreview() {
        try {
            // Stopping first lets this run a second time from surfaceCreated after onResume
            // already started the preview. An IOException is only logged, and the preview is
            // started regardless.
            camera.stopPreview();
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera. Setting the field to null also makes onPreviewFrame's guard return.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can be created while the camera is released, after onPause; in that case
        // there is nothing to attach.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still arrive after releaseCamera has run; the null field stops them from
        // touching the camera.
        if (camera == null) {
            return;
        }
        // NV21 的前 width*height 字节就是亮度，整帧解码
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame from (0, 0), unmirrored. For example, a 640x480 preview
        // reads the first 307200 bytes as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result;
        try {
            // A frame with no readable code throws a ReaderException. The catch returns to wait
            // for the next frame, and finally resets the reader on both paths.
            result = reader.decode(bitmap);
        } catch (ReaderException e) {
            //这一帧没有二维码
            return;
        } finally {
            reader.reset();
        }
        // The camera is freed before finishing, and any frame still queued then hits the null
        // guard instead of decoding again.
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN, result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
