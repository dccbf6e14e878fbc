/*
 * Checks a schedule's start and end dates against the device's local date, with both ends
 * inclusive, so a schedule that ends today is still active. A non-empty date not in ISO format
 * makes LocalDate.parse throw.
 */
package app.scheduling;

/** A schedule's date window. */
public final class ScheduleDates {
    private ScheduleDates() {
    }

    /**
     * Whether today lies in the schedule's date window: not before its start date and not after its
     * end date (ISO dates; an empty one leaves that side open).
     */
    public static boolean isActiveToday(dto.Schedule schedule) {
        java.time.LocalDate today = java.time.LocalDate.now();
        if (!schedule.getStartDate().isEmpty() && today.isBefore(java.time.LocalDate.parse(schedule.getStartDate()))) {
            return false;
        }
        return schedule.getEndDate().isEmpty() || !today.isAfter(java.time.LocalDate.parse(schedule.getEndDate()));
    }
}
