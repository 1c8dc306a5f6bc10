/*
 * The form is built in onViewCreated, which binds the lateinit views first, so every later
 * callback relies on them. The gender spinner is fed from a flow collected in the view lifecycle
 * scope, and the user service fills the text fields through its success callback. save() checks
 * the two required fields and posts a map of field names to trimmed values. On success it awaits
 * one refreshed user-information emission before dismissing progress; a failed refresh is
 * swallowed by runCatching, so the activity is still told.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.data.services.http.services.UserService
import com.weldaza.fma.core.domain.params.GetGenderOptionsParam
import com.weldaza.fma.feature.profile.domain.param.GetUserInformationParam
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetUserInformation
import com.weldaza.fma.views.widgets.CreateAccountFieldGenderSpinner
import com.weldaza.maddancehouse.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The signed-in user's info: first and last name (required), gender (the options of the selected location) and,
 * unless only the required fields are asked for, the phone. Saving refreshes the stored user, then tells the
 * activity with finishActivity(45232).
 */
class ProfileUpdateMyInfoFragment : FMAFragment() {
    private val users = UserService()
    private val getGenderOptions: GetGenderOptions by inject()
    private val getUserInformation: GetUserInformation by inject()
    /**
     * Read from the arguments on every access. It is false when no arguments were set, so a
     * fragment built without newInstance shows the phone and sends it.
     */
    private val requiredOnly get() = arguments?.getBoolean(ARG_REQUIRED_ONLY) ?: false
    private lateinit var firstName: TextInputLayout
    private lateinit var lastName: TextInputLayout
    private lateinit var phone: TextInputLayout
    private lateinit var gender: CreateAccountFieldGenderSpinner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_update_my_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstName = view.findViewById(R.id.firstNameLayout)
        lastName = view.findViewById(R.id.lastNameLayout)
        phone = view.findViewById(R.id.phoneLayout)
        gender = view.findViewById(R.id.gender)
        phone.isVisible = !requiredOnly
        // setUpGenders is called again for each emission of the options flow, and the collection
        // ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { getGenderOptions(GetGenderOptionsParam()).collect { gender.setUpGenders(it) } }
        // The first lambda receives the loaded user and the second the error, which is shown in a
        // dialog.
        users.getUser({ user ->
            firstName.text = user.firstname
            lastName.text = user.lastname
            phone.text = user.mobilePhone
        }, { dialogs().showError(it) })
        view.findViewById<View>(R.id.save).setOnClickListener { save() }
    }

    /**
     * The getter trims, so a field holding only spaces counts as empty in save(). The setter
     * throws if the layout has no EditText.
     */
    private var TextInputLayout.text: String?
        get() = editText?.text?.toString()?.trim()
        set(value) = editText!!.setText(value)

    /** Blank required fields are marked and nothing is sent. */
    private fun save() {
        // Example: a first name of "  " and a last name of "Lee" give blank = [firstName], so only
        // the first name is marked and the method returns.
        val blank = listOf(firstName, lastName).filter { it.text.isNullOrEmpty() }
        // Fields that are now filled get their error cleared, so a mark from an earlier attempt
        // does not linger.
        listOf(firstName, lastName).forEach { it.error = if (it in blank) getString(R.string.field_required) else null }
        if (blank.isNotEmpty()) return
        // The gender is the value kept in the spinner's info item.
        val fields = mutableMapOf<String, Any?>("firstname" to firstName.text, "lastname" to lastName.text, "gender" to gender.info.value)
        // In required-only mode the phone key is left out of the map rather than sent as null.
        if (!requiredOnly) fields["mobilePhone"] = phone.text
        dialogs().showProgress()
        users.updateUser(fields, {
            viewLifecycleOwner.lifecycleScope.launch {
                // first() takes a single emission of the refreshed information. Any error is
                // dropped, so progress is dismissed and the activity notified either way.
                runCatching { getUserInformation(GetUserInformationParam(refresh = true)).first() }
                dialogs().dismissProgress()
                activity?.finishActivity(45232)
            }
        }, {
            // Progress is dismissed before the error dialog is shown, so the two never stack.
            dialogs().dismissProgress()
            dialogs().showError(it)
        })
    }

    companion object {
        private const val ARG_REQUIRED_ONLY = "requiredOnly"

        @JvmStatic
        fun newInstance(requiredOnly: Boolean) = ProfileUpdateMyInfoFragment().apply { arguments = bundleOf(ARG_REQUIRED_ONLY to requiredOnly) }
    }
}
