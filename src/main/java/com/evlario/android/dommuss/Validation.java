/*
 * Static checks for e-mail format and password strength.
 */
package com.evlario.android.dommuss;

import android.util.Patterns;

public class Validation {
    public static boolean emailIsValid (String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean passwordIsValid (String password) {
        boolean eightCharacters = password.length() >= 8;
        // True only when lowercasing changes the string, so it must hold a letter with a lowercase
        // form; "abc12345" equals its lowercase and fails.
        boolean uppercase = !password.equals(password.toLowerCase());
        boolean lowercase = !password.equals(password.toUpperCase());
        boolean digit = password.matches(".*\\d.*");

        return (eightCharacters && uppercase && lowercase && digit);
    }
}
