/*
 * Converts java.sql.Date to and from strings in the "MMM d, yyyy" pattern for Gson. The factory
 * builds a new adapter only when typeToken.c() is exactly this Date class; otherwise it returns
 * null and leaves the type to other factories. One SimpleDateFormat, using the default locale for
 * month names, is shared by read and write. Both lock on the adapter because that formatter is not
 * thread-safe.
 */
package app.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.s_2;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateAdapter extends TypeAdapter<Date> {
  static final TypeAdapterFactory factory = new TypeAdapterFactory() {
    @Override @SuppressWarnings("unchecked") public <T> TypeAdapter<T> create(Gson gson, ld.a_2<T> typeToken) {
      return typeToken.c() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override public Date read(md.a_2 reader) throws IOException {
    // On md.b_2.NULL, reader.w() is called and null is returned without parsing.
    if (reader.a0() == md.b_2.NULL) {
      reader.w();
      return null;
    }
    String s = reader.U();
    try {
      java.util.Date d;
      synchronized (this) {
        d = format.parse(s);
      }
      return new Date(d.getTime());
    } catch (ParseException e) {
      throw new s_2("Failed parsing '" + s + "' as SQL Date; at path " + reader.l(), e);
    }
  }

  @Override public void write(md.c_2 writer, Date value) throws IOException {
    String s;
    if (value == null) {
      writer.o();
      return;
    }
    synchronized (this) {
      s = format.format(value);
    }
    writer.e0(s);
  }
}
