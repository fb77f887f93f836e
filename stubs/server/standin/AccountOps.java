package standin;

import java.util.Map;

/** Stand-in backend operations of the account screens. */
final class AccountOps {
    static void register(Map<String, Handler> ops) {
    }
}
