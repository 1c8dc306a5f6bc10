/*
 * Keeps the signed-in user's credentials and client, the stored gyms and the selected gym id in
 * one private preferences file, with object values held as Gson JSON strings. getGym picks the
 * selected gym out of the stored list, and the location id, site id, info, settings and locale
 * getters all go through it, so they change together after setGyms or setSelectedGymId. Writes use
 * apply, so they reach disk in the background, while later reads through the same preferences
 * already see the new values.
 */
package com.weldaza.fma.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.Contact;
import com.weldaza.fma.model.Credentials;
import com.weldaza.fma.model.Gym;
import com.weldaza.fma.model.GymInfo;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.LocationMBOSettings;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user's credentials and the owner's studio locations, with the one selected, kept in
 * the app's "FMAPref" preferences.
 */
public class CredentialsManager {
    private static final String PREFERENCES = "FMAPref";
    private static final String KEY_GYM_ID = "gymId";
    private static final String KEY_GYMS = "gyms";
    private static final String KEY_CREDENTIALS = "credentials";
    private static final String KEY_CLIENT = "client";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private CredentialsManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** A view of the app's stored credentials; every instance reads the same preferences. */
    public static CredentialsManager getInstance(Context context) {
        // The application context means a kept manager does not hold on to whichever activity or
        // service passed its context in.
        return new CredentialsManager(context.getApplicationContext());
    }

    public List<Gym> getGyms() {
        // With no stored list the string is null, and Gson returns null for a null JSON string, so
        // this case falls through to the empty list below.
        List<Gym> gyms = gson.fromJson(preferences.getString(KEY_GYMS, null), new TypeToken<List<Gym>>() { }.getType());
        // The empty list is immutable, and a missing key reads the same as a stored empty list.
        return gyms != null ? gyms : Collections.<Gym>emptyList();
    }

    public void setGyms(List<Gym> gyms) {
        preferences.edit().putString(KEY_GYMS, gson.toJson(gyms)).apply();
    }

    public String getSelectedGymId() {
        return preferences.getString(KEY_GYM_ID, null);
    }

    public void setSelectedGymId(String gymId) {
        preferences.edit().putString(KEY_GYM_ID, gymId).apply();
    }

    /** The selected gym, or the first one while none is selected. */
    public Gym getGym() {
        List<Gym> gyms = getGyms();
        for (Gym gym : gyms) {
            // The selected id is read again from preferences for each gym, and a null selection
            // matches no gym here.
            if (gym.getId().equals(getSelectedGymId())) return gym;
        }
        // No match gives the first gym, for example a selected id "7" that no stored gym has; with
        // no gyms stored the result is null.
        return gyms.isEmpty() ? null : gyms.get(0);
    }

    public Long getSelectedLocationId() {
        Gym gym = getGym();
        // Widens the int location id to a boxed Long, and gives null when no gym is stored.
        return gym != null ? (long) gym.getLocationID() : null;
    }

    public GymInfo getGymInfo() {
        Gym gym = getGym();
        return gym != null ? new GymInfo(gym.getStudioID(), new Contact(gym.getStudio())) : null;
    }

    public int getSiteId() {
        Gym gym = getGym();
        // Returns 0 when no gym is stored.
        return gym != null ? gym.getStudioID() : 0;
    }

    public GymSettings getGymSettings() {
        Gym gym = getGym();
        // No gym, or a gym without settings, yields a new default GymSettings, so this never
        // returns null.
        return gym != null && gym.getSettings() != null ? gym.getSettings() : new GymSettings();
    }

    public LocationMBOSettings getLocationMboSettings() {
        Gym gym = getGym();
        // The language is always English and only the country comes from the gym, so a gym country
        // "GB" gives en_GB; with no gym the locale is en_US.
        return new LocationMBOSettings(gym != null ? new Locale("en", gym.getCountry()) : Locale.US, false);
    }

    public LocationMBOSettings getMboSettings() {
        return getLocationMboSettings();
    }

    public Credentials getCredentials() {
        return gson.fromJson(preferences.getString(KEY_CREDENTIALS, null), Credentials.class);
    }

    public Client getClient() {
        return gson.fromJson(preferences.getString(KEY_CLIENT, null), Client.class);
    }

    /** Keeps the signed-in user, or forgets them when both are null. */
    public void setUser(Credentials credentials, Client client) {
        // Both keys go in one edit. A null argument stores null, which SharedPreferences treats as
        // removing that key, so one value can be cleared while the other is kept.
        preferences.edit().putString(KEY_CREDENTIALS, credentials != null ? gson.toJson(credentials) : null)
                .putString(KEY_CLIENT, client != null ? gson.toJson(client) : null).apply();
    }
}
