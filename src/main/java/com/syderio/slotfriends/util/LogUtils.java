/*
 * Static error reporter. Every throwable goes to AndEngine's Debug log. It then goes either to a
 * registered callback or, when none is set, into a private file in app storage, using the context
 * from init.
 */
package com.syderio.slotfriends.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public class LogUtils {
    private static Context CONTEXT;
    private static Callback<Throwable> callback;

    public static void init(Context context) {
        CONTEXT = context;
    }

    public static void setCallback(Callback<Throwable> callback) {
        LogUtils.callback = callback;
    }

    public static void e(Throwable e) {
        Debug.e(e);
        if (callback != null) {
            callback.onCallback(e);
        } else {
            FileOutputStream output = null;
            try {
                // init must precede this; MODE_PRIVATE overwrites the file, so it holds only the
                // latest stack trace.
                output = CONTEXT.openFileOutput("aaaa.debug", Context.MODE_PRIVATE);
                PrintStream printStream = new PrintStream(output);
                e.printStackTrace(printStream);
                printStream.flush();
            } catch (FileNotFoundException e1) {
                // Failures opening or closing the file surface as unchecked exceptions to the
                // caller.
                throw new RuntimeException(e1);
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e1) {
                        throw new RuntimeException(e1);
                    }
                }
            }
        }
    }
}
