/*
 * Hosts the profile-update form and records whether the user backed out of it or completed it,
 * logging both flags to analytics when destroyed. onCreate clears the flags. A back press sets
 * dismissed, and finishActivity with request code 45232 sets completed and finishes with
 * RESULT_OK, while other codes get the default handling. The form fragment is added only on a
 * fresh start, because after recreation the fragment manager restores it.
 */
package com.weldaza.fma.views;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.views.fragments.ProfileUpdateMyInfoFragment;
import com.weldaza.maddancehouse.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import sdk.core.domain.app.client.api.ThemeHelper;

import java.util.Locale;

public class UpdateProfileActivity extends FMAActionBarActivity {

    private boolean dismissed;
    private boolean completed;

    @Override
    public void finishActivity(int requestCode) {
        // Only this request code counts as completion. Every other code goes to the default
        // finishActivity.
        if (requestCode == 45232) {
            completed = true;

            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.finishActivity(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        dismissed = true;

        // The theme is applied before the default back handling closes the activity.
        ThemeHelper.getInstance().apply(this);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_profile);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        this.dismissed = false;
        this.completed = false;

        // In right-to-left locales the right chevron is used, so the indicator points backward in
        // the reading direction.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.update_profile_screen_title);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            FontAwesomeIcons upIcon = isRtl ? FontAwesomeIcons.fa_chevron_right : FontAwesomeIcons.fa_chevron_left;
            actionBar.setHomeAsUpIndicator(new IconDrawable(this, upIcon).colorRes(R.color.navigationBarItems).actionBarSize());
        }

        // On recreation the fragment manager restores the fragment itself, and adding another here
        // would create a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.fragment_content, ProfileUpdateMyInfoFragment.newInstance(true));
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destruction, including recreation, after which onCreate clears both flags
        // again.
        Analytics.getInstance().logEvent("(Login) | Required fields and liability waiver presented", "Dismissed", dismissed, "Completed", completed);
    }
}
