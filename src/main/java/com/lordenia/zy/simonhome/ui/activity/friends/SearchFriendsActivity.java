/*
 * Searches the friends stored locally in Realm by nickname and lists the matches, opening
 * ZhuYeActivity with a tapped friend's user id. Each text change and each search key press with
 * text runs searchFri against the default Realm instance opened in initView, and the typed text is
 * also handed to the adapter as its keyword. That instance stays open for the activity's lifetime
 * and is closed in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.SearchFriAdapter;
import com.lordenia.zy.simonhome.element.beans.FriendsCache;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

public class SearchFriendsActivity extends AppCompatActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private SearchFriAdapter sfa;
    /**
     * Opened in initView and closed in onDestroy; every query in searchFri goes through it.
     */
    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public void initView() {
        setContentView(R.layout.activity_search_friends);
        ButterKnife.bind(this);
        mRealm = Realm.getDefaultInstance();
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sfa = new SearchFriAdapter(R.layout.item_searchfri, null);
        rvSearchUser.setAdapter(sfa);

        sfa.openLoadAnimation(1);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsCache friendsCache = (FriendsCache) adapter.getItem(position);
                // Concatenating with an empty string makes the user id extra a String.
                startActivity(new Intent(SearchFriendsActivity.this, ZhuYeActivity.class).putExtra("userId", "" + friendsCache.getUserId()));
            }
        });

        etSearch.addTextChangedListener(new EdtListener());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; false leaves other actions to default handling.
                // An empty box gets a hint toast instead of a query, and a press with text runs
                // searchFri(true) so that no matches are reported.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!etSearch.getText().toString().equals("")) {
                        searchFri(true);
                    } else {
                        Utils.ToastMessage(SearchFriendsActivity.this, "关键词不能为空哦");
                    }
                    return true;
                }
                return false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFriendsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void searchFri(boolean isClick) {
        // contains matches the text anywhere in nickName and is case-sensitive by default, e.g.
        // "an" matches "Dan" but not "Anna". The live results go straight to the adapter.
        RealmResults<FriendsCache> realmResults = mRealm.where(FriendsCache.class).contains("nickName", etSearch.getText().toString()).findAll();
        sfa.setNewData(realmResults);
        // The whole result set arrives at once, so load-more is ended right away.
        sfa.loadMoreEnd();
        // isClick only decides the no-match toast: typing hides an empty list silently, while a
        // search key press also says nothing was found.
        if (sfa.getData().size() > 0) {
            rvSearchUser.setVisibility(View.VISIBLE);
        } else {
            rvSearchUser.setVisibility(View.GONE);
            if (isClick) {
                Utils.showToast("没有搜索到相关好友");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //强制回收键盘
        Utils.hideSoftInput(this, etSearch);
        mRealm.close();
    }

    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sfa.setKeyWord(s.toString());
            // Each change runs a silent search, and clearing the box hides the list rather than
            // querying with empty text.
            if (s.toString().length() > 0) {
                searchFri(false);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                rvSearchUser.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
