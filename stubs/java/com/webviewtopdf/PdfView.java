// A stand-in for the webviewtopdf library's PdfView (com.webviewtopdf), not the real library: it
// draws the WebView as it is shown onto one PDF page with android.graphics.pdf.PdfDocument.
package com.webviewtopdf;

import android.app.Activity;
import android.graphics.pdf.PdfDocument;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

public class PdfView {

    public interface Callback {
        void success(String path);

        void failure();
    }

    public static void createWebPrintJob(Activity activity, WebView webView, File directory, String fileName, Callback callback) {
        File file = new File(directory, fileName);
        try {
            if (!directory.exists() && !directory.mkdirs()) {
                callback.failure();
                return;
            }
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                    Math.max(webView.getWidth(), 1), Math.max(webView.getHeight(), 1), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            webView.draw(page.getCanvas());
            document.finishPage(page);
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            } finally {
                document.close();
            }
        } catch (Exception | LinkageError e) {
            callback.failure();
            return;
        }
        callback.success(file.getAbsolutePath());
    }
}
