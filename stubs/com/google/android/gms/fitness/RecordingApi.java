// Stand-in for Google Fit's RecordingApi: a subscription is accepted and records nothing.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public class RecordingApi {
    public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
