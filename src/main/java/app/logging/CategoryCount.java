/*
 * Immutable pair of a log category and its entry count. Two instances are equal only when both the
 * category text and n match, so equal pairs collapse in sets and map keys.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryCount {
  public final String category;
  public final int n;

  public CategoryCount(String category, int n) {
    Intrinsics.checkNotNullParameter(category, "category");
    this.category = category;
    this.n = n;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CategoryCount)) {
      return false;
    }
    CategoryCount categoryCount = (CategoryCount) obj;
    return Intrinsics.areEqual(category, categoryCount.category) && n == categoryCount.n;
  }

  @Override
  public final int hashCode() {
    // Mixes both fields as category hash × 31 + n. For example, a category hashing to 2 with n = 5
    // gives 67.
    return (category.hashCode() * 31) + n;
  }

  @Override
  public final String toString() {
    return "CategoryCount(category=" + category + ", n=" + n + ')';
  }
}
