/*
 * Shows a single check box bound to the static AppConfig.backToHomeOnFinish flag. The box starts
 * from the flag's current value and writes each change straight back to it. This screen itself
 * stores nothing, so the flag keeps only its in-memory value.
 */
package com.ss.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.base.common.util.AppConfig;

/**
 * The one setting: whether finishing a feature brings the pager back to the home page.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox backToHome = new CheckBox(this);
        backToHome.setText("Back to the home page after saving");
        backToHome.setChecked(AppConfig.backToHomeOnFinish);
        backToHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.backToHomeOnFinish = isChecked;
            }
        });
        setContentView(backToHome);
    }
}
