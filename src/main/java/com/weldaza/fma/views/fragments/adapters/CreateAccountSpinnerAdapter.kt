package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.weldaza.fma.views.widgets.CreateAccountFieldSpinner.FieldSpinnerItem

/** Shows a field's choices by their labels. */
class CreateAccountSpinnerAdapter(context: Context, @LayoutRes resource: Int, items: MutableList<FieldSpinnerItem>) :
    ArrayAdapter<FieldSpinnerItem>(context, resource, items)
