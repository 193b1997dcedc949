/*
 * Drives MainActivity's scanner tab. openScanner registers a camera, signs in, waits for the
 * expected badge count in Realm and opens the games tab. A badge reaches the scanner either as a
 * QR frame built with ZXing and fed through the camera's preview callback, or as an RFID code
 * typed into nfcEditText when RFID_SWITCH is "true". A known badge opens the age dialog tagged
 * "f". Submitting it queues a ScanResultQueue row, marks the badge verified and stores age and
 * event on the lead. Other tests cover unknown codes and their two-second notice, HTTP errors,
 * recreation and the connectivity receiver.
 */
package com.solvodex;

import android.app.DialogFragment;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvodex.Constants.AppConstants;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.utils.GetEncryptionDecryption;
import com.solvodex.utils.InternetConnectivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a badge by camera QR or typed RFID code, the age and notes dialog, and unknown codes. */
public class ScanTest extends AppTest {

    /**
     * badges is the count to wait for: 3 in the QR tests and 2 when RFID_SWITCH is "true".
     */
    private MainActivity openScanner(long badges) throws Exception {
        // Registering camera info at index 0 gives the scanner a camera to open under Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> RealmController.with(app).getBadgeSize() == badges);
        activity.findViewById(R.id.games).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a private BarcodeScannerView field by reflection, since the test needs the scanner's
     * camera, thread and preview.
     */
    private static Object field(Object scanner, String name) throws Exception {
        Field field = BarcodeScannerView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(scanner);
    }

    /** Shows the camera a frame holding the QR code of the text, as the scanner's preview gets it. */
    private static void showQr(MainActivity activity, String text) throws Exception {
        Object scanner = activity.findViewById(R.id.scannerView);
        // The camera handler thread is idled first so the camera opens. The main looper is then
        // idled so the result posted back gets handled.
        shadowOf(((HandlerThread) field(scanner, "mCameraHandlerThread")).getLooper()).idle();
        shadowOf(getMainLooper()).idle();
        ((CameraPreview) field(scanner, "mPreview")).showCameraPreview();
        Camera camera = (Camera) field(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills three quarters of the shorter preview side. For a 640x480 preview, side
        // is 360, and the frame is 640*480*3/2 = 460800 bytes.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes start at 255, so the frame is white. Dark modules write 0 into the first
        // width*height bytes, the luminance rows.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Offsets centre the code. For 640x480 and side 360, the code starts
                    // (480-360)/2 = 60 rows down and (640-360)/2 = 140 columns in.
                    frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
                }
            }
        }
        // Idling after the callback lets the decode result reach the main thread and open the age
        // dialog.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(getMainLooper()).idle();
    }

    private static DialogFragment ageDialog(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("f");
    }

    /** Fills in the age dialog and submits it. */
    private static void submit(MainActivity activity, String age) {
        // Fields are looked up through the dialog window's decor view.
        View dialog = ageDialog(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.age)).setText(age);
        ((EditText) dialog.findViewById(R.id.comments)).setText("Wants a quote");
        dialog.findViewById(R.id.ageSubmitBtn).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only the first queued scan is checked, which is enough because each test submits one scan
     * before this.
     */
    private static void assertScanSaved(String passId, String age) {
        RealmController store = RealmController.getInstance();
        ScanResultQueue queued = store.getAllQueueDatas().get(0);
        assertEquals(passId + " " + age + " Wants a quote", queued.getUid() + " " + queued.getAge() + " " + queued.getComments());
        assertEquals("1", store.getBadgebyQrCode(passId).getVerified());
        assertEquals(age, store.getCollectionByPassId(passId).getAge());
        assertEquals(AppTest.EVENT_ID, store.getCollectionByPassId(passId).getEventId());
    }

    @Test
    public void knownQrBadgeAsksAgeAndSavesTheScan() throws Exception {
        MainActivity activity = openScanner(3);
        // The QR holds the encrypted form of the pass id, not the id itself.
        showQr(activity, new GetEncryptionDecryption().getEncryptedCode("PIE-V-0001"));
        submit(activity, "41");
        assertScanSaved("PIE-V-0001", "41");
    }

    @Test
    public void typedRfidCodeOfTenCharactersAndUnknownCodes() throws Exception {
        prefs.setString(AppConstants.RFID_SWITCH, "true");
        MainActivity activity = openScanner(2);
        EditText code = activity.findViewById(R.id.nfcEditText);
        // Nine characters open no dialog. Appending the tenth makes the code complete.
        code.setText("000451782");
        assertNull(ageDialog(activity));
        code.append("3");
        shadowOf(getMainLooper()).idle();
        submit(activity, "29");
        assertScanSaved("0004517823", "29");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // An unknown ten-character code shows "Invalid Badge". The notice is visible at once and
        // gone after two more seconds.
        code.setText("9999999999");
        assertEquals("Invalid Badge", ((TextView) activity.findViewById(R.id.invalidNfc_text)).getText().toString());
        View wrong = activity.findViewById(R.id.nfcWrongLayout);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, wrong.getVisibility());
    }

    @Test
    public void validBadgeAfterAnInvalidOneStillSyncsAndHttpErrorsAreBorne() throws Exception {
        prefs.setString(AppConstants.RFID_SWITCH, "true");
        MainActivity activity = openScanner(2);
        // HTTP errors are switched on only after the badges have loaded, so only the sync after
        // the scan fails.
        answerHttpErrors();
        EditText code = activity.findViewById(R.id.nfcEditText);
        code.setText("9999999999");
        // Two seconds pass after the invalid code before the valid one is typed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        code.setText("0004517823");
        shadowOf(getMainLooper()).idle();
        submit(activity, "29");
        // Submitting starts ScannedBadgeService even though an invalid code came first. After the
        // failing answers, LAST_ID still reads "5".
        assertEquals(ScannedBadgeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        awaitAnswers();
        assertEquals("5", prefs.getString(AppConstants.LAST_ID, ""));
    }

    @Test
    public void ageDialogRecreatedWithoutItsScannerCloses() throws Exception {
        prefs.setString(AppConstants.RFID_SWITCH, "true");
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RealmController.with(app).getBadgeSize() == 2);
        controller.get().findViewById(R.id.games).performClick();
        shadowOf(getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.nfcEditText)).setText("0004517823");
        shadowOf(getMainLooper()).idle();
        assertNotNull(ageDialog(controller.get()));
        // After recreate, no fragment tagged "f" remains, so the dialog does not outlive its
        // scanner.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(ageDialog(controller.get()));
    }

    @Test
    public void networkReceiverGoesWithTheScannerViewAndComesBack() throws Exception {
        MainActivity activity = openScanner(3);
        // One connectivity receiver is registered while the scanner shows and none after leaving
        // for home. A new helper's register, unregister and register sequence ends with exactly
        // one.
        assertEquals(1, connectivityReceivers());
        activity.findViewById(R.id.home).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, connectivityReceivers());
        InternetConnectivity connectivity = new InternetConnectivity(app, status -> { });
        connectivity.registerInternetReceiver();
        connectivity.unRegisterReciever();
        connectivity.registerInternetReceiver();
        assertEquals(1, connectivityReceivers());
    }

    private int connectivityReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }
}
