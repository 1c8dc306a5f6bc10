package com.weldaza.fma.views

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the store (the billing stand-in): the "start" developer fills it in.
class POSCategoriesActivity : AppCompatActivity()
