package standin;
public class PayOpsProbe {
    public static String tokens() { return WalletOps.tokens.toString(); }
    @SuppressWarnings("unchecked")
    public static void trace(StandInServer s) throws Exception {
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("ops"); f.setAccessible(true);
        java.util.Map<String, Handler> ops = (java.util.Map<String, Handler>) f.get(s);
        for (String k : new java.util.ArrayList<String>(ops.keySet())) {
            Handler h = ops.get(k);
            ops.put(k, (req, st) -> { Reply r = h.handle(req, st); System.out.println("PROBE op=" + req.op + " cols=" + req.columns + " -> " + r.code() + " " + r.toXml()); return r; });
        }
    }
    @SuppressWarnings("unchecked")
    public static void md5Login(StandInServer s) throws Exception {
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("ops"); f.setAccessible(true);
        java.util.Map<String, Handler> ops = (java.util.Map<String, Handler>) f.get(s);
        java.lang.reflect.Method m = WalletOps.class.getDeclaredMethod("login", Req.class, State.class); m.setAccessible(true);
        ops.put("DL04", (req, st) -> (Reply) m.invoke(null, req, st));
        for (State.User u : s.state().users.values()) {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(u.password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(); for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            u.password = sb.toString();
        }
    }
}
