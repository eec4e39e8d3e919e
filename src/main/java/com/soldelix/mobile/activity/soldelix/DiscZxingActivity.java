/*
 * Scans QR codes from the camera preview one frame at a time. onResume gets the camera permission
 * and opens the camera. restartScan posts frameRequest, which arms a one-shot preview callback,
 * and onPreviewFrame stores that frame and runs REQUEST_DECODE in the background. A frame with no
 * code is retried after FRAME_INTERVAL_MS, and a hit plays a beep and shows the text in a dialog.
 * The decoding flag keeps a single frame in flight, and handleScanText turns a scanned URL or
 * order code into a web page or an order confirmation.
 */
package com.soldelix.mobile.activity.soldelix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.my.merchant.MyMrechantOrderDetailActivity;
import com.soldelix.mobile.activity.soldelix.webview.WelfareDetailActivity;
import com.soldelix.mobile.model.response.CommonResponse;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览帧交给 zxing 解码，识别出二维码后提示音 + 结果对话框
 */
public class DiscZxingActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 订单二维码的内容：订单号 + 此后缀（MyMrechantOrderDetailActivity 生成） */
    private static final String ORDER_QR_SUFFIX = "xxxx";

    /**
     * Codes passed to request(); doInBackground and onSuccess branch on them.
     */
    private static final int REQUEST_DECODE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_CONFIRM_ORDER = 3;
    /** 未识别时取下一帧的间隔 */
    private static final long FRAME_INTERVAL_MS = 200L;

    /**
     * Created on the main thread, so frameRequest runs on the same thread that opens and closes
     * the camera.
     */
    private final Handler handler = new Handler();
    private final Runnable frameRequest = new Runnable() {
        @Override
        public void run() {
            // Skips when the camera is closed or a frame is still being decoded, so a late post
            // cannot stack a second frame.
            if (camera != null && !decoding) {
                camera.setOneShotPreviewCallback(DiscZxingActivity.this);
            }
        }
    };
    /**
     * One reader serves every decode. Its hints are set once in onCreate, and reset() in
     * doInBackground clears its state between frames.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    /** The open camera; package-visible so a test run can feed it preview frames. */
    Camera camera;
    private MediaPlayer beepPlayer;

    // 正在解码的预览帧 (NV21)
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    private boolean decoding;
    /** 扫到的订单号，商户确认后打开 */
    private String scannedOrder;
    /** 用户已拒绝相机权限，不再自动弹出请求 */
    private boolean cameraPermissionDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        surfaceHolder = ((SurfaceView) findViewById(R.id.surfaceview)).getHolder();
        surfaceHolder.addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission dialog pauses and resumes this activity. After a denial this flag
            // stops onResume from asking again in a loop.
            if (!cameraPermissionDenied) {
                requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cameraPermissionDenied = true;
            TU.show(mContext, "请允许使用相机后再扫描");
        }
    }

    @Override
    protected void onPause() {
        // Drops any queued frame request before the camera is released. The beep player is freed
        // as well, and playBeep rebuilds it lazily.
        handler.removeCallbacks(frameRequest);
        closeCamera();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onPause();
    }

    private void openCamera() {
        // Both onResume and the permission reply call this, so an already open camera is kept.
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or unavailable and returns null when there is
        // no back-facing camera. Both cases end in the toast.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            TU.show(mContext, "无法打开相机");
            return;
        }
        // Rotates only the on-screen preview for portrait; the bytes passed to onPreviewFrame keep
        // the sensor's orientation.
        camera.setDisplayOrientation(90);
        startPreview();
        restartScan(0L);
    }

    private void startPreview() {
        try {
            // Without a surface the preview starts with no display. surfaceCreated attaches the
            // holder and starts it again.
            if (hasSurface) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.d("info", "camera preview failed: " + e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared even when no camera is open, so a decode cut off by onPause cannot block
        // scanning after the next open.
        decoding = false;
    }

    /** 在 delayMs 后取下一帧继续扫描 */
    void restartScan(long delayMs) {
        // Removing first keeps at most one pending frameRequest. A delay of 0 still runs it later
        // on the handler, not inline.
        handler.removeCallbacks(frameRequest);
        handler.postDelayed(frameRequest, delayMs);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null || decoding) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        frameData = data;
        frameWidth = size.width;
        frameHeight = size.height;
        // Set before the background request, so this callback and frameRequest both ignore new
        // frames until onSuccess or onFailure clears it.
        decoding = true;
        request(REQUEST_DECODE);
    }

    @Override
    public Object doInBackground(int requestCode) {
        if (requestCode == REQUEST_CONFIRM_ORDER) {
            String session = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
            return new MyAction(mContext).confirmHycOrder(session, scannedOrder);
        }
        if (requestCode != REQUEST_DECODE) {
            return super.doInBackground(requestCode);
        }
        try {
            // Decodes the whole frame without cropping, reading only the leading width × height
            // luminance bytes of the NV21 data.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frameData, frameWidth, frameHeight,
                    0, 0, frameWidth, frameHeight, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } catch (IllegalArgumentException e) {
            // a frame smaller than the preview size
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_CONFIRM_ORDER) {
            // The order detail opens whatever the response. Only a non-null response with a
            // non-success errno adds a toast.
            CommonResponse response = (CommonResponse) result;
            if (response != null && !onSuccess(response.getErrno())) {
                TU.show(mContext, response.getMsg());
            }
            Intent intent = new Intent(this, MyMrechantOrderDetailActivity.class);
            intent.putExtra("MANAGER_ORDER", scannedOrder);
            startActivity(intent);
            return;
        }
        if (requestCode != REQUEST_DECODE) {
            return;
        }
        // Cleared before either branch so the next frame can be accepted. A hit schedules no
        // further frame.
        decoding = false;
        if (result == null) {
            restartScan(FRAME_INTERVAL_MS);
        } else {
            handleDecode((Result) result);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object extra) {
        super.onFailure(requestCode, state, extra);
        if (requestCode == REQUEST_DECODE) {
            decoding = false;
            restartScan(FRAME_INTERVAL_MS);
        }
    }

    /** 识别成功：提示音，弹出结果 */
    private void handleDecode(Result result) {
        playBeep();
        // Non-cancelable, so back and outside taps cannot close it. handleDecode posts no frame
        // request, so scanning stays paused while the dialog is up.
        new AlertDialog.Builder(this)
                .setTitle("扫描结果")
                .setMessage(result.getText())
                .setCancelable(false)
                .setPositiveButton("确定", new ScanResultDialogListener(this, result))
                .setNegativeButton("取消", new ScanDialogCancelListener(this))
                .show();
    }

    private void playBeep() {
        if (beepPlayer == null) {
            // Created on the first hit and reused. If MediaPlayer.create returns null, the scan
            // goes on without sound.
            beepPlayer = MediaPlayer.create(this, R.raw.office);
            if (beepPlayer == null) {
                return;
            }
            beepPlayer.setOnCompletionListener(new ScanSoundCompletionListener(this));
        }
        beepPlayer.start();
    }

    /**
     * 处理扫描到的内容：网址用网页打开；订单二维码（订单号 + "xxxx"）由商户确认该订单，再以商户身份打开
     */
    static void handleScanText(String text, DiscZxingActivity context) {
        if (text == null) {
            return;
        }
        // Trimmed so surrounding whitespace cannot defeat the prefix or suffix checks. Text that
        // matches neither case is ignored.
        String value = text.trim();
        if (value.startsWith("http://") || value.startsWith("https://")) {
            Intent intent = new Intent(context, WelfareDetailActivity.class);
            intent.putExtra("INTENT_STRING", value);
            context.startActivity(intent);
        } else if (value.endsWith(ORDER_QR_SUFFIX) && value.length() > ORDER_QR_SUFFIX.length()) {
            // The length check rejects text that is only the suffix, which would leave an empty
            // order number. An order number followed by the suffix becomes scannedOrder with the
            // suffix cut off, and the confirm request and the detail screen both use that value.
            SettingsPrefs.getInstance(context).setString("MANAGER_ORDER_STATE", "0");
            context.scannedOrder = value.substring(0, value.length() - ORDER_QR_SUFFIX.length());
            // Confirms in the background with SESSIONID from prefs; onSuccess then opens the
            // detail screen.
            context.request(REQUEST_CONFIRM_ORDER);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera opened before the surface existed, its preview restarts now with the
        // display attached.
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
