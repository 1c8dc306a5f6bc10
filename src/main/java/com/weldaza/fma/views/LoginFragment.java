/*
 * Login screen that checks username and password locally and then drives AuthPresenter through
 * login, Facebook sign-in, legacy account conversion and password reset, answering each presenter
 * callback with dialogs or field errors. The presenter is created in onCreate with state restored
 * from the saved bundle, saves that state in onSaveInstanceState, follows the fragment's pause and
 * resume, and is destroyed in onDestroy. failedAttempts counts submitted logins since its last
 * reset, and once it reaches the limit a tap offers a password reset instead. A login that
 * finishes without an exception ends the host activity with RESULT_OK. The conversion path ends
 * with presenter.completeLogin once onAccountConverted reports success.
 */
package com.weldaza.fma.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldaza.fma.domain.view.AuthPresenter;
import com.weldaza.fma.errors.ValidationException;
import com.weldaza.fma.errors.InputException;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.ButtonStyler;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.fma.util.Navigation;
import org.apache.commons.lang3.StringUtils;
import com.weldaza.fma.views.fragments.FMAFragment;
import com.weldaza.fma.views.fragments.dialogs.UpdatePasswordDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.InputDialogFragment;
import com.weldaza.maddancehouse.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconButton;
import com.mindbodyonline.domain.EngageUser;
import com.mindbodyonline.domain.User;

import sdk.core.domain.app.SessionStore;
import sdk.core.domain.app.client.api.AuthManager;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends FMAFragment implements AuthPresenter.LoginView, AuthPresenter.PasswordResetView, InputDialogFragment.InputListener {

    private EditText usernameField;
    private EditText passwordField;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private Button loginButton;
    private Button forgotPasswordButton;
    private IconButton facebookButton;

    private AuthPresenter presenter;

    /**
     * A value of -1 means no submissions since the last reset. With the "< 2" check in
     * attemptLogin, three submissions go through (-1→0→1→2), and the fourth tap shows the reset
     * prompt instead.
     */
    private int failedAttempts = -1;

    private static boolean isBlank(String text) {
        return text == null ||
                "".equals(text.trim());
    }

    /**
     * A blank password sets the layout error and throws, so attemptLogin stops before counting the
     * attempt. The trim in isBlank rejects an all-space password, even though the password itself
     * is sent untrimmed.
     */
    private void validatePassword(String password) throws ValidationException {
        if (isBlank(password)) {
            passwordLayout.setError(getString(R.string.dialog_invalid_password_message));
            throw new ValidationException(getString(R.string.dialog_invalid_password_message));
        }
    }

    /**
     * A blank username sets the layout error and throws, so the password is not checked and no
     * attempt is counted.
     */
    private void validateUsername(String username) throws ValidationException {
        if (isBlank(username)) {
            usernameLayout.setError(getString(R.string.dialog_invalid_username_message));
            throw new ValidationException(getString(R.string.dialog_invalid_username_message));
        }
    }

    /**
     * Arguments are attached only for a non-empty email. Without them, onViewCreated sees a null
     * bundle and leaves the username field as laid out.
     */
    public static LoginFragment newInstance(@Nullable String prepopulatedEmail) {
        LoginFragment fragment = new LoginFragment();

        if (!StringUtils.isEmpty(prepopulatedEmail)) {
            Bundle args = new Bundle();
            args.putString("LoginFragment.ARG_PREPOPULATED_EMAIL", prepopulatedEmail);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Clears stored credentials and stores the session token returned by AuthManager. This is the
     * way forward when the user skips account conversion or is not found. The progress dialog
     * stays up until either callback runs.
     */
    private void fetchSessionToken() {
        dialogs().showProgress();
        AuthManager.getInstance().getSessionToken().enqueue(token -> {
            SessionStore.setCredentials(null);
            SessionStore.setToken(token);
            dialogs().dismissProgress();
        }, error -> {
            dialogs().dismissProgress();
            dialogs().showError(error);
        });
    }

    private void setupButtonListeners() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The host must be an FMAActivity for this navigation cast to succeed.
                if (v == forgotPasswordButton) {
                    ((FMAActivity) getActivity()).navigateTo(Navigation.forgotPasswordScreen());
                } else if (v == loginButton) {
                    attemptLogin();
                } else if (v == facebookButton) {
                    onFacebookClick();
                }
            }
        };

        facebookButton.setOnClickListener(listener);
        forgotPasswordButton.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void onAccountAlreadyExists(String email) {
        // The callback may arrive after the fragment is removed, so dialogs are shown only while
        // it is added. A null email gives the username alert, and any email gives the
        // account-exists dialog. Both cases deactivate the presenter.
        if (isAdded()) {
            dialogs().dismissProgress();
            if (email == null) {
                // Login error
                dialogs().showAlert(R.string.dialog_account_already_exists_username_title, R.string.dialog_account_already_exists_username_message);
            } else {
                DialogHelper.showAccountExistsDialog(getActivity(), null, true);
            }
            presenter.setActive(false);
        }
    }

    @Override
    public void onInvalidLogin() {
        // The invalid login is wrapped as a ValidationException and sent through onLoginFinished,
        // so it takes the same error path as any failed login.
        String errorMsg = getString(R.string.dialog_invalid_login_message);
        Exception error = new ValidationException(errorMsg);
        onLoginFinished(null, error);
    }

    @Override
    public void onPasswordResetSent() {
        dialogs().dismissProgress();

        String message = getString(R.string.forgot_password_success);
        dialogs().showMessage(message, null);
        // A reset mail gives the user a fresh set of login attempts.
        failedAttempts = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        com.weldaza.fma.accounts.CredentialsManager manager = appComponent().getCredentialsManager();
        // This fragment serves as both the login view and the password-reset view.
        presenter = new AuthPresenter(manager, this, this);

        presenter.setActive(true);

        presenter.restoreState(bundle);
        // The counter is not saved in the bundle, so a recreated fragment starts counting again
        // from -1.
        failedAttempts = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        loginButton = (Button) view.findViewById(R.id.login);
        forgotPasswordButton = (Button) view.findViewById(R.id.forgot_password);

        usernameField = (TextInputEditText) view.findViewById(R.id.username);
        passwordField = (TextInputEditText) view.findViewById(R.id.password);
        usernameLayout = (TextInputLayout) view.findViewById(R.id.emailInputLayout);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.passwordInputLayout);
        facebookButton = (IconButton) view.findViewById(R.id.fb_login);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        // Any progress dialog is dismissed on pause. Later callbacks open their own dialogs.
        dialogs().dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        presenter.setHost(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state here and reads it back in onCreate through restoreState.
        presenter.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one written in newInstance.
            String prepopulatedEmail = bundle.getString("LoginFragment.ARG_PREPOPULATED_EMAIL");
            usernameField.setText(prepopulatedEmail);
        }

        final com.weldaza.fma.accounts.CredentialsManager credentialsManager = appComponent().getCredentialsManager();
        // Settings are null when no gym is loaded. Both flags then default to false, so the
        // Facebook and forgot-password buttons stay visible.
        final GymSettings settings = credentialsManager.getGym() != null ? credentialsManager.getGym().getSettings() : null;
        // default to false in cases where settings are unavailable
        final boolean hideFacebookLogin = settings != null ? settings.getHideFacebookLogin() : false;
        final boolean disableForgotPassword = settings != null ? settings.getDisableForgotPassword() : false;

        ButtonStyler.applyColor(loginButton, ContextCompat.getColor(getContext(), R.color.successAction));
        ButtonStyler.applyColor(facebookButton, ContextCompat.getColor(getContext(), R.color.facebook));
        ButtonStyler.applyColor(forgotPasswordButton, ContextCompat.getColor(getContext(), R.color.neutralAction));

        forgotPasswordButton.setVisibility(disableForgotPassword ? View.GONE : View.VISIBLE);

        // Prefixes the existing label with an Iconify placeholder for the Facebook glyph and two
        // spaces.
        facebookButton.setText(String.format("{%s}  %s", FontAwesomeIcons.fa_facebook.key(), facebookButton.getText()));
        facebookButton.setVisibility(hideFacebookLogin ? View.GONE : View.VISIBLE);

        setupButtonListeners();

        //configure input icons
        IconDrawable envelopeIcon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_envelope_o).colorRes(R.color.menuPrimaryText).sizeDp(18);
        usernameField.setCompoundDrawablesWithIntrinsicBounds(envelopeIcon, null, null, null);

        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the username resets the counter, so a different account starts with
                // a full set of attempts.
                failedAttempts = -1;
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        IconDrawable lockIcon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_lock).colorRes(R.color.menuPrimaryText).sizeDp(18);
        passwordField.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // handled is never set to true, so the listener returns false after the Done
                // action and the editor's default handling still runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                }
                return handled;
            }
        });
    }

    protected void onFacebookClick() {
        presenter.loginWithFacebook();
    }

    protected void attemptLogin() {
        // The username is trimmed before sending, while the password is sent exactly as typed.
        String userName = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();

        if (failedAttempts < 2) {

            try {
                // Each layout error is cleared only after its own check passes, so a stale
                // password error stays visible while the username is blank.
                validateUsername(userName);
                usernameLayout.setError(null);
                validatePassword(password);
                passwordLayout.setError(null);

                // The counter goes up before the result is known, so it counts submissions rather
                // than confirmed failures.
                failedAttempts++;
                presenter.login(userName, password);
            } catch (ValidationException e) {
                // the input layouts already show the validation error
            }

        } else {
            SparseArray<CharSequence> buttonLabels = DialogHelper.buttonLabels(
                    getString(android.R.string.no),
                    getString(android.R.string.yes),
                    null
            );

            // Whichever button is pressed, the counter goes back to -1. Only the positive button
            // requests a reset, passing false where the forgot-password screen passes true.
            dialogs().showOptions(getString(R.string.dialog_account_create_new_password_title), getString(R.string.dialog_account_create_new_password_message, userName), buttonLabels, (dialog, which) -> {
                failedAttempts = -1;
                dialog.dismiss();

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialogs().showProgress();
                    presenter.requestPasswordReset(userName, false);
                }

            });
        }
    }

    @Override
    public void onError(Exception exception) {
        dialogs().dismissProgress();
        if (exception instanceof ValidationException) {
            dialogs().showError(exception);
        } else {
            dialogs().showGenericError();
        }
    }

    @Override
    public void onAccountUpgradeRequired(final String username, final String password, final EngageUser user) {
        // Dialogs are shown only while the fragment is attached and added.
        if (!isDetached() && isAdded()) {
            dialogs().dismissProgress();
            DialogHelper.showAccountUpgradeDialog(getActivity(), (dialog, which) -> {
                dialog.dismiss();

                // BUTTON1 has the same value as BUTTON_POSITIVE. Any other answer opens a second
                // "are you sure" prompt, and the positive answer converts the account at once.
                if (which != DialogInterface.BUTTON1) {
                    SparseArray<CharSequence> buttonLabels = DialogHelper.buttonLabels(
                            getString(R.string.account_upgrade_decline_title),
                            getString(R.string.account_upgrade_accept_title),
                            null
                    );

                    dialogs().showConfirmation(getString(R.string.dialog_are_you_sure_title), getString(R.string.account_upgrade_prompt_second_time), buttonLabels, (dialog1, which1) -> {
                        dialog1.dismiss();

                        // In the second prompt, a positive answer still converts the account. Any
                        // other answer logs the cancellation and carries on with a plain session
                        // token.
                        if (which1 != DialogInterface.BUTTON1) {
                            Map<String, Object> params = new HashMap<>();

                            params.put("Action", "User " + username + " canceled conversion to MB Login");
                            Analytics.getInstance().logAttributes("ConversionCanceled", params);
                            fetchSessionToken();

                            Analytics.getInstance().logEvent("(Login) | Conversion skipped");
                        } else {
                            dialogs().showProgress();
                            presenter.convertAccount(username, password, user);
                            presenter.setActive(false);
                        }
                    });

                } else {
                    dialogs().showProgress();
                    presenter.setActive(false);
                    presenter.convertAccount(username, password, user);
                }
            });
        }
    }

    @Override
    public void onLoginFinished(Client client, Exception exception) {
        dialogs().dismissProgress();

        // Success only takes effect while an activity is attached; a null exception with no
        // activity does nothing. Input errors appear on the password field, and all other errors
        // appear in a dialog.
        if (exception == null && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (exception != null) {
            if (exception instanceof InputException) {
                passwordLayout.setError(exception.getMessage());
            } else {
                dialogs().showError(exception);
            }
        }
    }

    @Override
    public void onConversionStarted() {
        dialogs().showProgress();
    }

    @Override
    public void onConversionSucceeded(User user, String oldpw) {
        if (isAdded()) {
            // Once the user acknowledges the message, the presenter logs in again with the newly
            // created username and the old password.
            dialogs().showTitledMessage(getString(R.string.conversion_success_title), getString(R.string.conversion_username_created_email, user.getUsername()), (dialog, which) -> presenter.login(user.getUsername(), oldpw));
        }
    }

    @Override
    public void onUserNotFound(String username, String password) {
        dialogs().dismissProgress();

        if (isAdded()) {
            SparseArray<CharSequence> buttonLabels = DialogHelper.buttonLabels(
                    getString(R.string.button_continue),
                    null,
                    null
            );

            // Continue is the only button offered, and it carries on with a plain session token.
            dialogs().showOptions(getString(R.string.username_email_address_donotexist_title), getString(R.string.username_email_address_donotexist), buttonLabels, (dialog, which) -> fetchSessionToken());
        }
    }

    @Override
    public void onAccountConverted(User user, Exception exception) {
        // On failure the progress dialog is dismissed and the error is shown. On success the
        // progress dialog stays up while the presenter completes the login.
        if (exception != null) {
            dialogs().dismissProgress();

            if (exception instanceof InputException) {
                passwordLayout.setError(exception.getMessage());
            } else {
                dialogs().showError(exception);
            }
        } else {
            presenter.completeLogin();
        }
    }

    @Override
    public void onLoginStarted() {
        dialogs().showProgress();
    }

    @Override
    public void onFacebookSignUpRequired(String email) {
        dialogs().dismissProgress();
        // The dialog's result comes back through onInputDialogResult and is matched by this tag.
        DialogHelper.showInputDialog(getFragmentManager(), getTag(), "DIALOG_TAG_FACEBOOK_SIGN_UP", email);
    }

    @Override
    public void onFacebookAccountCreationFailed(Exception exception) {
        dialogs().dismissProgress();
        dialogs().showTitledError(getString(R.string.account_create_from_facebook_title), exception);
    }

    @Override
    public void onPasswordUpdateRequired(String username, String oldpw, EngageUser user) {
        dialogs().dismissProgress();
        if (!isAdded()) {
            return;
        }

        UpdatePasswordDialogFragment fragment = new UpdatePasswordDialogFragment();
        fragment.setOnButtonClickListener((dialog, which) -> {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The new password from the dialog replaces the user's password and is also
                    // passed to the conversion. Negative and any other result only close the
                    // dialog.
                    String password = ((UpdatePasswordDialogFragment) dialog).getPassword().toString();
                    dialogs().showProgress();
                    user.setPassword(password);

                    presenter.convertAccount(username, password, user);

                    dialog.dismiss();

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }

        });

        fragment.show(getFragmentManager(), "UpdatePasswordFragmentDialog");
    }

    @Override
    public void onInputDialogResult(InputDialogFragment dialog, String tag, int which) {
        if ("DIALOG_TAG_FACEBOOK_SIGN_UP".equals(tag)) {

            // Only a submitted input starts Facebook sign-up. Any other result leaves the screen as it
            // is.
            if (which == InputDialogFragment.SUBMITTED) {
                dialogs().showProgress();

                String email = dialog.getInputText();

                presenter.signUpWithFacebook(email);
            }
        }
    }
}
