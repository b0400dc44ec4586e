/*
 * ButterKnife binding for the fragment: the constructor looks up both required views by id and
 * assigns them to its fields, and unbind sets them back to null.
 */
package com.lordenia.zy.simonhome.ui.fragment.party;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordenia.zy.simonhome.R;

public class PartyListFragment_ViewBinding implements Unbinder {
    private PartyListFragment target;

    public PartyListFragment_ViewBinding(PartyListFragment target, View source) {
        this.target = target;

        target.ryParty = Utils.findRequiredViewAsType(source, R.id.ryParty, "field 'ryParty'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PartyListFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryParty = null;
        target.smartRefreshLayout = null;
    }
}
