package fe;

import java.util.LinkedHashMap;

/** The map kotlin-stdlib's buildMap builds (MapBuilder) under its shrunk name: visibility to rank. */
public final class g_2 extends LinkedHashMap<Object, Integer> {
}
