/*
 * Drives Circulars and PDFActivity under Robolectric against a real HTTP server on a free local
 * port. The server answers with an orders list, a 500 failure, an HTML page under a .pdf name and
 * a genuine two-page PDF. Background fetches finish on their own, so each test polls with
 * waitUntil for row counts, child views or the latest toast. Row clicks are checked through the
 * intents they start and the popup they show, so the file urls inside the orders are never
 * requested.
 */
package com.meltaro.chukchukrail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.activities.Circulars;
import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.meltaro.chukchukrail.TestSupport.start;
import static com.meltaro.chukchukrail.TestSupport.started;
import static com.meltaro.chukchukrail.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circulars, its photo popup and PDFActivity, against a portal that the test serves on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CircularsTest {

    private HttpServer server;
    private String base;

    /**
     * Registers a fixed answer for a path prefix with body.length as the length; for the empty 500
     * body a length of 0 makes HttpServer use chunked encoding, which then ends with no data.
     */
    private void serve(String path, int status, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Before
    public void startPortal() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port so the urls
        // inside the orders point back to this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The first order's cr_no is lowercase and the second's uppercase, which the search test
        // relies on; the second order's url is a PNG, so its row takes the photo path.
        String orders = "[{\"title\":\"Night duty allowance\",\"cr_no\":\"cr-12\",\"date\":\"2026-11-02\",\"url\":\"" + base + "/files/allowance.pdf\"},"
                + "{\"title\":\"Uniform notice\",\"cr_no\":\"CR-13\",\"date\":\"2026-12-01\",\"url\":\"" + base + "/files/uniform.png\"},"
                + "{\"title\":\"Leave rules\",\"cr_no\":\"E-14\",\"date\":\"2026-12-09\",\"url\":\"" + base + "/files/leave.pdf\"}]";
        serve("/orders", 200, orders.getBytes(StandardCharsets.UTF_8));
        serve("/broken", 500, new byte[0]);
        serve("/notapdf.pdf", 200, "<html>not a pdf</html>".getBytes(StandardCharsets.UTF_8));
        // A real two-page PDF is written with pdfbox so the render test can count exactly two page
        // views.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        serve("/two.pdf", 200, pdf.toByteArray());
        server.start();
    }

    @After
    public void stopPortal() {
        // Delay 0 stops the server at once, releasing its port before the next test starts a new
        // one.
        server.stop(0);
    }

    private Circulars circulars(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Circulars.class);
        intent.putExtra("url", base + path);
        intent.putExtra("name", "LatestOrders");
        return start(Circulars.class, intent);
    }

    /**
     * Zero while the adapter is still null, so waitUntil keeps polling until the worker thread has
     * attached the list.
     */
    private static int rows(Circulars circulars) {
        RecyclerView list = circulars.findViewById(R.id.list);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void click(Circulars circulars, int row, int view) {
        RecyclerView list = circulars.findViewById(R.id.list);
        list.getLayoutManager().findViewByPosition(row).findViewById(view).performClick();
    }

    @Test
    public void listsTheOrdersAndSearchNarrowsThem() throws Exception {
        Circulars circulars = circulars("/orders");
        assertEquals("LatestOrders", circulars.getTitle().toString());
        waitUntil(() -> rows(circulars) == 3);

        EditText search = circulars.findViewById(R.id.search);
        search.setText("UNIFORM");
        // UNIFORM matches only the title holding that word, ignoring case.
        waitUntil(() -> rows(circulars) == 1);
        // cr_no and date are matched against the lowercased text as they are.
        search.setText("CR");
        // CR becomes cr, which is found in cr-12 but not in CR-13 or any title, so one row
        // remains.
        waitUntil(() -> rows(circulars) == 1);
        search.setText("2026-12");
        // This month prefix is shared only by the second and third dates, which leaves two rows.
        waitUntil(() -> rows(circulars) == 2);
        search.setText("");
        waitUntil(() -> rows(circulars) == 3);
    }

    @Test
    public void searchOffTheUiThreadLeavesTheShownRowsUntilPublished() throws Exception {
        Circulars circulars = circulars("/orders");
        waitUntil(() -> rows(circulars) == 3);
        RecyclerView list = circulars.findViewById(R.id.list);
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        // What the filter's own thread runs; the redraw comes later, from publishResults.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        performFiltering.invoke(filter, "uniform");
        assertEquals(3, rows(circulars));
    }

    @Test
    public void rowsOpenPdfsPhotosAndTheShareChooser() throws Exception {
        Circulars circulars = circulars("/orders");
        waitUntil(() -> rows(circulars) == 3);

        // Row 0 holds the PDF url; tapping its layout starts PDFActivity with that url and the
        // name Circular.
        click(circulars, 0, R.id.list_layout);
        Intent pdf = started(circulars);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(base + "/files/allowance.pdf", pdf.getStringExtra("url"));
        assertEquals("Circular", pdf.getStringExtra("name"));

        // Row 1 holds the PNG url; tapping its title opens a popup whose close button dismisses
        // it.
        click(circulars, 1, R.id.tv_title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(popup.isShowing());

        // The download icon toasts a hint and starts an intent whose data is the PNG url.
        click(circulars, 1, R.id.iv_download);
        assertEquals("Long click on the image to download...", ShadowToast.getTextOfLatestToast());
        assertEquals(base + "/files/uniform.png", started(circulars).getDataString());

        // Share wraps an intent carrying the url as EXTRA_TEXT inside a chooser.
        click(circulars, 1, R.id.iv_share);
        Intent chooser = started(circulars);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(base + "/files/uniform.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFailedListSaysSo() throws Exception {
        circulars("/broken");
        // The 500 answer makes download throw, and Circulars turns that into this toast.
        waitUntil(() -> "Could not load the circulars".equals(ShadowToast.getTextOfLatestToast()));
    }

    private PDFActivity pdf(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class);
        intent.putExtra("url", base + path);
        intent.putExtra("name", "Circular");
        return start(PDFActivity.class, intent);
    }

    @Test
    public void pdfShowsEveryPage() throws Exception {
        PDFActivity pdf = pdf("/two.pdf");
        assertEquals("Circular", pdf.getTitle().toString());
        LinearLayout pages = pdf.findViewById(R.id.pdf_pages);
        waitUntil(() -> pages.getChildCount() == 2);
    }

    @Test
    public void pdfErrorsSaySo() throws Exception {
        pdf("/broken");
        waitUntil(() -> "Could not download the PDF".equals(ShadowToast.getTextOfLatestToast()));
        // The HTML body downloads with 200 but fails to load as a PDF, which gives the second
        // message; both activities run, so the wait checks only the latest toast.
        pdf("/notapdf.pdf");
        waitUntil(() -> "This file is not a PDF that can be shown".equals(ShadowToast.getTextOfLatestToast()));
    }
}
