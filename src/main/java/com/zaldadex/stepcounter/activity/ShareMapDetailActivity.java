package com.zaldadex.stepcounter.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The shared route map screen (its members come in with the area that shares routes); no ad is shown on returning to it. */
public class ShareMapDetailActivity extends AppCompatActivity {
}
