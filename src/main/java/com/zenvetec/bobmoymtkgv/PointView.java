/*
 * Deposit screen: shows the amount from the launching intent and a QR code holding a UPI pay link
 * to the payee stored under "extra1". Three rows copy a stored value to the clipboard and open a
 * payment app, and the fourth copies only the payee address. After paying, the user picks a
 * screenshot: onActivityResult decodes it, recognizeText runs on-device OCR, and extractUTR writes
 * the first 12-digit number into the UTR field. It clears the field instead when the "case1"
 * setting is "1" and the text says "failed". Submit opens a WhatsApp chat with a prefilled deposit
 * message.
 */
package com.zenvetec.bobmoymtkgv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PointView extends AppCompatActivity {
    String ORDERID;
    String adminupi = "demo.admin@paytm";  // Admin's UPI address
    String output = "NULL";
    String token;
    String mobile;
    String tid1 = "";
    String txnref = "";
    String status;
    String transactionId;
    String transcId;
    EditText amount;
    /**
     * Receives the extracted UTR; every path after picking an image either fills this field or
     * clears it.
     */
    EditText utr;
    String photoOptionPath = "";
    private static final String UPI = "demo.payee@ybl";
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2000;
    String TAG="SAMPLE_USER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointview);
        token = ShareprefManager.getExamData("TOKEN", PointView.this);
        mobile = ShareprefManager.getExamData("USERNAME", PointView.this);
        utr = findViewById(R.id.utr);
        String paymethod=ShareprefManager.getExamData("extra1",PointView.this);
        TextView paymenttext=findViewById(R.id.paymenttext);
        // The launching intent must carry an "amount" extra; it is shown after the rupee sign.
        paymenttext.setText("\u20b9 "+getIntent().getStringExtra("amount").toString());
        ImageView payment=findViewById(R.id.payment);
        String uri = "upi://pay?pa=" + paymethod +
                "&pn=" + getString(R.string.app_name) +
                "&am=" + getIntent().getStringExtra("amount");

        RelativeLayout googlePayRow = findViewById(R.id.id1);
        RelativeLayout paytmRow = findViewById(R.id.id2);
        RelativeLayout phonePeRow = findViewById(R.id.id3);
        RelativeLayout upiRow = findViewById(R.id.id4);



        // Copies the value stored under "paymentss1" so the user can paste it in the payment app,
        // then hands the package to openApp, which launches it or opens its store page.
        googlePayRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", ShareprefManager.getExamData("paymentss1", PointView.this));
                clipboard.setPrimaryClip(clip);
                openApp("com.google.android.apps.nbu.paisa.user");
            }
        });

        // Same flow as the first row, using the "paymentss2" value and a different app package.
        paytmRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", ShareprefManager.getExamData("paymentss2", PointView.this));
                clipboard.setPrimaryClip(clip);
                openApp("net.one97.paytm");
            }
        });

        // Same flow again, using the "paymentss3" value and a third app package.
        phonePeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", ShareprefManager.getExamData("paymentss3", PointView.this));
                clipboard.setPrimaryClip(clip);
                openApp("com.phonepe.app");
            }
        });

        // Copies only the UPI address from "extra1"; no app is launched, and the user pastes it
        // into an app of their choice.
        upiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", paymethod);
                clipboard.setPrimaryClip(clip);

            }
        });



        Button submit = findViewById(R.id.submitt);
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The amount comes from the same "amount" extra shown on screen, and the
                    // number from the stored "usercall" value.
                    String message = "Hello, I Deposit " + getIntent().getStringExtra("amount").toString() + "\n My Number is " + ShareprefManager.getExamData("usercall", PointView.this);
                    // "+91" is prefixed to the stored "whatsapp" number, and the message is
                    // URL-encoded so its spaces and newline survive in the query string.
                    String url = "https://api.whatsapp.com/send?phone=" + "+91" + ShareprefManager.getExamData("whatsapp", PointView.this) + "&text=" + URLEncoder.encode(message, "UTF-8");
                    Uri uri = Uri.parse(url);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    PackageManager pm = getPackageManager();
                    // The consumer app is targeted when it is installed; otherwise the intent is
                    // pinned to the business app package.
                    if (isAppInstalled("com.whatsapp", pm)) {
                        sendIntent.setPackage("com.whatsapp");
                        startActivity(sendIntent);
                    } else {
                        sendIntent.setPackage("com.whatsapp.w4b");
                        startActivity(sendIntent);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace() ;
                }
            }
        });

        // Picks a payment screenshot; onActivityResult reads its UTR.
        findViewById(R.id.upload).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1001));

        Log.d("aaaaaaaaa",""+paymethod);
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Three quarters of the shorter screen side; for a 1080 by 2340 display this gives 810.
        int dimen = width < height ? width : height;
        dimen = dimen * 3 / 4;
        // The QR link takes its amount from the "amountss" extra, which is read separately from
        // the "amount" extra shown above.
        String data ="upi://pay?pa=" + paymethod +
                "&pn=" + getString(R.string.app_name) +
                "&am=" + getIntent().getStringExtra("amountss");//upi link

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encode the data with margin for a small border (quiet zone)
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            // A margin of 1 module keeps a thin white quiet zone around the code so scanners can
            // find its edges.
            hints.put(EncodeHintType.MARGIN, 1); // Margin size (modify based on your needs)

            // Create BitMatrix to represent QR code (with margin)
            BitMatrix bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, width, height, hints);

            // Handle BitMatrix directly without using BarcodeEncoder
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Copies the matrix pixel by pixel, black for set bits and white otherwise. The writer
            // scales the code to the requested width and height, so every index is within both the
            // matrix and the bitmap.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            // Set the generated QR code in the ImageView
            payment.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // Handle the exception
            Log.e("QRCodeError", "Error generating QR code: " + e.getMessage());
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1001 ties this result to the upload picker; a cancelled pick or missing
        // data falls through and leaves the UTR field untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    // Code to get the file path from the URI
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Looks up the file-system path of the picked image through the media store's
                    // DATA column and keeps it in photoOptionPath.
                    Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    photoOptionPath = cursor.getString(columnIndex);
                    cursor.close();

                    // Get Bitmap from URI
                    InputStream inputStream = getContentResolver().openInputStream(imageUri);
                    // The image is decoded from the content stream rather than from the path, so
                    // reading it does not depend on the DATA column.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    // Recognize text in the selected image
                    recognizeText(bitmap);
                } catch (FileNotFoundException e) {
                    // Handle the exception, log it, and show a toast message
                    e.printStackTrace();
                    // The field is cleared when the image cannot be opened, so no UTR from an
                    // earlier pick is left behind.
                    utr.setText("");
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Launches an installed app by package name. Otherwise it opens the store listing through a
     * market: URI, and falls back to the web store page when no app handles that URI.
     */
    private void openApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            // The app is installed, so launch it
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // The app is not installed, show a toast message
            Toast.makeText(this, "App not installed. Redirecting to Play Store.", Toast.LENGTH_SHORT).show();

            // Open Play Store to download the app
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                // If Play Store is not installed, open it in a web browser
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }


    /**
     * Runs Mobile Vision text recognition on the bitmap and passes the combined text to
     * extractUTR.
     */
    private void recognizeText(Bitmap bitmap) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // The recognizer reports not operational while its on-device dependencies are unavailable;
        // the user is then asked to type the UTR.
        if (!textRecognizer.isOperational()) {
            Toast.makeText(this, "Please Enter UTR NO Manually", Toast.LENGTH_SHORT).show();
            utr.setText("");
        } else {
            // Create a Frame from the Bitmap
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();

            // Get text blocks
            SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);

            // Build the text string from the blocks
            StringBuilder stringBuilder = new StringBuilder();
            // Block values are joined with nothing between them, in the SparseArray's key order.
            for (int i = 0; i < textBlocks.size(); i++) {
                TextBlock textBlock = textBlocks.valueAt(i);
                stringBuilder.append(textBlock.getValue());
            }

            String extractedText = stringBuilder.toString();

            // Proceed with further handling of the extracted text
            extractUTR(extractedText);
        }
    }

    /**
     * Handles only request codes 1 and 2. For each, a toast confirms when the first permission was
     * granted; a denial, or an empty result from a cancelled request, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Done", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Done", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Wraps a non-empty string as a multipart/form-data body; a null or empty string gives null.
     */
    private RequestBody requestBody(String rr){
        if(!TextUtils.isEmpty(rr)){
            return RequestBody.create(MediaType.parse("multipart/form-data"), rr);
        } else {
            return null;
        }
    }

    /**
     * Fills the UTR field from OCR text, unless the "case1" setting turns on the failed-payment
     * check and the text contains "failed".
     */
    private void extractUTR(String text) {
        String foundUtr = null;

        // Adjust the pattern to capture 12-digit numbers
        Pattern pattern = Pattern.compile("\\b\\d{12}\\b");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            foundUtr = matcher.group();
        }

        String case1 = ShareprefManager.getExamData("case1", this);

        // This check runs after the match but before it is used, so a failed screenshot clears the
        // field even when a 12-digit number was found; for example "Payment failed 412345678901"
        // with case1 "1" shows the failure toast.
        if (!TextUtils.isEmpty(case1) && case1.equals("1")) {
            // Check if the text contains "failed" (case-insensitive)
            if (text.toLowerCase().contains("failed")) {
                // Show error message for failed transaction
                Toast.makeText(this, "Failed Transaction Found !", Toast.LENGTH_SHORT).show();
                utr.setText("");
                return; // Exit method to avoid further processing
            }
        }
        if (foundUtr != null) {
            // UTR number found and status is not "failed" or case condition doesn't apply
            utr.setText(foundUtr);
        } else {
            // No UTR number found and case conditions not met
            Toast.makeText(this, "No Payment Found", Toast.LENGTH_SHORT).show();
            utr.setText("");
        }
    }

    /**
     * Any installed package counts. NameNotFoundException is the only signal of absence and is
     * turned into false.
     */
    private boolean isAppInstalled(String packageName,PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
