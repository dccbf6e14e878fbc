package com.google.android.material.button;

/** Marker of Material's merged adapters. */
public interface b_2 {
}
