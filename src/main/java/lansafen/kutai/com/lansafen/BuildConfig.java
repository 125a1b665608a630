package lansafen.kutai.com.lansafen;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "lansafen.kutai.com.lansafen";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "1.45";
}
