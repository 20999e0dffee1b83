package com.bravalio.fwtj.android.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens (AppCompat, so the app's AppCompat theme and dialogs apply).
 */
public class BaseActivity extends AppCompatActivity {
}
