/*
 * Searches users on the server by keyword and lists them, opening ZhuYeActivity with a tapped
 * user's id after closing the soft keyboard. Pressing the search key with a non-empty box sets
 * page back to 1. searchFri then sends the text and page through RetrofitClient and replaces the
 * adapter's rows with the response. The screen reuses SearchFriendsActivity's layouts, and an
 * empty layout set on the adapter takes the list's place when a response has no rows.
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
import com.lordenia.zy.simonhome.element.adapter.UserSearchAdapter;
import com.lordenia.zy.simonhome.element.beans.UserSearchBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class UserSearchActivity extends AppCompatActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private UserSearchAdapter sfa;
    /**
     * Page sent with each search; both places that call searchFri set it to 1 first.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public void initView() {
        setContentView(R.layout.activity_search_friends);
        ButterKnife.bind(this);
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sfa = new UserSearchAdapter(R.layout.item_searchfri, null);
        rvSearchUser.setAdapter(sfa);
        // Set once here, so any search returning no rows shows item_empty_layout in place of the
        // list.
        View view = View.inflate(this, R.layout.item_empty_layout, null);
        sfa.setEmptyView(view);

        //设置加载动画
        sfa.openLoadAnimation(1);
        //不满一屏时不加载更多
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        //点击事件 去朋友主页
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //收起软键盘
                InputUtils.hideSoftKeyboard(UserSearchActivity.this);
                UserSearchBean.DataBean friendsCache = (UserSearchBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(UserSearchActivity.this, ZhuYeActivity.class).putExtra("userId", friendsCache.getUser_id()));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled and consumed; an empty box gets a hint toast and
                // no request, otherwise the search restarts at page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!etSearch.getText().toString().equals("")) {
                        page = 1;
                        searchFri();
                    } else {
                        Utils.ToastMessage(UserSearchActivity.this, "关键词不能为空哦");
                    }
                    return true;
                }
                return false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSearchActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void searchFri() {
        // The request uses the box's text at send time, while onSuccess reads the box again when
        // it sets the keyword.
        RetrofitClient.api().searchNewFriend(etSearch.getText().toString(), page).subscribe(new ProcessObserver<UserSearchBean>() {
            @Override
            protected void onSuccess(UserSearchBean userSearchBean) {
                List<UserSearchBean.DataBean> data = userSearchBean.getData();
                // The keyword changes only when Utils.checkEmpty does not flag data, but the rows
                // are replaced in either case, so a response without rows clears the list and
                // brings up the empty view.
                if (!Utils.checkEmpty(data)) {
                    sfa.setKeyWord(etSearch.getText().toString());
                }
                sfa.setNewData(data);
            }
        });
    }

    @Override
    public void finish() {
        //收起软键盘
        InputUtils.hideSoftKeyboard(UserSearchActivity.this);
        super.finish();
    }

    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The keyword goes to the adapter on each change; non-empty text restarts the search
            // at page 1, and empty text hides the list without a request.
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                page = 1;
                searchFri();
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
