package com.alredex.android.models;

/**
 * A country of the list on the registration and change-name screens; only its type is used.
 */
public class CountryModel {
}
