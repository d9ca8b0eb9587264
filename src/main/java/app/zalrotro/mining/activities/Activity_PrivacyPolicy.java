/*
 * Shows the activity_privacy_policy layout and registers itself as the click listener only on
 * img_back.
 */
package app.zalrotro.mining.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.zalrotro.mining.R;

/**
 * Shows the privacy policy text; the back image closes the screen.
 */
public class Activity_PrivacyPolicy extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // img_back is the only view wired to this listener, so no id check is needed; going back
        // finishes the screen.
        onBackPressed();
    }
}
