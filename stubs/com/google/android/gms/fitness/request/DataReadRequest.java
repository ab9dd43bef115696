// Stand-in for Google Fit's DataReadRequest: the time range and bucket width the HistoryApi
// stand-in reads.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public final long startMillis;
    public final long endMillis;
    public final long bucketMillis;

    private DataReadRequest(long startMillis, long endMillis, long bucketMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.bucketMillis = bucketMillis;
    }

    public static final class Builder {
        private long start, end, bucket;

        public Builder aggregate(DataSource source, DataType outputType) {
            return this;
        }

        public Builder aggregate(DataType inputType, DataType outputType) {
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucket = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.start = unit.toMillis(start);
            this.end = unit.toMillis(end);
            return this;
        }

        public Builder enableServerQueries() {
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(start, end, bucket);
        }
    }
}
