/*
 * Shows a dialog-style screen with the message of the voiceUrlBean passed under the "voiceBean"
 * extra and plays the clip at its voice URL. The left and cancel buttons only close it, while the
 * right button opens MyWalletActivity first. The player is released on playback completion or in
 * onDestroy, whichever comes first.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.voiceUrlBean;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;
import com.lordenia.zy.simonhome.utils.VoicePlayer;

public class CallTimeDeficiencyActivity extends Activity {

    private VoicePlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // The caller must supply this extra; getMessage and getData are called on it directly.
        voiceUrlBean  message = (voiceUrlBean)getIntent().getSerializableExtra("voiceBean");
        ((TextView)findViewById(R.id.tvMessage)).setText(message.getMessage());
        findViewById(R.id.btnLeft).setOnClickListener(v->{
            finish();
        });
        findViewById(R.id.btnCancle).setOnClickListener(v->{
            finish();
        });
        findViewById(R.id.btnRight).setOnClickListener(v->{
             startActivity(new Intent(this, MyWalletActivity.class));
            finish();

        });
        String url = message.getData().getVoice_url();
        player = new VoicePlayer();
        player.prepare(url);
        player.play();
        player.setCompleteListener(v -> releasePlayer());

    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The null check and reset let completion and onDestroy both call this while destroying the
     * player only once.
     */
    private void releasePlayer() {
        if (player != null) {
            player.destory();
            player = null;
        }
    }


}
