/*
 * Static helpers that open a given screen from any Context. showModule makes the given Dommuss
 * current, stores the module id under the "showModule" preference key, and restarts HomeActivity
 * as the only activity in a fresh task. showInvitationCode opens CheckCodeActivity and passes the
 * code in the "invitationCode" extra.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlario.android.dommuss.model.Dommuss;

public class NavigationFlow {

    public static void showModule(Context context, String identifier_dommuss, String identifier_module) {
        Dommuss.setCurrentDommuss(context, identifier_dommuss);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("showModule", identifier_module);
        editor.apply();

        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void showInvitationCode(Context context, String code) {
        Intent intent = new Intent(context, CheckCodeActivity.class);
        intent.putExtra("invitationCode", code);
        context.startActivity(intent);
    }

}
