package com.fensato.easyworkapp.ui.hmsscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensato.easyworkapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;

/**
 * Generates the QR code of the text handed in as "codeStr", shows it and saves it as a PNG file. The file's path goes
 * back to the caller under SCAN_RESULT with RESULT_OK; an empty text, or one that can't be encoded or saved, ends the
 * screen with RESULT_CANCELED.
 */
public class GenerateCodeActivity extends AppCompatActivity {
    public static final int CODE_SIZE = 600;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_code);
        setTitle("二维码");
        String codeStr = getIntent().getStringExtra("codeStr");
        if (TextUtils.isEmpty(codeStr)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap bitmap = encode(codeStr, CODE_SIZE);
            ((ImageView) findViewById(R.id.barcode_image)).setImageBitmap(bitmap);
            File file = new File(getCacheDir(), "qrcode_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", file.getAbsolutePath()));
        } catch (WriterException | IOException e) {
            ToastUtils.show("二维码生成失败");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The QR code of content as a black on white bitmap of at least size by size pixels.
     */
    public static Bitmap encode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
