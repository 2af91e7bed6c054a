package id.quatevik.yuliafrozenfood;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "id.quatevik.yuliafrozenfood";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_BUILD = "R";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.2.8";
  public static final String BASE_URL = "https://app.shop-backend.example/";
}
