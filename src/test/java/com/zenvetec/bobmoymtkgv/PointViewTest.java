/*
 * Tests the deposit screen: its amount and payment QR code, the buttons that copy a payment code
 * and open an app, the message it sends, and the reading of a picked payment screenshot. The
 * settings the screen reads are stored before it is built, and a fake media store serves the
 * screenshot image to the screen's content queries.
 */
package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PointViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PointView screen;

    @Before
    public void setUp() {
        String[][] settings = {{"extra1", "zenvetec.pay@upi"}, {"paymentss1", "GPAY-CODE-1"}, {"paymentss2", "PAYTM-CODE-2"},
                {"paymentss3", "PHONEPE-CODE-3"}, {"whatsapp", "9000000001"}, {"usercall", "9000000002"}, {"case1", "1"}};
        // Stored before the activity is built, since the screen reads them during setup.
        for (String[] setting : settings) ShareprefManager.setExamData(setting[0], setting[1], context);
        Intent intent = new Intent(context, PointView.class).putExtra("amount", "750").putExtra("amountss", "750");
        screen = Robolectric.buildActivity(PointView.class, intent).setup().get();
    }

    @Test
    public void showsTheAmountAndItsUpiQrCode() throws Exception {
        assertEquals("\u20b9 750", ((TextView) screen.findViewById(R.id.paymenttext)).getText().toString());
        // The QR image is read back from the ImageView's bitmap and decoded with ZXing, so the
        // test checks what a scanner would see, not how the code was drawn.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.payment)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // The link carries the payee from "extra1" and the amount from the intent.
        assertEquals("upi://pay?pa=zenvetec.pay@upi&pn=Zenvetec&am=750",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    private String clickAndCopy(int id) {
        screen.findViewById(id).performClick();
        // Only the first clip item is read, so each click is expected to replace the clipboard.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void paymentAppsGetTheirCodeAndWhatsAppTheDeposit() throws Exception {
        ComponentName phonepe = new ComponentName("com.phonepe.app", "com.phonepe.app.Main");
        // The package manager must both know the activity and see a launcher filter for it before
        // the screen can find a launch intent for that app.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(phonepe);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(phonepe, launcher);

        assertEquals("PHONEPE-CODE-3", clickAndCopy(R.id.id3));
        assertEquals(phonepe, shadowOf(screen).getNextStartedActivity().getComponent());
        assertEquals("GPAY-CODE-1", clickAndCopy(R.id.id1));
        // The app behind id1 is not installed here, so the screen opens its store page instead.
        assertEquals("market://details?id=com.google.android.apps.nbu.paisa.user", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("PAYTM-CODE-2", clickAndCopy(R.id.id2));
        assertEquals("zenvetec.pay@upi", clickAndCopy(R.id.id4));

        screen.findViewById(R.id.submitt).performClick();
        Intent business = shadowOf(screen).getNextStartedActivity();
        // Before the plain messaging package is installed, the message goes to its business
        // package; once the plain package is installed, it goes there.
        assertEquals("com.whatsapp.w4b", business.getPackage());
        // Only the part before the first "&" is compared; the number comes from the "whatsapp"
        // setting with the +91 prefix added.
        assertEquals("https://api.whatsapp.com/send?phone=+919000000001", business.getDataString().split("&")[0]);
        // The text joins the amount with the number stored under "usercall".
        assertEquals("Hello, I Deposit 750\n My Number is 9000000002", business.getData().getQueryParameter("text"));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.submitt).performClick();
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());
    }

    /** The device's media store, answering for the picked screenshot. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by pick before each upload click; every query and every file open serves this one
         * file.
         */
        static File image;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes one value per row, so the screen's query must ask for exactly one
            // column or addRow throws.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only, and the uri, like the row id appended in pick, is
            // ignored.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks a screenshot showing the lines and returns the UTR field's text. */
    private String pick(String... lines) throws Exception {
        // The height grows by 50 pixels per line after a 60-pixel top, so two lines give 640 by
        // 160 with baselines at 60 and 110.
        BufferedImage image = new BufferedImage(640, 60 + 50 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // A new graphics context starts with white as its colour, so this fills the background
        // white before the text is drawn in black.
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 30));
        for (int i = 0; i < lines.length; i++) graphics.drawString(lines[i], 20, 60 + 50 * i);
        MediaStoreProvider.image = File.createTempFile("screenshot", ".png");
        MediaStoreProvider.image.deleteOnExit();
        ImageIO.write(image, "png", MediaStoreProvider.image);

        // Cleared so that any toast read afterwards belongs to this pick only.
        ShadowToast.reset();
        screen.findViewById(R.id.upload).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The upload must ask to pick from the external images collection and wait for a result.
        assertEquals(List.of(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), List.of(pick.getAction(), pick.getData()));
        // The returned uri points at row 7 of that collection, and the provider answers for any
        // row.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        return ((TextView) screen.findViewById(R.id.utr)).getText().toString();
    }

    @Test
    public void screenshotGivesItsUtrUnlessFailedOrMissing() throws Exception {
        // Registered under the media store authority so that the screen's queries for picked
        // images reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        assertEquals("123456789012", pick("Payment Successful", "UTR: 123456789012"));
        // A screenshot saying the payment failed leaves the field empty even when a UTR is shown.
        assertEquals("", pick("Payment Failed", "UTR: 123456789012"));
        assertEquals("Failed Transaction Found !", ShadowToast.getTextOfLatestToast());
        // Without a UTR line the field stays empty, and a different toast is shown.
        assertEquals("", pick("Payment Successful", "Ref 12345"));
        assertEquals("No Payment Found", ShadowToast.getTextOfLatestToast());
    }
}
