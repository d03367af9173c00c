/*
 * Turns a laid-out ScrollView's content into a one-page PDF file and hands it to other apps
 * through a FileProvider content URI, in a chooser that offers both sending and viewing.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools {

    /**
     * Draws the whole content of the scroll view, not only its visible part, onto one PDF page,
     * writes it to name.pdf in the app's files and offers it to be viewed or shared.
     */
    public static void viewOrSharePdf(Context context, ScrollView scrollView, String name) {
        // The child is drawn and measured, not the ScrollView, so the page covers its full height;
        // it must already be laid out, since its width and height set the page size.
        View content = scrollView.getChildAt(0);
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(
                new PdfDocument.PageInfo.Builder(content.getWidth(), content.getHeight(), 1).create());
        content.draw(page.getCanvas());
        document.finishPage(page);

        // Each call with the same name overwrites the previous file.
        File file = new File(context.getFilesDir(), name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            document.close();
        }

        // The authority must match the app's declared FileProvider, which must expose the files
        // directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, "application/pdf");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, name);
        // The view intent joins the share targets, so one chooser lists viewers and senders
        // together.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{view});
        context.startActivity(chooser);
    }
}
