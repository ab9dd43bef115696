package app.cyvirix;

import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;

public final class CyviRixUserDataTask implements Runnable {
    public final InMobiUserDataModel userDataModel;

    public CyviRixUserDataTask(InMobiUserDataModel userDataModel) {
        this.userDataModel = userDataModel;
    }

    @Override
    public final void run() {
        InMobiUnifiedIdService.a(userDataModel);
    }
}
