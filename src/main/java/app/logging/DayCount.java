/*
 * Immutable pair of a day label and its entry count. Equality and hashing use both fields, so two
 * rows for the same day with different counts stay distinct.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

public final class DayCount {
  public final String day;
  public final int n;

  public DayCount(String day, int n) {
    Intrinsics.checkNotNullParameter(day, "day");
    this.day = day;
    this.n = n;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DayCount)) {
      return false;
    }
    DayCount dayCount = (DayCount) obj;
    return Intrinsics.areEqual(day, dayCount.day) && n == dayCount.n;
  }

  @Override
  public final int hashCode() {
    // Hash is day hash × 31 + n. For example, a day hashing to 10 with n = 3 gives 313.
    return (day.hashCode() * 31) + n;
  }

  @Override
  public final String toString() {
    return "DayCount(day=" + day + ", n=" + n + ')';
  }
}
