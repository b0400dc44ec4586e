/*
 * Menu screen with four rows. setRes gives the layout, and initView binds the rows and sets the
 * toolbar. One click handler then routes by view id: to AuthInfoActivity, to AboutUsActivity, to a
 * private RongIM conversation, or to WebActivity with a fixed page URL.
 */
package com.lordenia.zy.simonhome.ui.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.AuthInfoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class MorePageActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_more_info)
    LinearLayout ll_more_info;
    @BindView(R.id.ll_more_about)
    LinearLayout ll_more_about;
    @BindView(R.id.ll_more_advice)
    LinearLayout ll_more_advice;
    @BindView(R.id.ll_more_rule)
    LinearLayout ll_more_rule;
    @Override
    public void setRes() {
        res= R.layout.activity_more_page;
    }

    @Override
    public void initView() {
        // Binding must run before the four row fields are used; it also attaches the onViewClicked
        // listeners through the generated MorePageActivity_ViewBinding.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("更多");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_more_info, R.id.ll_more_about, R.id.ll_more_advice, R.id.ll_more_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_more_info:
                startActivity(new Intent(MorePageActivity.this,AuthInfoActivity.class));
                break;
            case R.id.ll_more_about:
                startActivity(new Intent(MorePageActivity.this,AboutUsActivity.class));
                break;
            case R.id.ll_more_advice:
                // This row opens a private RongIM chat with the fixed user id support_user and the
                // title 示例管理员, not an activity of this app.
                RongIM.getInstance().startConversation(MorePageActivity.this, Conversation.ConversationType.PRIVATE , "support_user" , "示例管理员");
                break;
            case R.id.ll_more_rule:
                // The page address goes in the url extra, and type carries a fixed string that
                // WebActivity reads.
                startActivity(new Intent(MorePageActivity.this,WebActivity.class).putExtra("url","https://app.example/Page/singlepage?page_id=1").putExtra("type","haha"));
                break;
        }
    }
}
