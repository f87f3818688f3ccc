package res;

/**
 * Raw resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class RawResources {
    public static int authConfig = R.raw.auth_config;
}
