package com.calvofen.light.callscreen.callfalsh.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.light.callscreen.callfalsh.R;

/**
 * Parent class for the application activities, manages the common title bar UI and window setup.
 */
public abstract class Act_Base extends AppCompatActivity {

    /**
     * Gets the content view layout resource ID.
     */
    public abstract int getLayoutId();

    /**
     * Gets the desired title text for the common title bar.
     */
    public String getTitleText() {
        // Empty by default; subclasses override it to give the bar a title.
        return "";
    }

    public ImageView leftImage;
    public TextView titleText;
    public ImageView rightImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up.
        setContentView(getLayoutId());

        // Find common UI elements
        this.leftImage = (ImageView) findViewById(R.id.title_left_image);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.rightImage = (ImageView) findViewById(R.id.title_right_image);

        // Layouts without a title bar leave these views null, so each use is guarded.
        if (this.titleText != null) {
            this.titleText.setText(getTitleText());
        }

        if (this.leftImage != null) {
            this.leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity();
                }
            });
        }

        initViews();

        // Runs last, after the layout and title bar are ready, so overrides can look up views
        // safely.
        setupWindow();
    }

    /**
     * Builds the screen; called once the layout and title bar are set.
     */
    public void initViews() {
    }

    public void closeActivity() {
        finish();
    }

    public void setupWindow() {
        // Before API 21, a translucent status flag is the only option here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
            return;
        }
        Window window = getWindow();
        View decor = window.getDecorView();
        // Lets content draw behind a transparent status bar while keeping a stable layout.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
