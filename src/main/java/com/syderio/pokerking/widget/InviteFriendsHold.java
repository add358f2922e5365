/*
 * Drives an invite screen inside a host Activity. It lists the email addresses found in the device
 * contacts as checkable rows, all checked by default. The invite button sends the checked
 * addresses to the server and then opens a mail composer with them as BCC. init must run after the
 * Activity has set its content view, since every view is looked up through the Activity.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.syderio.common.ThreadUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsHold{
    private CheckBox selecteAllBtn;
    private EmailAdapter mailAdapter;
    private ListView emailList;
    private Activity activity;
    private View invite_container;
    private View invite_tips;

    /**
     * Request code passed to requestPermissions. It is public so the host Activity can match it in
     * its permission result callback.
     */
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 998;

    public InviteFriendsHold(Activity activity){
        this.activity = activity;
    }
    /**
     * Looks up views in the Activity's whole content, so the ids used in init must be unique
     * there.
     */
    public View findViewById(int viewId){
        return this.activity.findViewById(viewId);
    }

    public void init(){
        invite_container = findViewById(R.id.invite_container);
        invite_tips = findViewById(R.id.invite_tips);
        // Kept hidden until the contact load decides whether the list or this tip is shown.
        invite_tips.setVisibility(View.INVISIBLE);

        mailAdapter = new EmailAdapter();
        emailList = (ListView) findViewById(R.id.emailList);
        emailList.setBackgroundColor(0);
        emailList.setCacheColorHint(0);
        emailList.setAdapter(mailAdapter);
        // Multiple choice mode lets the ListView hold the checked state for each position;
        // EmailAdapter stores none.
        emailList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        selecteAllBtn = (CheckBox) findViewById(R.id.selectAll);
        // Starts checked, so once contacts load, the reapply step in TrygGetEmails checks every
        // row.
        selecteAllBtn.setChecked(true);
        selecteAllBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selecteAll(isChecked);
            }
        });

        Button inviteBtn = (Button) findViewById(R.id.inviteBtn);
        inviteBtn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Walks every row by position and keeps checked rows whose address passes
                // Utils.isEmail. Example: with three rows and the second unchecked, the first and
                // third are sent. Nothing happens when no row qualifies.
                int len = emailList.getCount();
                List<String> list = new ArrayList<>();
                for (int i=0;i<len;i++) {
                    if(emailList.isItemChecked(i) && Utils.isEmail(mailAdapter.emails.get(i).address)){
                        list.add(mailAdapter.emails.get(i).address);
                    }
                }

                if(list.size() > 0){
                    // The server call comes first; showInviteEmail then appends one fixed extra
                    // address to this same list.
                    HoldemServerApi.getInstance().inviteFriends(list,null);
                    showInviteEmail(list);
                }
            }
        });

        // Runs last in init because the update it posts uses emailList, selecteAllBtn and both
        // containers.
        TrygGetEmails();
    }

    /**
     * Before contacts load, getCount is 0, so this changes nothing.
     */
    private void selecteAll(boolean select){
        int len = emailList.getCount();
        for(int i =0;i<len;i++){
            emailList.setItemChecked(i, select);
        }
    }


    /**
     * On API 23 and later contacts cannot be read without a runtime grant. The query runs off the
     * UI thread; the adapter gets the rows, is notified and the checks reapplied on the UI thread,
     * since the list reads the adapter there and setItemChecked needs rows that exist.
     */
    public void TrygGetEmails(){
        if (Build.VERSION.SDK_INT >= 23){
            String[] PERMISSIONS_STORAGE = {"android.permission.READ_CONTACTS"};
            int permission = ActivityCompat.checkSelfPermission(this.activity,
                    "android.permission.READ_CONTACTS");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        PERMISSIONS_REQUEST_READ_CONTACTS
                );
                // Returns without loading. Contacts are read only by a later TrygGetEmails call
                // once the grant is given.
                return;
            }
        }
        ThreadUtil.backRun( new Runnable() {
            @Override
            public void run() {
                final ArrayList<Mail> emails = getEmails();
                Utils.post(new Runnable() {
                    @Override
                    public void run() {
                        mailAdapter.emails = emails;
                        mailAdapter.notifyDataSetChanged();
                        selecteAll(selecteAllBtn.isChecked());
                        // With no addresses found, the tip replaces the list container.
                        if (mailAdapter.emails.size() == 0){
                            invite_container.setVisibility(View.INVISIBLE);
                            invite_tips.setVisibility(View.VISIBLE);
                        }else{
                            invite_container.setVisibility(View.VISIBLE);
                            invite_tips.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }


    private class EmailAdapter extends BaseAdapter{

        /**
         * Null until the first load; getCount treats null as 0 rows.
         */
        private ArrayList<Mail> emails;
        @Override
        public int getCount() {
            return emails==null ? 0 : emails.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The chooseable_item layout's root must be a CheckedTextView. Recycled rows are
            // reused and only their text is changed.
            CheckedTextView v = (CheckedTextView) view;
            if(v == null){
                LayoutInflater inf = LayoutInflater.from(activity);
                v = (CheckedTextView) inf.inflate(R.layout.chooseable_item, null);
            }
            Mail mail = emails.get(position);
            v.setText(mail.address);
            return v;
        }
    }

    /**
     * Queries every email row in the contacts provider with all columns and no filter, keeping
     * only values that pass Utils.isEmail. It blocks on the provider, which is why TrygGetEmails
     * calls it from a background thread.
     */
    private ArrayList<Mail> getEmails() {

        ContentResolver cr = activity.getContentResolver();
        Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                null, null, null);

        ArrayList<Mail> emails = new ArrayList<Mail>();
        if (emailCursor != null){//游标开始指向游标前位置,在移到游标前必需moveToFirst
            if(emailCursor.moveToFirst()){
                do{
                    String emailType = emailCursor.getString(emailCursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                    String emailValue = emailCursor.getString(emailCursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    Mail mail = new Mail();
                    mail.type = emailType;
                    mail.address = emailValue;
                    if(Utils.isEmail(emailValue)){
                        emails.add(mail);

                    }
                }while(emailCursor.moveToNext());
            }
            emailCursor.close();//使用完成后，应关闭掉
        }
        return emails;
    }

    /**
     * Builds an ACTION_SEND intent with MIME type plain/text. When checkPackageIsExist finds the
     * preferred mail package, the intent is restricted to it. The given list gets one fixed
     * address appended before it becomes the BCC array, so the caller's list grows by one. Title,
     * subject and body come from string resources.
     */
    private void showInviteEmail(List<String> mails){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        if (checkPackageIsExist("com.google.android.gm")){
            intent.setPackage("com.google.android.gm");
        }
        if(mails != null){
            mails.add("support@mail.example");
            String[] bccMails = mails.toArray(new String[0]);
            intent.putExtra(Intent.EXTRA_BCC,bccMails);
            intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.mail_title));
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_sub_title));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.mail_content));
            activity.startActivity(Intent.createChooser(intent, "Invite fiends"));
        }

    }

    /**
     * Lists activities that handle a text/plain ACTION_SEND in the default category;
     * checkPackageIsExist searches this set.
     */
    private List<ResolveInfo> getShareTargets() {
        List<ResolveInfo> resInfo = new ArrayList<ResolveInfo>() ;
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = activity.getPackageManager();
        resInfo = pm.queryIntentActivities(intent, 0);
        return resInfo;
    }

    /**
     * Matches by substring against each target's activity class name, not its package field, e.g.
     * a class com.x.y.Compose counts as found for com.x.y. Targets without activityInfo are
     * skipped, and the first match ends the search.
     */
    public boolean checkPackageIsExist(String packageName){
        boolean isFind = false;
        List<ResolveInfo>resInfo  = getShareTargets();
        for(ResolveInfo r : resInfo){
            if(r.activityInfo == null)
                continue;
            if(r.activityInfo.name != null) {
                Log.e("package name", r.activityInfo.name);
            }
            if (r.activityInfo.name.contains(packageName)) {
                isFind = true;
                break;
            }
        }
        return isFind;
    }

    /**
     * Gives access to the host Activity's resources for the mail strings.
     */
    public Resources getResources(){
        return activity.getResources();
    }

    /**
     * Holds one contact email row: the type as read from the cursor and the address.
     */
    public class Mail
    {
        public String type;
        public String address;
    }
}
