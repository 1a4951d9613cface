/*
 * Serves one document from the static file field, which tests set before registering the provider
 * with Robolectric. query, openFile, getType and call answer every URI alike: the same name, path,
 * PDF type and DOCUMENT stream. Because the fields are static, each test must reset file and
 * opened itself, as contentFile does. opened records every descriptor openFile returns so tests
 * can check afterwards that the viewer closed them.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A provider of one document, as a mail or file manager app hands it to the viewer; registered as
 * the media store too, it answers the scan of a file handed to another app.
 */
public final class DocumentProvider extends ContentProvider {

    static final String AUTHORITY = "com.renvaren.test.documents";
    /**
     * The URI call reports as the scanned stream. The doc/7 path also appears in the tests' engine
     * path.
     */
    static final Uri DOCUMENT = Uri.parse("content://" + AUTHORITY + "/doc/7");
    static final String NAME = "report.pdf";

    /**
     * While this is null, query returns an empty cursor with the requested columns.
     */
    static File file;

    /** The descriptors handed out, each to be closed by whoever took it. */
    static final List<ParcelFileDescriptor> opened = new ArrayList<>();

    /** A PDF-like document with the given number of pages. */
    static File document(int pages) {
        // For pages = 2 this writes a pages object whose count is 2, followed by page objects
        // numbered 2 and 3.
        StringBuilder text = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) {
            text.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        }
        try {
            File document = File.createTempFile("document", ".pdf");
            // The temp file is removed when the JVM exits, because tests do not delete it
            // themselves.
            document.deleteOnExit();
            Files.write(document.toPath(), text.toString().getBytes(StandardCharsets.US_ASCII));
            return document;
        } catch (IOException e) {
            // createTempFile and write throw a checked IOException; it is rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers the display name, and the file's path as the media store's DATA column; with no file,
     * no row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns are exactly the projection passed in.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (file == null) {
            return cursor;
        }
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // DATA gets the file's path, and every other requested column gets the display name.
            row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? file.getPath() : NAME;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Each descriptor is kept so a test can check it was closed. The list is cleared only by
        // the tests.
        opened.add(descriptor);
        return descriptor;
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /** The media store's scan of a file handed to another app. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Whatever method is called, the answer names DOCUMENT as the stream.
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, DOCUMENT);
        return out;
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
