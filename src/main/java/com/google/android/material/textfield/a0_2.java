/*
 * Declares one boolean method taking five int arguments, with no implementation.
 */
package com.google.android.material.textfield;

/** Material text field's internal check over five int arguments. */
public interface a0_2 {
    boolean j(int a, int b, int c, int d, int e);
}
