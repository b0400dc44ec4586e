/*
 * Hosts a single FriendQuanFragment, placing a new instance into the fl_friend_quan container; the
 * activity loads no data of its own. replace removes any fragment already in that container, so
 * only one instance is left.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.ui.fragment.quanzi.FriendQuanFragment;

public class FriendQuanActivity extends MyActivity {



    @Override
    protected void initView() {

        FriendQuanFragment friendQuanFragment = FriendQuanFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_friend_quan, friendQuanFragment);
        // commit schedules the transaction; the fragment is attached when the main thread runs it,
        // not during this call.
        transaction.commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_quan;
    }

    @Override
    protected void initData() {


    }
}
