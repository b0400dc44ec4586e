/*
 * A timed splash screen. It loads the image URL from the intent's "img" extra with Glide and
 * counts down the "time" extra once per second on the skip button. It then goes to MainActivity if
 * a user id is stored, or to LoginAndRegisterActivity if not. Tapping skip takes that route at
 * once. Tapping the image opens WebActivity with the "url" extra and type "gg". Each way out
 * clears every pending handler message, so a queued countdown tick cannot start a second
 * navigation. The back key finishes the activity and ends the process.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorrovan.common.lifecycle.ActivityStack;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.FileInputStream;
import java.io.IOException;

public class GuiDeActivity_Test extends AppCompatActivity {

    private ImageView guanggao;
    private Button jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        initView();
        Intent intent = getIntent();
        String img = intent.getStringExtra("img");
        getLoacalBitmap(fileDir);
        Glide.with(GuiDeActivity_Test.this).load(img).into(guanggao);
        url = intent.getStringExtra("url");
        // One is added so the first tick shows the full count. For "3": i starts at 4, the ticks
        // show 3, 2 and 1 seconds, and the fourth tick, about four seconds in, navigates. A
        // missing or non-numeric extra makes parseInt throw a NumberFormatException.
        i =Integer.parseInt(intent.getStringExtra("time"))+1;
        initData();
        // The first tick arrives one second after creation, so the button's countdown text is
        // first set then.
        handler.sendEmptyMessageDelayed(0, 1000);
    }
    /**
     * Field initializers run before onCreate, so this path is already set when onCreate reads it.
     */
    String fileDir = Environment.getExternalStorageDirectory() + "/1/guanggao/aiai.png";
    private void initView() {
        guanggao = findViewById(R.id.guanggao);
        jump = findViewById(R.id.jump);

    }
    private String url;
    private void initData() {
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty stored user id counts as logged in. If the token check fails, the
                // user only sees a toast and still goes on to MainActivity.
                if (!Utils.checkEmpty(MyData.INSTANCE.getString("user_id"))) {
                    if (StateUtils.checkData()) {
                        RongHelper.connect();
                    } else {
                        MyToast.showMessage("token过期");
                    }
                    // The uid is handed to MainActivity before that activity starts.
                    MainActivity.setUid(MyData.INSTANCE.getString("user_id"));
                    startActivity(new Intent(GuiDeActivity_Test.this, MainActivity.class));
                    ActivityStack.INSTANCE.finishActivity(GuiDeActivity_Test.this);
                } else {
                    startActivity(new Intent(GuiDeActivity_Test.this, LoginAndRegisterActivity.class));
                    ActivityStack.INSTANCE.finishActivity(GuiDeActivity_Test.this);
                }
                // 移除全部
                handler.removeCallbacksAndMessages(null);
            }
        });


        guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuiDeActivity_Test.this, WebActivity.class).putExtra("url", url).putExtra("type", "gg");
                startActivity(intent);
                // Pending ticks are cleared before finishing, so the countdown cannot navigate on
                // top of the web page.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });



    }

    /**
     * Remaining seconds plus one. onCreate sets it from the intent, and each tick lowers it until
     * it reaches 1.
     */
    private int i =0;
    /**
     * Built during activity construction on the main thread and bound to that thread's looper, so
     * handleMessage runs there and can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // While more than one second is left, it lowers the count, updates the label and
                // queues the next tick. Otherwise it runs the same routing as the skip button.
                if (i > 1) {
                    i--;
                    jump.setText("跳过(" + i + "s)");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!Utils.checkEmpty(MyData.INSTANCE.getString("user_id"))) {
                        if (StateUtils.checkData()) {
                            RongHelper.connect();
                        } else {
                            MyToast.showMessage("token过期");
                        }
                        MainActivity.setUid(MyData.INSTANCE.getString("user_id"));
                        startActivity(new Intent(GuiDeActivity_Test.this, MainActivity.class));
                        ActivityStack.INSTANCE.finishActivity(GuiDeActivity_Test.this);
                    } else {
                        startActivity(new Intent(GuiDeActivity_Test.this, LoginAndRegisterActivity.class));
                        ActivityStack.INSTANCE.finishActivity(GuiDeActivity_Test.this);
                    }
                    // 移除全部
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 移除全部
            handler.removeCallbacksAndMessages(null);
            ActivityStack.INSTANCE.finishActivity(this);
            // After finishing this activity, the whole process is ended rather than returning to
            // an earlier screen.
            System.exit(0);
        }
        return false;
    }


    /**
     * 读取一个本地的bitmap
     *
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream after decoding. A missing or unreadable file raises
        // an IOException, which returns null. Data that cannot be decoded makes decodeStream
        // return null.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
