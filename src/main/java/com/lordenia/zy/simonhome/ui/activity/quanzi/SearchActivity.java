/*
 * Search screen that pages through server results for a typed keyword and shows them in a vertical
 * list. Pressing the keyboard's search action with non-empty text resets page to 1 and calls
 * getSearchResult. Scrolling to the list's end calls getSearchResult again through the adapter's
 * load-more listener. Each successful non-empty response advances page, so page always names the
 * next page to request. The adapter's load-more state is finished after every response: complete,
 * end or fail.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.os.Bundle;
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
import com.lordenia.zy.simonhome.element.adapter.SearchMengAdapter;
import com.lordenia.zy.simonhome.element.beans.QuanSearchBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_search_quan)
    RecyclerView rvSearchQuan;
    /**
     * Adapter shared by the search action, the load-more callback and the response handler; it
     * also receives the keyword through setKeyWord.
     */
    private SearchMengAdapter sma;
    /**
     * Next page to request; reset to 1 on every new search and raised by one only after a
     * non-empty response.
     */
    private int page = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        rvSearchQuan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sma = new SearchMengAdapter(R.layout.item_search_dongtai, null);
        // Inflated with a null parent and handed to the adapter, which shows it whenever its data
        // list is empty.
        View inflate = View.inflate(this, R.layout.item_empty_layout, null);
        //设置数据为空时显示的布局
        sma.setEmptyView(inflate);
        rvSearchQuan.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load more is turned off when the first page does not fill the screen, so short result
        // lists do not trigger an extra request.
        sma.disableLoadMoreIfNotFullPage(rvSearchQuan);
        // The load-more callback reuses getSearchResult with the current page, so pages 2, 3 and
        // on come through the same handler as page 1.
        sma.setOnLoadMoreListener(this::getSearchResult, rvSearchQuan);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input never reaches the server; a toast is shown instead, and the
                    // action still counts as handled.
                    if (!etSearch.getText().toString().equals("")) {
                        //点击搜索键后，把关键词发给适配器 并且 重新加载
                        sma.setKeyWord(etSearch.getText().toString());
                        page = 1;
                        getSearchResult();
                        InputUtils.hideSoftKeyboard(SearchActivity.this);
                    } else {
                        Utils.ToastMessage(SearchActivity.this, "关键词不能为空哦");
                    }
                    // Returning true consumes the search action; any other action returns false
                    // and keeps the editor's default behavior.
                    return true;
                }
                return false;
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideSoftKeyboard(SearchActivity.this);
                SearchActivity.this.finish();
            }
        });
    }

    private void getSearchResult() {
        // The keyword is read from the box each time, so a load-more request sends whatever text
        // is in the box at that moment.
        RetrofitClient.api().searchQuan(etSearch.getText().toString(), page).subscribe(new ProcessObserver<QuanSearchBean>() {
            @Override
            protected void onSuccess(QuanSearchBean quanSearchBean) {
                List<QuanSearchBean.DataBean> data = quanSearchBean.getData();
                // Empty result: past page 1 this ends load more; on page 1 it clears the old list,
                // so the empty view is shown.
                if (Utils.checkEmpty(data)) {
                    if (page != 1) {
                        sma.loadMoreEnd();
                    } else {
                        //清空原有数据
                        sma.setNewData(null);
                    }
                } else {
                    // Example: a search returns 10 items on page 1, which replace the list, and
                    // page becomes 2; a later empty page 2 calls loadMoreEnd.
                    if (page == 1) {
                        //有数据
                        sma.setNewData(data);
                        page++;
                        sma.loadMoreComplete();
                    } else {
                        //添加更多
                        sma.addData(data);
                        page++;
                        sma.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // page is not advanced on error, so a retried load-more asks for the same page
                // again.
                sma.loadMoreFail();
            }
        });
    }


}
