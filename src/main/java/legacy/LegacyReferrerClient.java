package legacy;

import ea.b_2;

@Deprecated
public class LegacyReferrerClient extends b_2 {
}
