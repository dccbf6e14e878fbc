/*
 * Declares opening a connection by file name and asking whether the driver is open.
 */
package driver;

/** Opens database connections by file name (androidx.sqlite's SQLiteDriver role). */
public interface SqlDriver {
    SqlConnection openDatabase(String fileName);

    boolean isOpen();
}
