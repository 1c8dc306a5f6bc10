/*
 * Collects an email address and asks the auth presenter to send a password reset, reporting
 * progress and outcome through dialogs. The view is inflated in onCreateView and styled and wired
 * in onViewCreated, while the presenter is only created on the first onResume and reused after
 * that. Blank input is rejected locally with a validation error. Otherwise a progress dialog stays
 * up until the presenter calls back through onPasswordResetSent or onError. Acknowledging the
 * success message makes the hosting FMAActivity navigate back.
 */
package com.weldaza.fma.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.weldaza.fma.accounts.CredentialsManager;
import com.weldaza.fma.domain.view.AuthPresenter;
import com.weldaza.fma.errors.ValidationException;
import com.weldaza.fma.util.ButtonStyler;
import com.weldaza.fma.util.ColorUtils2;
import com.weldaza.fma.views.fragments.FMAFragment;
import com.weldaza.maddancehouse.R;
import com.google.android.material.textfield.TextInputEditText;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

public class ForgotPasswordFragment extends FMAFragment implements AuthPresenter.PasswordResetView {

    private EditText emailField;
    private Button nextButton;

    private AuthPresenter presenter;

    /**
     * Null, empty and whitespace-only text all count as blank, e.g. "   " trims to "" and is
     * rejected.
     */
    private static boolean isBlank(String text) {
        return text == null ||
               "".equals(text.trim());
    }

    private static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    private void setupClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is attached only to nextButton, but the identity check keeps other
                // views from submitting if it is ever shared.
                if (v == nextButton) {
                    submitEmail();
                }
            }
        };

        nextButton.setOnClickListener(listener);
    }

    @Override
    public void onPasswordResetSent() {
        dialogs().dismissProgress();
        String message = getString(R.string.forgot_password_success);
        // The host activity must be an FMAActivity, or this cast fails when the user dismisses the
        // message.
        dialogs().showMessage(message, (dialog, which) -> ((FMAActivity) getActivity()).navigateBack());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        nextButton = (Button) view.findViewById(R.id.next);

        emailField = (TextInputEditText) view.findViewById(R.id.user_email);
        IconDrawable icon = new IconDrawable(getContext(), FontAwesomeIcons.fa_envelope_o).colorRes(R.color.menuPrimaryText).sizeDp(24);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(emailField, icon, null, null, null);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter always exists here because onResume, which creates it, runs before any
        // onPause. The progress dialog is dismissed so it does not stay on screen while the
        // fragment is paused.
        presenter.pause();
        dialogs().dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter survives pause and resume. It is created only once, passing this fragment
        // as the password-reset view and null as the third argument.
        if (presenter != null) {
            presenter.resume();
        } else {
            presenter = new AuthPresenter(CredentialsManager.getInstance(getContext()), this, null);
        }

        // The host is set again on every resume, including the first one right after construction.
        presenter.setHost(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButtonStyler.applyColor(nextButton, ContextCompat.getColor(getContext(), R.color.successAction));
        // The hint uses the field's default text color at 70% alpha.
        emailField.setHintTextColor(ColorUtils2.adjustAlpha(emailField.getTextColors().getDefaultColor(), 0.7f));

        setupClickListener();
    }

    protected void submitEmail() {
        String email = emailField.getText().toString();

        //validate
        if (isNotBlank(email)) {

            dialogs().showProgress();
            // The progress dialog opened here is closed by onPasswordResetSent or onError. The
            // second argument is true here, while the login screen's reset prompt passes false.
            presenter.requestPasswordReset(email, true);

        } else {
            ValidationException exception = new ValidationException(getString(R.string.forgot_password_invalid_email));
            dialogs().showError(exception); //invalid email
        }
    }

    @Override
    public void onError(Exception exception) {
        dialogs().dismissProgress();

        // Only validation errors show their own message. Every other failure gets the generic
        // error dialog.
        if (exception instanceof ValidationException) {
            dialogs().showError(exception);
        } else {
            dialogs().showGenericError();
        }
    }
}
