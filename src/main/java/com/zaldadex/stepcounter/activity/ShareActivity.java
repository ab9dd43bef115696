package com.zaldadex.stepcounter.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The step-sharing screen (its members come in with the area that shares steps). */
public class ShareActivity extends AppCompatActivity {
}
