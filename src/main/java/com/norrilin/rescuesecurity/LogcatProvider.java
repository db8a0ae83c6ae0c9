/*
 * Serves a one-shot dump of the device log through a pipe and rejects every table-style provider
 * operation. openFile logs the request, checks the calling pid and uid with SecurityCheck, starts
 * a logcat process, and hands that process's output to a StreamCopyThread writing into the pipe.
 * The caller receives the pipe's read end.
 */
package com.norrilin.rescuesecurity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.mivilin.util.SecurityLogger;

import java.io.FileNotFoundException;
import java.io.IOException;

public class LogcatProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        SecurityLogger.send(4, "LogcatProvider.openFile(" + uri.toString() + ") called");
        // A failed check is reported as FileNotFoundException, the checked type openFile may
        // throw, so the client's open call fails.
        if (!SecurityCheck.isTrustedCaller(getContext(), Binder.getCallingPid(), Binder.getCallingUid())) {
            throw new FileNotFoundException("Security check failed.");
        }
        ParcelFileDescriptor[] filePipe = null;
        try {
            // createPipe returns the read end at index 0 and the write end at index 1.
            filePipe = ParcelFileDescriptor.createPipe();
            // The -d flag makes logcat dump the current log and exit, so the stream ends.
            // AutoCloseOutputStream closes the write descriptor when it is closed, letting the
            // reader see end of file.
            new StreamCopyThread(Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "*:d"}).getInputStream(), new ParcelFileDescriptor.AutoCloseOutputStream(filePipe[1])).start();
        } catch (Exception ex) {
            SecurityLogger.send(4, getClass().getSimpleName() + " - Exception transferring logcat: " + ex);
            // filePipe stays null when createPipe itself failed, leaving nothing to close.
            if (filePipe != null) {
                try {
                    filePipe[0].close();
                    filePipe[1].close();
                } catch (IOException ignored) {
                }
            }
            throw new FileNotFoundException("Exception transferring logcat: " + ex);
        }
        // The caller owns the returned read end and must close it.
        return filePipe[0];
    }
}
