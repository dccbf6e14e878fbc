// Stand-in for the Android TV ads framework's retry event bus
// (com.google.android.gms.internal.atv_ads_framework.m1); only the type is used.
package com.google.android.gms.internal.atv_ads_framework;

public final class m1 {
}
