package app.cyvirix;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class CyviRixInterfaceTask implements Runnable {
    public final InMobiUnifiedIdInterface cyviRixInterface;

    public CyviRixInterfaceTask(InMobiUnifiedIdInterface cyviRixInterface) {
        this.cyviRixInterface = cyviRixInterface;
    }

    @Override
    public final void run() {
        InMobiUnifiedIdService.b(cyviRixInterface);
    }
}
