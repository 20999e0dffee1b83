package xyz.calretra.amps.debuggertool.view.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the debugger screens: shows the screen's layout and keeps the activity as mAct for the
 * screen's code.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mAct;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = this;
        setContentView(getLayoutId());
    }
}
