package com.galdetor.dashboard;

import android.os.Bundle;

/**
 * Lists the members that GetMemberList loaded at start-up.
 */
public class MemberList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(GetList());
    }
}
