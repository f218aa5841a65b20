/*
 * Drives the QR scan path end to end. A tap on the first page of MainActivity's vp_verification
 * pager must start CaptureActivity for a result. That activity must decode a camera frame only
 * after its preview surface exists. The decoded text must then travel back to MainActivity, which
 * toasts it and opens it with ACTION_VIEW. Frames are built by frame and pushed through the shadow
 * camera's preview callback.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.threeparty.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A 640x480 NV21 camera frame: a QR code of text in the luminance, grey colour. */
    static byte[] frame(String text) throws Exception {
        // NV21 is a full luminance plane followed by a half-size interleaved chroma plane: 640 ×
        // 480 × 3 / 2 = 460800 bytes, the first 307200 being luminance.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 128 is the neutral chroma value, so the picture has no colour; every luminance byte is
        // overwritten by the loop.
        Arrays.fill(frame, (byte) 128);
        // The 400 × 400 code is centred: (640 − 400) / 2 = 120 across and (480 − 400) / 2 = 40
        // down.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The bounds are tested first, so code.get only sees coordinates inside the
                // matrix; pixel (120, 40) reads cell (0, 0).
                boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && code.get(x - 120, y - 40);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void theFirstBannerScansACodeAndOpensIt() throws Exception {
        Device.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = (ViewPager) main.findViewById(R.id.vp_verification);
        banner.getChildAt(0).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Reads CaptureActivity's private field named camera; renaming that field breaks this
        // line.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame("http://app.example/scan?id=42"));
        assertFalse("no preview before the surface exists", capture.isFinishing());
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Each callback on the fake holder is told the surface now exists, as happens on a device
        // when the SurfaceView appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A frame whose bytes are all zero holds no code, so the activity must stay open.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("http://app.example/scan?id=42"));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("http://app.example/scan?id=42", result.getStringExtra("result"));

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("解析结果：http://app.example/scan?id=42", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://app.example/scan?id=42", open.getDataString());
    }
}
