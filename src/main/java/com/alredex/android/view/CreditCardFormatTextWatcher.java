package com.alredex.android.view;

/**
 * Formats a typed contact number; only its type is used, by BarcodeFragment's field.
 */
public class CreditCardFormatTextWatcher {
}
