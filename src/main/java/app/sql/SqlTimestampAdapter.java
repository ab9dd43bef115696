/*
 * Handles Timestamp by delegating to whatever adapter Gson returns for java.util.Date, fetched
 * when the factory matches Timestamp.class exactly. Reading turns the returned Date into a
 * Timestamp through its millisecond time and passes null through. Writing hands the Timestamp to
 * the Date adapter unchanged, which type-checks because Timestamp extends java.util.Date.
 */
package app.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  static final TypeAdapterFactory factory =
      new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, ld.a_2<T> typeToken) {
          if (typeToken.c() == Timestamp.class) {
            TypeAdapter<Date> dateTypeAdapter =
                gson.getAdapter(Date.class);
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
          }
          return null;
        }
      };

  private final TypeAdapter<Date> dateAdapter;

  private SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Timestamp read(md.a_2 in) throws IOException {
    Date date = dateAdapter.read(in);
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(md.c_2 out, Timestamp value) throws IOException {
    dateAdapter.write(out, value);
  }
}
