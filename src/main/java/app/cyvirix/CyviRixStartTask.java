package app.cyvirix;

import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class CyviRixStartTask implements Runnable {
    @Override
    public final void run() {
        InMobiUnifiedIdService.a();
    }
}
