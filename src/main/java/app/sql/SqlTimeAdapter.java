/*
 * Converts java.sql.Time to and from 12-hour strings in the "hh:mm:ss a" pattern for Gson, with
 * the AM/PM marker in the default locale. The factory matches only Time.class exactly and returns
 * null for other types. Parsing and formatting share one SimpleDateFormat, so both run while
 * holding the adapter's lock.
 */
package app.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.s_2;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory factory =
      new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, ld.a_2<T> typeToken) {
          return typeToken.c() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
      };

  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {}

  @Override
  public Time read(md.a_2 reader) throws IOException {
    if (reader.a0() == md.b_2.NULL) {
      reader.w();
      return null;
    }
    String s = reader.U();
    try {
      synchronized (this) {
        Date date = format.parse(s);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // A parse failure becomes an s_2 carrying the rejected text and reader.l().
      throw new s_2("Failed parsing '" + s + "' as SQL Time; at path " + reader.l(), e);
    }
  }

  @Override
  public void write(md.c_2 out, Time value) throws IOException {
    final String s;
    if (value == null) {
      // A null value is written through out.o() instead of being formatted.
      out.o();
      return;
    }
    synchronized (this) {
      s = format.format(value);
    }
    out.e0(s);
  }
}
