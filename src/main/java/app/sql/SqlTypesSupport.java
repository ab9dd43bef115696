/*
 * Checks at class load whether java.sql.Date can be loaded. Only in that case does it publish the
 * hd.d_2 date-type descriptors and the three java.sql adapter factories. Otherwise every other
 * field stays null and sqlTypesSupported is false, so callers must test that flag first.
 */
package app.sql;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/** Handle java.sql types which may not be supported. */
public final class SqlTypesSupport {
  public static final boolean sqlTypesSupported;

  public static hd.d_2<? extends java.util.Date> dateType;
  public static hd.d_2<? extends java.util.Date> timestampType;

  public static TypeAdapterFactory dateFactory;
  public static TypeAdapterFactory timeFactory;
  public static TypeAdapterFactory timestampFactory;

  static {
    boolean sqlTypesSupport = false;
    try {
      // Loading by name turns an absent class into a false flag instead of an error.
      Class.forName("java.sql.Date");
      sqlTypesSupport = true;
    } catch (ClassNotFoundException ignored) {
      // ignore
    }
    sqlTypesSupported = sqlTypesSupport;

    if (sqlTypesSupport) {
      dateType =
          new hd.d_2<Date>(Date.class) {};
      timestampType =
          new hd.d_2<Timestamp>(Timestamp.class) {};

      dateFactory = SqlDateAdapter.factory;
      timeFactory = SqlTimeAdapter.factory;
      timestampFactory = SqlTimestampAdapter.factory;
    } else {
      dateType = null;
      timestampType = null;

      dateFactory = null;
      timeFactory = null;
      timestampFactory = null;
    }
  }
}
