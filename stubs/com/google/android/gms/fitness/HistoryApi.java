// Stand-in for Google Fit's HistoryApi: reads the served steps into time buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;

public class HistoryApi {
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        long width = Math.max(1, request.bucketMillis);
        for (long start = request.startMillis; start < request.endMillis; start += width) {
            int steps = Fitness.stepsBetween(start, Math.min(start + width, request.endMillis));
            List<DataSet> sets = new ArrayList<>();
            if (steps > 0) {
                sets.add(new DataSet(DataType.AGGREGATE_STEP_COUNT_DELTA, new DataPoint(steps)));
            }
            buckets.add(new Bucket(start, sets));
        }
        return new PendingResult<>(new DataReadResult(buckets));
    }
}
