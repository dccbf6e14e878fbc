/*
 * Plain holder of seven public, mutable long fields with no methods and no checks.
 */
package app.dispatch;

public final class LongHolder {
    public long first;
    public long second;
    public long third;
    public long fourth;
    public long fifth;
    public long sixth;
    public long seventh;
}
