/*
 * An empty class with no fields or methods.
 */
package com.welbebex.android.distribution.edit.data;

public class EditPlaceholder {
}
