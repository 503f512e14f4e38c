// A stand-in for the webviewtopdf library's PdfView (com.webviewtopdf), not the real library: it
// draws the WebView as it is shown into a bitmap and writes that as the one page of a PDF file.
package com.webviewtopdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

public class PdfView {

    public interface Callback {
        void success(String path);

        void failure();
    }

    /**
     * Calls the callback before it returns; the real library writes through the print framework
     * and answers later.
     */
    public static void createWebPrintJob(Activity activity, WebView webView, File directory, String fileName, Callback callback) {
        File file = new File(directory, fileName);
        try {
            if (!directory.exists() && !directory.mkdirs()) {
                callback.failure();
                return;
            }
            int width = Math.max(webView.getWidth(), 1);
            int height = Math.max(webView.getHeight(), 1);
            // The page is a picture of the visible area only, so its text cannot be selected and
            // content scrolled out of view is lost; the real library prints the whole page.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            webView.draw(canvas);
            writePdf(bitmap, file);
        } catch (IOException | RuntimeException e) {
            callback.failure();
            return;
        }
        callback.success(file.getAbsolutePath());
    }

    private static void writePdf(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(image)) {
            for (int pixel : pixels) {
                deflater.write(Color.red(pixel));
                deflater.write(Color.green(pixel));
                deflater.write(Color.blue(pixel));
            }
        }
        byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q\n").getBytes(StandardCharsets.US_ASCII);

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        ascii(pdf, "%PDF-1.4\n");
        offsets.add(pdf.size());
        ascii(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                + " /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "4 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size() + " >>\nstream\n");
        image.writeTo(pdf);
        ascii(pdf, "\nendstream\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "5 0 obj\n<< /Length " + content.length + " >>\nstream\n");
        pdf.write(content);
        ascii(pdf, "endstream\nendobj\n");
        int xref = pdf.size();
        ascii(pdf, "xref\n0 6\n0000000000 65535 f \n");
        for (int offset : offsets) {
            ascii(pdf, String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        ascii(pdf, "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
    }

    private static void ascii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
