// Stand-in for Google Fit's DataSet: the data points of one type in a bucket.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataSet {
    final DataType dataType;
    private final List<DataPoint> points;

    public DataSet(DataType dataType, DataPoint point) {
        this.dataType = dataType;
        this.points = Collections.singletonList(point);
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }
}
