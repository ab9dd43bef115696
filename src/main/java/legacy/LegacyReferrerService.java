package legacy;

import fa.a_2;

@Deprecated
public class LegacyReferrerService extends a_2 {
}
