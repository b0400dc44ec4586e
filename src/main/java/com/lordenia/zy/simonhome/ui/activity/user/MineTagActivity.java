/*
 * Lets the user pick tags for one of two lists, chosen by the "tagTpye" extra: "0" edits the
 * user's own tags ("tags_id"), and any other value edits the wanted tags ("want_tags_id").
 * initView seeds three parallel selection lists from the locally stored JSON. initData fetches all
 * available tags and builds one checkbox per tag, checked when its id is already selected, and
 * later checkbox changes keep the three lists in step. The right-hand title button sends the
 * selected ids as one comma-joined string. On success it stores the selection locally, posts a
 * TagSelectEvent carrying 0 or 1 for the list edited, and closes.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.tagBean;
import com.lordenia.zy.simonhome.element.event.TagSelectEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.utils.GsonUtil;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineTagActivity extends BaseFragmentActivity {

    @BindView(R.id.tag_edit_tab)
    TagLayout tagEditTab;
    /**
     * Ids of the selected tags in selection order. This is what gets sent to the server.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Names of the selected tags, kept alongside tagList. Only its emptiness is checked before
     * submitting.
     */
    private List<String> tagListName = new ArrayList<>();
    /**
     * Selected tags as id/name pairs. This list is serialized to JSON and stored locally after a
     * successful save.
     */
    private List<UserInfoBean.DataBean.TagsIdBean> selectTags;
    /**
     * Every tag from the last fetch, in server order. The checkbox listeners look tags up here by
     * position.
     */
    private List<tagBean.DataBean> tagDataList;

    @Override
    public void setRes() {
        res = R.layout.activity_mine_tag;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("选择标签");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tagDataList = new ArrayList<>();
        selectTags = new ArrayList<>();
        // Both stored lists are read up front, though only one is used, depending on the extra.
        String tagTemp = MyData.INSTANCE.getString("tags_id");
        String wantTagTemp = MyData.INSTANCE.getString("want_tags_id");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TagsIdBean objects rather than raw maps.
        Type listType = new TypeToken<List<UserInfoBean.DataBean.TagsIdBean>>(){}.getType();
        // "0".equals tolerates a missing extra, which then selects the wanted-tags branch.
        if("0".equals(getIntent().getStringExtra("tagTpye"))) {
            if (!Utils.checkEmpty(tagTemp)){
                List<UserInfoBean.DataBean.TagsIdBean> list = GsonUtil.gson().fromJson(tagTemp, listType);
                if (list!=null) {
                    for (UserInfoBean.DataBean.TagsIdBean listtemp:list) {
                        // In this branch id and name are null-checked separately, so an entry
                        // lacking one still contributes the other.
                        if (listtemp.getId()!=null){
                            tagList.add(listtemp.getId());
                        }
                        if (listtemp.getName()!=null){
                            tagListName.add(listtemp.getName());
                        }
                    }
                    selectTags.addAll(list);
                }
            }
        }else{
            if (!Utils.checkEmpty(wantTagTemp)){
                List<UserInfoBean.DataBean.TagsIdBean> list = GsonUtil.gson().fromJson(wantTagTemp, listType);
                if (list!=null) {
                    for (UserInfoBean.DataBean.TagsIdBean listtemp : list) {
                        // Here only the entry itself is null-checked, so an id or name that is
                        // null is still added as is.
                        if (listtemp  !=null) {
                            tagList.add(listtemp.getId());
                            tagListName.add(listtemp.getName());
                        }
                    }
                    selectTags.addAll(list);
                }
            }
        }

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra is read again on every click, so the same list chosen in initView
                // decides which save runs.
                if(getIntent().getStringExtra("tagTpye").equals("0")){
                    // Submitting needs at least one selected id and one name. With none, only a
                    // toast is shown and nothing is sent.
                    if (tagList.size() == 0||tagListName.size() == 0){
                        showToastMsg("请至少选择一个标签");
                    }else{
                        postEditInfo();
                    }
                }else{
                    if (tagList.size() == 0||tagListName.size() == 0){
                        showToastMsg("请至少选择一个标签");
                    }else{
                        postEditInfoAdd();
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        getTags();
    }

    private void getTags(){
        try {
            RetrofitClient.api()
                    .getTagInfo()
                    .subscribe(new BaseObserver<tagBean>() {
                        @Override
                        protected void onSuccess(tagBean tagBean) {
                            // Only status 200 builds the checkboxes. Any other status just shows
                            // the server message and leaves the layout as it was.
                            if (tagBean.getStatus() == 200) {
                                // Replaced before the loop, so the listeners below index into the
                                // same list the boxes were built from.
                                tagDataList= tagBean.getData();
                                // Clearing first keeps a repeated fetch from stacking a second set
                                // of boxes.
                                tagEditTab.removeAllViews();
                                for (int i = 0; i < tagBean.getData().size(); i++) {
                                    CheckBox cb = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.cb_w_ya, null);
                                    cb.setText(tagBean.getData().get(i).getName());
                                    cb.setTextSize(10);
                                    // the view id is the tag's index in tagDataList
                                    cb.setId(i);
                                    // The box is checked before its listener is attached, so
                                    // pre-selected tags do not add themselves to the lists a
                                    // second time.
                                    if (tagList.contains(tagBean.getData().get(i).getId())){
                                        cb.setChecked(true);
                                    }
                                    cb.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                                        if (!isChecked) {
                                            // remove(Object) drops only the first equal id and
                                            // name, so a value present twice leaves one copy
                                            // behind.
                                            tagList.remove(tagDataList.get(buttonView.getId()).getId());
                                            tagListName.remove(tagDataList.get(buttonView.getId()).getName());
                                            // Breaks right after removing, so the for-each
                                            // iterator never advances over the changed list, which
                                            // would throw ConcurrentModificationException.
                                            for (UserInfoBean.DataBean.TagsIdBean tagsIdBean : selectTags) {
                                                if (tagDataList.get(buttonView.getId()).getId().equals(tagsIdBean.getId())) {
                                                    selectTags.remove(tagsIdBean);
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Checking appends to all three lists. For example,
                                            // checking the box with id 2 adds the id and name at
                                            // position 2 of tagDataList, plus a new id/name pair.
                                            tagList.add(tagDataList.get(buttonView.getId()).getId());
                                            tagListName.add(tagDataList.get(buttonView.getId()).getName());
                                            UserInfoBean.DataBean.TagsIdBean tagsIdBean = new UserInfoBean.DataBean.TagsIdBean();
                                            tagsIdBean.setId(tagDataList.get(buttonView.getId()).getId());
                                            tagsIdBean.setName(tagDataList.get(buttonView.getId()).getName());
                                            selectTags.add(tagsIdBean);
                                        }
                                    }));
                                    tagEditTab.addView(cb);
                                }
                            } else {
                                MyToast.showMessage(tagBean.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while this method builds and subscribes to the request.
            showToastMsg(e.toString());
        }
    }

    /**
     * Saves the own-tags list: it joins the ids, passes profile-completeness flags to UmengUtils,
     * then sends the update.
     */
    private void postEditInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            if (tagList.size() != 0) {
                // Joins the ids with a trailing comma that is cut off below. For example,
                // ["3","7"] builds "3,7," and then becomes "3,7".
                StringBuffer string = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    string.append(tagList.get(i) + ",");
                }
                String tagStr = string.toString();
                // Only matters for an empty buffer, which the size check above already rules out.
                if (!tagStr.equals("")) {
                    tagStr = tagStr.substring(0, tagStr.length() - 1);
                }
                // When tagList is empty the key is left out and an empty map is sent, but the
                // click handler never reaches this path with an empty list.
                map.put("tags_id", tagStr);
            }
            // Here the tags flag reflects the current selection, while the wanted-tags flag comes
            // from stored data. postEditInfoAdd swaps these roles.
            UmengUtils.uploadInfo(this,false,false,String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)),
                    !MyData.INSTANCE.getString("sign_name", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_height", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_weight", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_location", "").isEmpty(),
                    !Utils.checkEmpty(tagList),
                    !MyData.INSTANCE.getString("want_tags_id", "").isEmpty()
            );
            RetrofitClient.api()
                    .updateInfo(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult anyResult) {
                            if (anyResult.getStatus() == 200) {
                                // The stored JSON comes from selectTags rather than tagList, so it
                                // keeps names for the next time initView seeds the screen.
                                String temp = GsonUtil.gson().toJson(selectTags);
                                MyData.INSTANCE.put("tags_id", temp);
                                TagSelectEvent event=new TagSelectEvent();
                                // Type 0 tells subscribers the own tags changed, while
                                // postEditInfoAdd sends 1.
                                event.setType(0);
                                EventBus.getDefault().post(event);
                                MyToast.showMessage(anyResult.getMessage());
                                // Closes only on success. On a non-200 status the screen stays
                                // open so the user can try again.
                                finish();
                            } else {
                                MyToast.showMessage(anyResult.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }
    /**
     * Same steps as postEditInfo, but for the wanted-tags list under the "want_tags_id" key.
     */
    private void postEditInfoAdd() {
        try {
            Map<String, String> map = new HashMap<>();
            if (tagList.size() != 0) {
                StringBuffer string = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    string.append(tagList.get(i) + ",");
                }
                String tagStr = string.toString();
                if (!tagStr.equals("")) {
                    tagStr = tagStr.substring(0, tagStr.length() - 1);
                }
                map.put("want_tags_id", tagStr);
            }
            // Here the own-tags flag is read from storage, and the wanted-tags flag comes from the
            // current selection.
            UmengUtils.uploadInfo(this,false,false,String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)),
                    !MyData.INSTANCE.getString("sign_name", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_height", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_weight", "").isEmpty(),
                    !MyData.INSTANCE.getString("user_location", "").isEmpty(),
                    !MyData.INSTANCE.getString("tags_id", "").isEmpty(),
                    !Utils.checkEmpty(tagList)
            );
            RetrofitClient.api()
                    .updateInfo(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult anyResult) {
                            if (anyResult.getStatus() == 200) {
                                // Stored under the wanted-tags key, which initView reads when the
                                // extra is not "0".
                                MyData.INSTANCE.put("want_tags_id", GsonUtil.gson().toJson(selectTags));
                                TagSelectEvent event=new TagSelectEvent();
                                event.setType(1);
                                EventBus.getDefault().post(event);
                                MyToast.showMessage(anyResult.getMessage());
                                finish();
                            } else {
                                MyToast.showMessage(anyResult.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

}
