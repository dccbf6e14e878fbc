package db;

/** The superclass of app.player.BaseAdapterStub under its shrunk name; no member of it is used. */
public class a_2 {
}
