package com.syderio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads information stored on the device: the e-mail addresses of the contacts.
 */
public class MobileInfo {

    /**
     * One contact e-mail address.
     */
    public static class Mail {
        public String address;

        public Mail(String address) {
            this.address = address;
        }
    }

    public interface OnGetMailListener {
        /**
         * Called on the main thread with the addresses found (none when contacts cannot be read).
         */
        void onGetAllMail(ArrayList<Mail> mails);
    }

    /**
     * Reads the contacts' e-mail addresses (each once) on a background thread and hands them to
     * the listener on the main thread.
     */
    public void getAllMailsInBackground(final Context context, final OnGetMailListener listener) {
        // It is bound to the main looper, so the listener runs on the UI thread whichever thread
        // calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new Runnable() {
            public void run() {
                final ArrayList<Mail> mails = getAllMails(context);
                handler.post(new Runnable() {
                    public void run() {
                        listener.onGetAllMail(mails);
                    }
                });
            }
        }, "MobileInfo mails");
        // The thread is a daemon, so a pending read does not keep the process alive.
        t.setDaemon(true);
        t.start();
    }

    private ArrayList<Mail> getAllMails(Context context) {
        ArrayList<Mail> mails = new ArrayList<Mail>();
        Set<String> seen = new HashSet<String>();
        Cursor c = null;
        try {
            ContentResolver cr = context.getContentResolver();
            c = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Email.ADDRESS }, null, null, null);
            // query may return null, and the list then stays empty.
            while (c != null && c.moveToNext()) {
                String address = c.getString(0);
                // Blank addresses are dropped, and duplicates are compared after trimming, so a
                // padded and an unpadded copy give one Mail.
                if (address != null && address.trim().length() > 0 && seen.add(address.trim())) {
                    mails.add(new Mail(address.trim()));
                }
            }
        } catch (Exception e) {
            // no permission or no contacts provider: no addresses
        } finally {
            // The cursor is closed on every path, and addresses read before an exception are still
            // returned.
            if (c != null) {
                c.close();
            }
        }
        return mails;
    }
}
