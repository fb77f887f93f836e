package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The stand-in backend's memory: users with their accounts, sessions, and the seed data beside this file. */
public final class State {

    /** A registered user and the account the backend holds for it. */
    public static final class User {
        public String mobile = "";
        public String password = "";
        public String payPassword = "";
        public String userId = "";
        public String accountNo = "";
        public String name = "";
        public String idNo = "";
        public String email = "";
        public String realNameState = "0";
        public long balanceFen;
        public final List<String[]> bills = new ArrayList<String[]>();
        public final List<String[]> cards = new ArrayList<String[]>();
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, String> sessions = new LinkedHashMap<String, String>();
    public final Properties seed = new Properties();
    /** The mobile of the last login, for requests that carry no session. */
    public String lastLogin;
    /** The channel ids the posted documents carried. */
    public final java.util.Set<String> channels = new java.util.LinkedHashSet<String>();

    State() {
        try (InputStream in = State.class.getResourceAsStream("seed.properties")) {
            if (in != null) {
                seed.load(new InputStreamReader(in, "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String key : new java.util.TreeSet<String>(seed.stringPropertyNames())) {
            if (key.startsWith("user.")) {
                String[] f = seed.getProperty(key).split(",", -1);
                User u = addUser(f[0], f[1]);
                u.name = f[2];
                u.idNo = f[3];
                u.realNameState = f[4];
                u.balanceFen = Long.parseLong(f[5]);
                u.payPassword = f[6];
            }
        }
    }

    /** Registers a user with a fresh user id and account number. */
    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.mobile = mobile;
        u.password = password;
        u.userId = String.valueOf(10000 + users.size() + 1);
        u.accountNo = "88" + mobile;
        users.put(mobile, u);
        return u;
    }

    /** The logged-in user of the request's session, else of the last login, or null. */
    public synchronized User current(Req req) {
        String mobile = sessions.get(req.session);
        if (mobile == null) {
            mobile = lastLogin;
        }
        return mobile == null ? null : users.get(mobile);
    }

    /**
     * The logged-in user of the request's session when one of the keys (mobile, user id or account
     * number) names that user, else null: a request for another user, or naming none, is refused.
     */
    public synchronized User sessionUser(Req req, String... keys) {
        User u = current(req);
        for (String key : keys) {
            if (u != null && u == find(key.replace(" ", ""))) {
                return u;
            }
        }
        return null;
    }

    /** The user whose mobile, user id or account number is the given key, or null. */
    public synchronized User find(String key) {
        for (User u : users.values()) {
            if (u.mobile.equals(key) || u.userId.equals(key) || u.accountNo.equals(key)) {
                return u;
            }
        }
        return null;
    }
}
