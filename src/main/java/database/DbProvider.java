package database;

import androidx.media3.database.DatabaseProvider;

/** media3's DatabaseProvider under the app's name. */
public interface DbProvider extends DatabaseProvider {
}
