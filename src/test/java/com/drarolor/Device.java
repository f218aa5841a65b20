package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.activity.enterprise.EnterpriseIntroActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubService;

/**
 * The phone the tests run the app on: the manifest's permissions and an IMEI given, as an
 * installer would, and the stand-in web service running.
 */
public class Device {

    public static final String IMEI = "860000000000001";

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int off, int len) {
                console.write(bytes, off, len);
                synchronized (printed) {
                    printed.write(bytes, off, len);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }

    /**
     * What the stand-in service has printed: the codes it "sends" by SMS, the feedback it receives.
     */
    public static String printed() {
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The last code the service sent to tel, read as a user reads the SMS.
     */
    public static String code(String tel) throws InterruptedException {
        Pattern sms = Pattern.compile("SMS to " + tel + ": code (\\d{6})");
        waitFor(() -> sms.matcher(printed()).find());
        Matcher matcher = sms.matcher(printed());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    public static void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        // a fresh start: what earlier tests left in the app's statics goes
        Constans.login = null;
        EnterpriseIntroActivity.enterpriseInfoModel = null;
        StubService.start();
    }

    /**
     * Runs the main looper until the answers the screen waits for have come.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the screen did not get its answers");
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps a view and waits for the message the screen shows in answer.
     */
    public static void tap(Activity screen, int id, String message) throws InterruptedException {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The rows a list shows, its headers and footers left out.
     */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Pulls a list down past its refresh header and lets go, as a finger would.
     */
    public static void pull(View list) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Starts the screen that activity asked for, as the system would.
     */
    public static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
