package com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities

import android.support.v7.app.AppCompatActivity

class ConvertActivity : AppCompatActivity()
