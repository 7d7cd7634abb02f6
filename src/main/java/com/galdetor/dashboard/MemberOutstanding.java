/*
 * Shows as a list the outstanding entries that AsynctaskMemberOutstanding.outstandingArray holds.
 */
package com.galdetor.dashboard;

import android.os.Bundle;

import com.allmodulelib.AsyncLib.AsynctaskMemberOutstanding;

/**
 * Lists the members' outstanding that GetMemberOutstanding loaded.
 */
public class MemberOutstanding extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array is read once at creation, so it must be filled before this screen starts.
        showList(AsynctaskMemberOutstanding.outstandingArray);
    }
}
