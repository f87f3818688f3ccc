package res;

/**
 * XML resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class XmlRes {
    public static int remoteConfigDefaults = R.xml.remote_config_defaults;
}
