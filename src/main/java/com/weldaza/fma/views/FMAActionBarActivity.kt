package com.weldaza.fma.views

import androidx.appcompat.app.AppCompatActivity

/** A screen with an app bar in the app's theme (FitnessBmaTheme). */
open class FMAActionBarActivity : AppCompatActivity()
