/*
 * Fetches a PDF over HTTP on a worker thread, renders every page to a Bitmap with pdfbox-android,
 * then posts one task to the UI thread that appends an ImageView per page to the pdf_pages layout.
 * A failure at either stage ends the worker early and shows a toast through showMessage, also on
 * the UI thread. download is static and also fetches the circulars JSON for the Circulars
 * activity.
 */
package com.meltaro.chukchukrail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the PDF at the "url" extra off the main thread and shows each of its pages as an
 * image, one under the other. The "name" extra, when given, is the title.
 */
public class PDFActivity extends AppCompatActivity {

    LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        if (getIntent().hasExtra("name")) {
            setTitle(getIntent().getStringExtra("name"));
        }
        pages = findViewById(R.id.pdf_pages);
        // pdfbox-android reads its fonts and glyph lists from the app's assets.
        PDFBoxResourceLoader.init(getApplicationContext());
        final String url = getIntent().getStringExtra("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    // A non-200 answer, a network error or any IOException while reading the body
                    // lands here.
                    data = download(url);
                } catch (IOException e) {
                    showMessage("Could not download the PDF");
                    return;
                }
                // All pages are rendered before any is shown, so a PDF that fails partway shows no
                // pages at all.
                final List<Bitmap> bitmaps = new ArrayList<>();
                // try-with-resources closes the document once rendering ends; the collected
                // bitmaps are used after that.
                try (PDDocument document = PDDocument.load(data)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        bitmaps.add(renderer.renderImage(i));
                    }
                } catch (IOException e) {
                    showMessage("This file is not a PDF that can be shown");
                    return;
                }
                // Views may only be touched on the UI thread, so adding the pages is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Bitmap bitmap : bitmaps) {
                            ImageView page = new ImageView(PDFActivity.this);
                            page.setAdjustViewBounds(true);
                            page.setImageBitmap(bitmap);
                            pages.addView(page);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Toasts need a thread with a Looper, so the worker hands the message to the UI thread.
     */
    private void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PDFActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the whole body at url. Blocks, so it must not run on the main thread; an answer other
     * than 200 throws.
     */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A 500 answer, for example, throws "HTTP 500 for " plus the url, which the caller
            // reports as a failed download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, so the whole
            // body is held in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on the non-200 throw alike.
            connection.disconnect();
        }
    }
}
