/*
 * A create-account form spinner that lists gender options and stores the selected one in
 * info.value. setUpGenders rebuilds the shared items list and gives each row a localized label
 * from GenderOptionConstants when one exists, otherwise the option's own value. With no options it
 * shows a single placeholder row and disables the spinner. The listener installed in doSetupWidget
 * maps the selection to the value written into info.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.constants.GenderOptionConstants
import com.weldaza.fma.views.fragments.adapters.CreateAccountSpinnerAdapter
import com.weldaza.maddancehouse.R

class CreateAccountFieldGenderSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CreateAccountFieldSpinner(context, attrs, defStyleAttr) {

    override fun doSetupWidget() {
        (widget as Spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The cast happens before the position check, but item is only read for positions
                // after the first.
                val item = parent?.getItemAtPosition(position) as FieldSpinnerItem
                // The first row stores "none" instead of its own value, e.g. options [A, B] with
                // row 0 chosen gives "none".
                if (position == 0) {
                    onWidgetValueChanged("none")
                } else {
                    onWidgetValueChanged(item.value)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                onWidgetValueChanged(null)
            }
        }
    }

    override fun onWidgetValueChanged(value: String?) {
        info.value = value
    }

    fun setUpGenders(genders: List<GenderOptionEntity>) {
        // Clearing first means repeated calls replace the rows instead of appending. The adapter
        // wraps this same list, so rows added later show through it.
        items.clear()

        val adapter = CreateAccountSpinnerAdapter(
            getContext(), R.layout.create_account_spinner_selected_row,
            items
        )

        if (!genders.isEmpty()) {

            val newItems = ArrayList<FieldSpinnerItem>()
            for (gender in genders) {
                val item = FieldSpinnerItem()
                // A key that is not a number falls back to code 0; e.g. key "2" gives 2, while key
                // "x" gives 0.
                val option = GenderOptionConstants.fromCode(gender.key.toIntOrNull() ?: 0, gender.value)
                if (option.resource != null) {
                    item.label = context.getString(option.resource)
                } else if (option.value != null) {
                    item.label = option.value
                }
                // The stored value is always the entity's value, even when the label comes from a
                // string resource.
                item.value = gender.value
                newItems.add(item)
            }

            items.addAll(newItems)

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            adapter.notifyDataSetChanged()
        } else {
            // A single placeholder row with an empty value, shown when there are no options.
            val item = FieldSpinnerItem()
            item.label = context.getString(R.string.create_account_label_gender)
            item.value = ""
            items.add(item)
            (widget as Spinner).setSelection(0)
        }
        (widget as Spinner).isEnabled = !genders.isEmpty()
        (widget as Spinner).adapter = adapter
    }
}
