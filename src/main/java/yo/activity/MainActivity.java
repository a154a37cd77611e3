/*
 * The launcher activity, whose whole content is one button labelled through Localization; clicking
 * the button starts LandscapeOrganizerActivity.
 */
package yo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import base.core.i18n.Localization;

import yo.host.ui.landscape.LandscapeOrganizerActivity;

/**
 * The launcher screen. Its button opens the landscape organizer.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(Localization.get("Landscapes"));
        button.setOnClickListener(view -> startActivity(new Intent(this, LandscapeOrganizerActivity.class)));
        // The button is the content view's only child, which MainActivityTest relies on when it
        // takes child 0 of android.R.id.content.
        setContentView(button);
    }
}
