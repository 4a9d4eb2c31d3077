package com.drarerix.app.ui.setting;

/**
 * Assigns fixed integer codes to profile types: Gender 1, Home 2.
 */
public enum ProfileType {
    Gender(1),

    Home(2);

    int value;

    private ProfileType(int value) {
        this.value = value;
    }
}
